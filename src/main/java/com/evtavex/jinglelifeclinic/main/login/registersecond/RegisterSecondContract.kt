// 注册第二步（诊所与负责人信息）的 MVP 契约
package com.evtavex.jinglelifeclinic.main.login.registersecond

import com.evtavex.jinglelife.base.BasePresenter
import com.evtavex.jinglelife.base.BaseView
import com.evtavex.jinglelifeclinic.bean.RegisterBean
import java.io.File

class RegisterSecondContract {
    interface View : BaseView<Presenter> {
        fun onVerifyCodeSent(message: String)
        fun onImageUploaded(path: String)
        fun onRegisterSuccess()
        fun onRegisterError(errMessage: String)
    }

    interface Presenter : BasePresenter {
        fun verifyRegister(registerBean: RegisterBean)
        fun uploadImage(file: File)
        fun getMessage(phoneNumber: String)
    }
}
