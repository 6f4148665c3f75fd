/*
 * Sends an SMS verification code and then checks the entered code against the server, on behalf of
 * a view implementing CheckContract.View. Each request is enqueued asynchronously through the
 * shared RetrofitFactory instance, and its result reaches the view only through the view's
 * callbacks. A reply counts as success only when both the HTTP status and the code inside
 * BaseBackBean equal RESPONSE_CODE_OK. Otherwise the message from whichever level failed is logged
 * and shown.
 */
package com.evtavex.jinglelifeclinic.main.check

import com.evtavex.jinglelifeclinic.bean.BaseBackBean
import com.evtavex.jinglelifeclinic.constants.AppConstants
import com.evtavex.jinglelifeclinic.network.RetrofitFactory
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CheckPresenter(val checkContract: CheckContract.View) : CheckContract.Presenter {

    /**
     * Constructing the presenter wires it into the view, so the view can call it right after
     * creation.
     */
    init {
        checkContract.presenter = this
    }

    override fun start() {

    }

    override fun getMessage(phoneNumber: String) {
        //发送验证码
        val map = HashMap<String, Any>()
        map["mobile"] = phoneNumber
        map["length"] = AppConstants.SMS_CODE_LENGTH
        map["type"] = AppConstants.SMS_TYPE_CHECK_IDENTITY

        val retrofitFactory = RetrofitFactory.getInstance()
        val apiService = retrofitFactory.getApiService()

        val jsonElement = Gson().toJsonTree(map)

        apiService.sendSmsCode(jsonElement.asJsonObject)
                .enqueue(object : Callback<BaseBackBean> {
                    override fun onResponse(call: Call<BaseBackBean>, response: Response<BaseBackBean>) {
                        // An accepted HTTP status can still carry a rejection in the body's own
                        // code, hence the second check below.
                        if (response.code() == AppConstants.RESPONSE_CODE_OK) {
                            val baseBackBean = response.body()
                            if (baseBackBean!!.code == AppConstants.RESPONSE_CODE_OK) {
                                checkContract.getMessageSuccess(baseBackBean.message)
                            } else {
                                Logger.e(baseBackBean.message)
                                checkContract.showErr(baseBackBean.message)
                            }
                        } else {
                            Logger.e(response.message())
                            checkContract.showErr(response.message())
                        }
                    }

                    override fun onFailure(call: Call<BaseBackBean>, t: Throwable) {
                        // A failure whose Throwable has no message is dropped without notifying
                        // the view.
                        if (t.message != null) checkContract.showErr(t.message!!)
                    }

                })
    }

    override fun checkPhone(phoneNumber: String, code: String) {
        val retrofitFactory = RetrofitFactory.getInstance()
        // Unlike getMessage, the phone and code go to checkPhone as plain arguments rather than a
        // JSON body.
        retrofitFactory.getApiService().checkPhone(phoneNumber, code)
                .enqueue(object : Callback<BaseBackBean> {
                    override fun onResponse(call: Call<BaseBackBean>, response: Response<BaseBackBean>) {
                        if (response.code() == AppConstants.RESPONSE_CODE_OK) {
                            val baseBackBean = response.body()
                            // Only this branch lets the view move on to an edit screen; every
                            // other outcome just shows a message.
                            if (baseBackBean!!.code == AppConstants.RESPONSE_CODE_OK) {
                                checkContract.checkPhoneSuccess()
                            } else {
                                Logger.e(baseBackBean.message)
                                checkContract.showErr(baseBackBean.message)
                            }
                        } else {
                            Logger.e(response.message())
                            checkContract.showErr(response.message())
                        }
                    }

                    override fun onFailure(call: Call<BaseBackBean>, t: Throwable) {
                        // As in getMessage, a failure without a message is dropped and the view is
                        // not told.
                        if (t.message != null) checkContract.showErr(t.message!!)
                    }

                })
    }
}
