/*
 * Pairs a view and a presenter: the presenter takes a feedback bean to save or an image file to
 * upload, and the view gets the uploaded path, a save success or an error message.
 */
package com.evtavex.jinglelifeclinic.main.feedback

import com.evtavex.jinglelife.base.BasePresenter
import com.evtavex.jinglelife.base.BaseView
import com.evtavex.jinglelifeclinic.bean.FeedBackUploadBean
import java.io.File

interface FeedbackActivityContract {

    interface View : BaseView<Presenter> {
        fun showErr(message:String)
        fun uploadImageSuccess(path:String)
        fun saveFeedBackSuccess()
    }

    interface Presenter : BasePresenter {
        fun saveFeedBack(feedBackUploadBean:FeedBackUploadBean)
        fun uploadImage(file: File)
    }

}
