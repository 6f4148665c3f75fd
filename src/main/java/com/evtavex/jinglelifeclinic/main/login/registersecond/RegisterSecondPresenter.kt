/*
 * Handles the second registration step with three independent asynchronous requests: sending an
 * SMS verification code, uploading an image, and submitting the registration. The init block hands
 * this presenter to the view. Each callback first checks the HTTP status and then the body code.
 * Successes go to separate view methods, and every failure from all three requests goes to
 * onRegisterError. Because the requests are not chained, the order of calls is left to the view.
 */
package com.evtavex.jinglelifeclinic.main.login.registersecond

import com.evtavex.jinglelifeclinic.bean.BaseBackBean
import com.evtavex.jinglelifeclinic.bean.RegisterBean
import com.evtavex.jinglelifeclinic.bean.UploadFileBackBean
import com.evtavex.jinglelifeclinic.constants.AppConstants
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

class RegisterSecondPresenter(val registerSecondContract: RegisterSecondContract.View) : RegisterSecondContract.Presenter {


    init {
        // Assigns itself to the view as soon as it is built, so the view can call the presenter
        // without any separate wiring step.
        registerSecondContract.presenter = this
    }

    override fun verifyRegister(registerBean: RegisterBean) {
        val apiService =
                RetrofitFactory.getInstance()
                        .apiService
        // registerBean 转JsonObject，用Gson解析
        val jsonObject = Gson().toJsonTree(registerBean).asJsonObject


        apiService.register(jsonObject)
                .enqueue(object : Callback<BaseBackBean> {
                    override fun onResponse(call: Call<BaseBackBean>, response: Response<BaseBackBean>) {
                        // Registration succeeds only if both the HTTP status and bean.code equal
                        // RESPONSE_CODE_OK. Otherwise the error text comes from the body message
                        // or the HTTP message.
                        if (response.code() == AppConstants.RESPONSE_CODE_OK) {
                            val bean: BaseBackBean = response.body()!!
                            if (bean.code == AppConstants.RESPONSE_CODE_OK) {
                                registerSecondContract.onRegisterSuccess()
                            } else {
                                Logger.e(bean.message)
                                registerSecondContract.onRegisterError(bean.message)
                            }
                        } else {
                            Logger.e(response.message())
                            registerSecondContract.onRegisterError(response.message())
                        }
                    }

                    override fun onFailure(call: Call<BaseBackBean>, t: Throwable) {
                        // When the throwable's message is null, nothing is reported to the view,
                        // so it gets no error callback for that failure.
                        if (t.message != null)
                            registerSecondContract.onRegisterError(t.message!!)
                    }
                })
    }

    override fun uploadImage(file: File) {
        // 创建 RequestBody，用于封装构建RequestBody
        val requestFile: RequestBody = RequestBody.create(MediaType.parse("image/jpeg"), file)
        //   MultipartBody.Part，这里的partName是用img_file
        val requestImgPart: MultipartBody.Part = MultipartBody.Part.createFormData("img_file", file.name, requestFile)


        val apiService = RetrofitFactory.getInstance().apiService
        // The literal clinic is sent as the first argument of uploadFile, alongside the image
        // part.
        apiService.uploadFile("clinic", requestImgPart).enqueue(object : Callback<UploadFileBackBean> {
            override fun onResponse(call: Call<UploadFileBackBean>, response: Response<UploadFileBackBean>) {
                if (response.code() == AppConstants.RESPONSE_CODE_OK) {
                    val bean = response.body()!!
                    if (bean.code == AppConstants.RESPONSE_CODE_OK) {
                        // data!! throws if the body code is OK but no data object came back. The
                        // returned filePath is passed straight to the view.
                        val filePath = bean.data!!.filePath
                        registerSecondContract.onImageUploaded(filePath)
                    } else {
                        Logger.e(bean.message)
                        // Upload errors share onRegisterError with registration errors, so the
                        // view cannot tell them apart by callback.
                        registerSecondContract.onRegisterError(bean.message)
                    }
                } else {
                    Logger.e(response.message())
                    registerSecondContract.onRegisterError(response.message())
                }
            }

            override fun onFailure(call: Call<UploadFileBackBean>, t: Throwable) {
                if (t.message != null) {
                    registerSecondContract.onRegisterError(t.message!!)
                }
            }
        })
    }

    override fun getMessage(phoneNumber: String) {
        // The map holds three entries, mobile, length and type, and its values are typed Any so
        // the phone string and the constants can share one map.
        val map: HashMap<String, Any> = HashMap()
        map.put("mobile", phoneNumber)
        map.put("length", AppConstants.SMS_CODE_LENGTH)
        map.put("type", AppConstants.SMS_TYPE_REGISTER)

        val apiService =
                RetrofitFactory.getInstance()
                        .apiService
        // Gson serializes the map into a JsonObject whose top-level keys are those three map keys.
        val jsonObject = Gson().toJsonTree(map).asJsonObject
        apiService.sendSmsCode(jsonObject)
                .enqueue(object : Callback<BaseBackBean> {
                    override fun onResponse(call: Call<BaseBackBean>, response: Response<BaseBackBean>) {
                        if (response.code() == AppConstants.RESPONSE_CODE_OK) {
                            val bean: BaseBackBean = response.body()!!
                            if (bean.code == AppConstants.RESPONSE_CODE_OK) {
                                // On success the server's message text is forwarded, so the view
                                // can show the server's own confirmation wording.
                                registerSecondContract.onVerifyCodeSent(bean.message)
                            } else {
                                Logger.e(bean.message)
                                registerSecondContract.onRegisterError(bean.message)
                            }
                        } else {
                            Logger.e(response.message())
                            registerSecondContract.onRegisterError(response.message())
                        }
                    }

                    override fun onFailure(call: Call<BaseBackBean>, t: Throwable) {
                        if (t.message != null)
                            registerSecondContract.onRegisterError(t.message!!)
                    }
                })
    }


    /**
     * start is empty, so the view gets no initial load when it calls it.
     */
    override fun start() {

    }


}
