/*
 * Declares the view callbacks and presenter actions that pair up for image upload and register
 * submission, with results reported back to the view.
 */
package com.evtavex.jinglelifeclinic.main.login.registerthird

import com.evtavex.jinglelife.base.BasePresenter
import com.evtavex.jinglelife.base.BaseView
import com.evtavex.jinglelifeclinic.bean.RegisterBean
import java.io.File

class RegisterThirdContract {

    interface View : BaseView<Presenter> {

        fun showErr(errMessage: String)

        fun registerSuccess()

        fun uploadImageSuccess(path: String, code: Int)
    }

    interface Presenter : BasePresenter {

        /**
         * The code passed in is handed back unchanged in uploadImageSuccess, so the view can tell
         * which upload finished.
         */
        fun uploadImage(file: File, code: Int)

        fun submitRegisterInfo(registerBean: RegisterBean)

    }

}
