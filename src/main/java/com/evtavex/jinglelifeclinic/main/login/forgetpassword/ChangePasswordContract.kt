// 找回/修改密码的 MVP 契约
package com.evtavex.jinglelifeclinic.main.login.forgetpassword

import com.evtavex.jinglelife.base.BasePresenter
import com.evtavex.jinglelife.base.BaseView

class ChangePasswordContract {
    interface View : BaseView<Presenter> {
        fun showMessage(message: String)
        fun showErr(errMessage: String)
        fun changePasswordSuccess(message: String)
    }

    interface Presenter : BasePresenter {
        fun getMessage(phoneNumber: String)
        /**
         * All four values pass through as entered. ForgetPasswordActivity first checks that they
         * are filled in and that the password matches its confirmation.
         */
        fun changePassword(mobile: String, smsCode: String, businessLicenseRegNo: String, password: String)
    }
}
