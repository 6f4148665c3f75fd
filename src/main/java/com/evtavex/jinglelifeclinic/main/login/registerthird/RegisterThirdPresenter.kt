/*
 * Sends image uploads and register data to the server through Retrofit and reports each outcome to
 * the bound view. Constructing the presenter sets it as the view's presenter, so the view must
 * exist first. Both requests run asynchronously with enqueue. Each callback checks the HTTP status
 * first and then the code inside the body. Success goes to uploadImageSuccess or registerSuccess,
 * and every other case goes to showErr.
 */
package com.evtavex.jinglelifeclinic.main.login.registerthird

import com.evtavex.jinglelifeclinic.bean.BaseBackBean
import com.evtavex.jinglelifeclinic.bean.RegisterBean
import com.evtavex.jinglelifeclinic.bean.UploadFileBackBean
import com.evtavex.jinglelifeclinic.constants.AppConstants
import com.evtavex.jinglelifeclinic.network.RetrofitFactory
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

class RegisterThirdPresenter(val registerThirdContract: RegisterThirdContract.View) : RegisterThirdContract.Presenter {

    init {
        // The view is bound during construction, so the view can call the actions as soon as this
        // object exists.
        registerThirdContract.presenter = this
    }

    override fun uploadImage(file: File, code: Int) {
        // The body is labelled image/jpeg whatever the file's actual format. It is sent under the
        // form field img_file with the file's own name.
        val body = RequestBody.create(MediaType.parse("image/jpeg"), file)
        val part = MultipartBody.Part.createFormData("img_file", file.name, body)

        val apiService = RetrofitFactory.getInstance().apiService
        apiService
                .uploadFile("clinic", part)
                .enqueue(object : Callback<UploadFileBackBean> {
                    override fun onResponse(call: Call<UploadFileBackBean>, response: Response<UploadFileBackBean>) {
                        // The HTTP status and the body's own code field are both compared against
                        // the same constant. Both must match for the call to count as a success.
                        if (response.code() == AppConstants.RESPONSE_CODE_OK) {
                            val baseBack = response.body()
                            if (baseBack!!.code == AppConstants.RESPONSE_CODE_OK) {
                                // The view gets the filePath returned by the server, not the local
                                // file, together with the untouched code.
                                registerThirdContract.uploadImageSuccess(baseBack.data.filePath, code)
                            } else {
                                Logger.e(baseBack.message)
                                registerThirdContract.showErr(baseBack.message)
                            }
                        } else {
                            Logger.e(response.message())
                            registerThirdContract.showErr(response.message())
                        }
                    }

                    override fun onFailure(call: Call<UploadFileBackBean>, t: Throwable) {
                        // A failure whose Throwable has no message does not notify the view.
                        if (t.message != null)
                            registerThirdContract.showErr(t.message!!)
                    }

                })
    }

    override fun submitRegisterInfo(registerBean: RegisterBean) {
        val apiService = RetrofitFactory.getInstance().apiService
        // The bean is turned into a Gson JSON tree, so its fields go out as a JSON object body.
        val jsonObject = Gson().toJsonTree(registerBean).asJsonObject
        apiService
                .register(jsonObject)
                .enqueue(object : Callback<BaseBackBean> {
                    override fun onResponse(call: Call<BaseBackBean>, response: Response<BaseBackBean>) {
                        if (response.code() == AppConstants.RESPONSE_CODE_OK) {
                            val baseBack = response.body()
                            if (baseBack!!.code == AppConstants.RESPONSE_CODE_OK) {
                                registerThirdContract.registerSuccess()
                            } else {
                                Logger.e(baseBack.message)
                                registerThirdContract.showErr(baseBack.message)
                            }
                        } else {
                            Logger.e(response.message())
                            registerThirdContract.showErr(response.message())
                        }
                    }

                    override fun onFailure(call: Call<BaseBackBean>, t: Throwable) {
                        if (t.message != null)
                            registerThirdContract.showErr(t.message!!)
                    }

                })
    }


    /**
     * start needs no setup here. Work begins only when the view calls one of the two actions.
     */
    override fun start() {

    }
}
