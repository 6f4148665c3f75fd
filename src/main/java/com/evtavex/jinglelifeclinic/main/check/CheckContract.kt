// 身份验证（负责人手机验证码）的 MVP 契约
package com.evtavex.jinglelifeclinic.main.check

import com.evtavex.jinglelife.base.BasePresenter
import com.evtavex.jinglelife.base.BaseView

/**
 * A holder for this screen's view and presenter interfaces, with no members of its own.
 */
class CheckContract {
    interface View : BaseView<Presenter> {
        fun getMessageSuccess(message: String)
        fun checkPhoneSuccess()
        fun showErr(errMessage: String)
    }

    interface Presenter : BasePresenter {
        fun getMessage(phoneNumber: String)
        /**
         * The phone number is sent again with the code, so the check covers the pair.
         */
        fun checkPhone(phoneNumber: String, code: String)
    }
}
