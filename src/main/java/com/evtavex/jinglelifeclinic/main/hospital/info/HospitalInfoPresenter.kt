/*
 * Sends hospital info updates and image uploads through the API service and reports the results to
 * the bound view. Both calls run asynchronously and follow one pattern. The HTTP status is
 * compared with RESPONSE_CODE_OK, then the body's own code is, and a mismatch at either step sends
 * a message to showErr. The image upload carries an int code that is not sent to the server but is
 * handed back with the returned file path, so the view can tell which upload finished.
 */
package com.evtavex.jinglelifeclinic.main.hospital.info

import com.evtavex.jinglelifeclinic.bean.BaseBackBean
import com.evtavex.jinglelifeclinic.bean.HospitalInfoBean
import com.evtavex.jinglelifeclinic.bean.UploadFileBackBean
import com.evtavex.jinglelifeclinic.constants.AppConstants.RESPONSE_CODE_OK
import com.evtavex.jinglelifeclinic.network.RetrofitFactory
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File

class HospitalInfoPresenter(var hospitalInfoContract: HospitalInfoContract.View) : HospitalInfoContract.Presenter {

    override fun start() {

    }

    override fun updateHospitalInfo(hospitalInfoBean: HospitalInfoBean) {
        // Gson turns the whole bean into a JsonObject for the update call.
        val jsonObject = Gson().toJsonTree(hospitalInfoBean).asJsonObject
        val api = RetrofitFactory.getInstance().apiService.updateHospitalInfo(jsonObject)
        api.enqueue(object : Callback<BaseBackBean> {
            override fun onFailure(call: Call<BaseBackBean>, t: Throwable) {
                // Only a throwable with a non-null message reaches the view; a failure without a
                // message produces no callback at all.
                t.message?.run { hospitalInfoContract.showErr(t.message!!) }
            }

            override fun onResponse(call: Call<BaseBackBean>, response: Response<BaseBackBean>) {
                if (response.code() == RESPONSE_CODE_OK) {
                    // Relies on a body being present whenever the status matched; !! throws if it
                    // is null.
                    val body = response.body()!!
                    if (body.code == RESPONSE_CODE_OK) {
                        hospitalInfoContract.updateHospitalInfoSuccess()
                    } else {
                        Logger.e(body.message)
                        hospitalInfoContract.showErr(body.message)
                    }
                } else {
                    Logger.e(response.message())
                    hospitalInfoContract.showErr(response.message())
                }
            }
        })
    }

    override fun uploadImage(file: File, code: Int) {
        // Wraps the file as an image/jpeg request body, whatever the file's real type.
        val requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file)
        // MultipartBody.Part is used to send also the actual file name
        val body = MultipartBody.Part.createFormData("img_file", file.name, requestFile)
        val uploadImage = RetrofitFactory.getInstance().apiService.uploadFile("clinic", body)
        uploadImage.enqueue(object : Callback<UploadFileBackBean> {
            override fun onFailure(call: Call<UploadFileBackBean>, t: Throwable) {
                // As with the update, a failure without a message never reaches the view.
                t.message?.run { hospitalInfoContract.showErr(t.message!!) }
            }

            override fun onResponse(call: Call<UploadFileBackBean>, response: Response<UploadFileBackBean>) {
                if (response.code() == RESPONSE_CODE_OK) {
                    val body = response.body()!!
                    if (body.code == RESPONSE_CODE_OK) {
                        val data = body.data
                        val filePath = data.filePath
                        // code is returned unchanged, so uploadImage(file, 2) ends in
                        // uploadImageSuccess(path, 2).
                        hospitalInfoContract.uploadImageSuccess(filePath, code)
                    } else {
                        Logger.e(body.message)
                        hospitalInfoContract.showErr(body.message)
                    }
                } else {
                    Logger.e(response.message())
                    hospitalInfoContract.showErr(response.message())
                }

            }
        })
    }

    init {
        // Registers this presenter on the view as soon as it is constructed.
        hospitalInfoContract.presenter = this
    }

}
