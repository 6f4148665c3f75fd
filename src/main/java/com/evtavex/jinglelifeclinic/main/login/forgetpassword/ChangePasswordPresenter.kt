/*
 * Presenter for the forgotten-password screen, which sends two network requests through the shared
 * Retrofit ApiService and reports each outcome to the bound view. The view first calls getMessage
 * to request an SMS code for a phone number, then calls changePassword with that code. Both
 * handlers count a result as success only when the HTTP status and the body's own code both equal
 * RESPONSE_CODE_OK. Any other result sends the body's message, the HTTP message or the error
 * message to showErr.
 */
package com.evtavex.jinglelifeclinic.main.login.forgetpassword

import com.evtavex.jinglelifeclinic.bean.BaseBackBean
import com.evtavex.jinglelifeclinic.constants.AppConstants
import com.evtavex.jinglelifeclinic.network.ApiService
import com.evtavex.jinglelifeclinic.network.RetrofitFactory
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChangePasswordPresenter(changePasswordContract: ChangePasswordContract.View):ChangePasswordContract.Presenter {



    val changePasswordContract:ChangePasswordContract.View

    /**
     * Setting the view's presenter here ties the two objects together as soon as the presenter is
     * constructed, so the view never has to assign it itself.
     */
    init {
        this.changePasswordContract=changePasswordContract
        this.changePasswordContract.presenter=this
    }

    override fun start() {


    }

    override fun getMessage(phoneNumber: String) {
        // Gson turns these keys into a JSON object body, for example
        // {"mobile":"…","length":…,"type":…}.
        val map : HashMap<String,Any> = HashMap()
        map["mobile"] = phoneNumber
        map["length"] = AppConstants.SMS_CODE_LENGTH
        map["type"] = AppConstants.SMS_TYPE_FORGET_PASSWORD
        val apiService: ApiService = RetrofitFactory.getInstance().apiService
        val jsonObject = Gson().toJsonTree(map).asJsonObject
        apiService.sendSmsCode(jsonObject).enqueue(object : Callback<BaseBackBean> {
            override fun onResponse(call: Call<BaseBackBean>, response: Response<BaseBackBean>) {
                // There are two levels of checks: the transport status first, then the result code
                // carried inside the body.
                if (response.code() == AppConstants.RESPONSE_CODE_OK){
                    val bean = response.body()!!
                    if (bean.code == AppConstants.RESPONSE_CODE_OK){
                        changePasswordContract.showMessage(bean.message)

                    }else{
                        Logger.e(bean.message)
                        changePasswordContract.showErr(bean.message)
                    }
                }else{
                    Logger.e(response.message())
                    changePasswordContract.showErr(response.message())
                }
            }

            override fun onFailure(call: Call<BaseBackBean>, t: Throwable) {
                // If a failure has a null message, the view is not notified at all.
                t.message?.let { changePasswordContract.showErr(it) }
            }

        })
    }

    /**
     * This request sends the four fields as separate arguments instead of a JSON body. Success
     * goes to changePasswordSuccess rather than showMessage.
     */
    override fun changePassword(
        mobile: String,
        smsCode: String,
        businessLicenseRegNo: String,
        password: String) {
        val apiService: ApiService = RetrofitFactory.getInstance().apiService
        apiService.changePassword(mobile, smsCode, businessLicenseRegNo,password).enqueue(object : Callback<BaseBackBean> {
            override fun onResponse(call: Call<BaseBackBean>, response: Response<BaseBackBean>) {
                if (response.code() == AppConstants.RESPONSE_CODE_OK){
                    val bean = response.body()!!
                    if (bean.code == AppConstants.RESPONSE_CODE_OK){
                       changePasswordContract.changePasswordSuccess(bean.message)
                    }else{
                        Logger.e(bean.message)
                        changePasswordContract.showErr(bean.message)
                    }
                }else{
                    Logger.e(response.message())
                    changePasswordContract.showErr(response.message())
                }
            }

            override fun onFailure(call: Call<BaseBackBean>, t: Throwable) {
                t.message?.let { changePasswordContract.showErr(it) }
            }

        })
    }

}
