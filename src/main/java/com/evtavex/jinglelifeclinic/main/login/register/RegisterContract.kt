/*
 * Ties the register screen's two view callbacks to its presenter's account check, so each side
 * depends only on these interfaces.
 */
package com.evtavex.jinglelifeclinic.main.login.register

import com.evtavex.jinglelife.base.BasePresenter
import com.evtavex.jinglelife.base.BaseView

class RegisterContract {
    interface View : BaseView<Presenter> {
        fun verifyAccountSuccess()
        fun showErr(errMessage: String)
    }
    interface Presenter : BasePresenter {
        fun verifyAccount(account: String,password: String)
    }

}
