/*
 * Handles the feedback screen's network work: it uploads one image as a multipart form and hands
 * the returned server path to the view, and it saves a feedback record built from a bean. Both
 * requests go out asynchronously through the shared Retrofit ApiService. Results come back only
 * through view callbacks: a success method, or showErr with a message.
 */
package com.evtavex.jinglelife.feedback

import com.evtavex.jinglelifeclinic.network.ApiService
import com.evtavex.jinglelifeclinic.network.RetrofitFactory
import com.evtavex.jinglelifeclinic.bean.BaseBackBean
import com.evtavex.jinglelifeclinic.bean.FeedBackUploadBean
import com.evtavex.jinglelifeclinic.bean.UploadFileBackBean
import com.evtavex.jinglelifeclinic.constants.AppConstants
import com.evtavex.jinglelifeclinic.main.feedback.FeedbackActivityContract
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File

class FeedbackPresenter(feedbackActivityContract: FeedbackActivityContract.View):FeedbackActivityContract.Presenter{

    var feedbackActivityContract: FeedbackActivityContract.View = feedbackActivityContract

    init {
        // Registers this presenter on the view as soon as it is built, so the view can call it
        // without separate wiring.
        this.feedbackActivityContract.presenter = this
    }

    override fun start() {

    }

    override fun uploadImage(file: File) {
        // The body is always labelled image/jpeg and sent in the form part "img_file" under the
        // file's own name.
        val requestBody = RequestBody.create(
                MediaType.parse("image/jpeg"), file)
        val requestImgPart = MultipartBody.Part.createFormData(
                "img_file", file.name, requestBody)

        val api: ApiService = RetrofitFactory.getInstance().apiService
        val uploadImge = api.uploadFile("member", requestImgPart)
        // enqueue returns at once, and the outcome arrives later in one of the two callbacks
        // below.
        uploadImge.enqueue(object : Callback<UploadFileBackBean> {
            override fun onFailure(call: Call<UploadFileBackBean>, t: Throwable) {
                // A failure whose Throwable has no message reaches the view as nothing at all.
                t.message?.let { feedbackActivityContract.showErr(it) }
            }

            override fun onResponse(call: Call<UploadFileBackBean>, response: Response<UploadFileBackBean>) {
                // Success needs two checks: the HTTP status, then the code field inside the body,
                // both compared to RESPONSE_CODE_OK.
                if (response.code()== AppConstants.RESPONSE_CODE_OK){
                    val it = response.body()
                    if (it?.code == AppConstants.RESPONSE_CODE_OK){
                        val data = it.data
                        // Only the stored file path goes to the view.
                        feedbackActivityContract.uploadImageSuccess(data.filePath)
                    }else {
                        Logger.e(it!!.message)
                        feedbackActivityContract.showErr(it.message)
                    }
                } else{
                    Logger.e(response.message())
                    response.message().let { feedbackActivityContract.showErr(it) }
                }            }
        })
    }


    override fun saveFeedBack(feedBackUploadBean: FeedBackUploadBean) {

        // Joins the uploaded file paths into a comma-separated images field
        var i = 0
        for (file in feedBackUploadBean.fileList) {
            // The first path replaces any existing images value rather than adding to it. For
            // example, paths p1 and p2 give "p1,p2". An empty fileList leaves images unchanged.
            if (i==0){
                feedBackUploadBean.images = file.filePath
            }else {
                feedBackUploadBean.images = feedBackUploadBean.images + "," + file.filePath
            }
            i++
        }

        val api: ApiService = RetrofitFactory.getInstance().apiService
        // The whole bean, fileList included, is turned into a Gson JsonObject and sent as the
        // request body.
        val parse = Gson().toJsonTree(feedBackUploadBean)
        val json = parse.asJsonObject
        val saveFeedBack = api.saveFeedBack(json)
        saveFeedBack.enqueue(object : Callback<BaseBackBean> {
            override fun onFailure(call: Call<BaseBackBean>, t: Throwable) {
                t.message?.let { feedbackActivityContract.showErr(it) }
            }

            override fun onResponse(call: Call<BaseBackBean>, response: Response<BaseBackBean>) {
                if (response.code()== AppConstants.RESPONSE_CODE_OK){
                    val it = response.body()
                    if (it?.code == AppConstants.RESPONSE_CODE_OK){
                        // The save response carries no data to the view, only the fact that it
                        // completed.
                        feedbackActivityContract.saveFeedBackSuccess()
                    }else {
                        Logger.e(it!!.message)
                        feedbackActivityContract.showErr(it.message)
                    }
                } else{
                    Logger.e(response.message())
                    // For a non-OK HTTP status the view is shown the HTTP status message.
                    response.message().let { feedbackActivityContract.showErr(it) }
                }            }
        })
    }
}
