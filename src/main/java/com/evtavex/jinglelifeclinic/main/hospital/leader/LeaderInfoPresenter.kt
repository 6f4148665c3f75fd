/*
 * Requests an SMS code and submits an updated hospital leader, both asynchronously through the
 * shared Retrofit API service, and reports each outcome to the attached view. Each method turns
 * its input into a Gson JsonObject, enqueues the call, and checks the HTTP status and then the
 * code in the response body. It routes success to a method-specific view callback and every other
 * result to showErr. The init block hands this presenter to the view, so the view can call back in
 * as soon as it is constructed.
 */
package com.evtavex.jinglelifeclinic.main.hospital.leader

import com.evtavex.jinglelifeclinic.bean.BaseBackBean
import com.evtavex.jinglelifeclinic.bean.HospitalInfoBean
import com.evtavex.jinglelifeclinic.constants.AppConstants
import com.evtavex.jinglelifeclinic.network.RetrofitFactory
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LeaderInfoPresenter (val leaderInfoContract: LeaderInfoContract.View) : LeaderInfoContract.Presenter {


    override fun getMessage(phoneNumber: String) {

        // The request body has three keys: the target number, the wanted code length and the SMS
        // purpose type.
        val map = HashMap<String, Any>()
        map["mobile"] = phoneNumber
        map["length"] = AppConstants.SMS_CODE_LENGTH
        map["type"] = AppConstants.SMS_TYPE_CHANGE_LEADER_MOBILE

        val apiService = RetrofitFactory.getInstance().apiService
        // The map becomes a JsonObject tree because the API methods here take a JsonObject body.
        val json = Gson().toJsonTree(map)
        val mapJson = json.asJsonObject
        apiService.sendSmsCode(mapJson).enqueue(object : Callback<BaseBackBean> {
            override fun onResponse(call: Call<BaseBackBean>, res: Response<BaseBackBean>) {

                // There are two checks: the HTTP status first, then the app-level code inside the
                // body, and both are compared with the same constant.
                if (res.code() == AppConstants.RESPONSE_CODE_OK) {
                    // The body is asserted non-null, so an OK status with an empty body throws
                    // here instead of reaching the view.
                    val backBean = res.body()!!
                    if (backBean.code == AppConstants.RESPONSE_CODE_OK) {
                        leaderInfoContract.getMessageSuccess(backBean.message)
                    } else {
                        Logger.e(backBean.message)
                        leaderInfoContract.showErr(backBean.message)
                    }
                } else {
                    Logger.e(res.message())
                    leaderInfoContract.showErr(res.message())
                }
            }

            override fun onFailure(call: Call<BaseBackBean>, throwable: Throwable) {
                // A failure whose throwable has no message is dropped, and the view is not
                // notified.
                if (throwable.message != null)
                    leaderInfoContract.showErr(throwable.message!!)
            }
        })
    }


    override fun updateLeader(hospitalInfoBean: HospitalInfoBean) {
        val apiService = RetrofitFactory.getInstance().apiService
        // Gson serializes the whole bean field by field, so every field it includes is sent to the
        // server.
        val json = Gson().toJsonTree(hospitalInfoBean)
        val mapJson = json.asJsonObject
        apiService.updateLeader(mapJson).enqueue(object : Callback<BaseBackBean> {
            override fun onResponse(call: Call<BaseBackBean>, res: Response<BaseBackBean>) {

                if (res.code() == AppConstants.RESPONSE_CODE_OK) {
                    val backBean = res.body()!!
                    if (backBean.code == AppConstants.RESPONSE_CODE_OK) {
                        // Unlike getMessage, success passes no server message to the view.
                        leaderInfoContract.updateLeaderSuccess()
                    } else {
                        Logger.e(backBean.message)
                        leaderInfoContract.showErr(backBean.message)
                    }
                } else {
                    Logger.e(res.message())
                    leaderInfoContract.showErr(res.message())
                }
            }

            override fun onFailure(call: Call<BaseBackBean>, throwable: Throwable) {
                if (throwable.message != null)
                    leaderInfoContract.showErr(throwable.message!!)
            }
        })
    }


    override fun start() {

    }

    /**
     * This runs during construction, so the view's presenter is set before any request can be
     * made.
     */
    init {
        //关联view和presenter
        leaderInfoContract.presenter = this
    }
}
