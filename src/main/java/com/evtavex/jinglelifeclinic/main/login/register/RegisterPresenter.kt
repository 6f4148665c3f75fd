/*
 * Checks an account and password by sending them through apiService.login and reporting the result
 * to the view. The request runs asynchronously through enqueue, and Retrofit invokes the callback
 * later. Success needs two checks to pass, so a failure can come from the HTTP layer or from the
 * response body's own code.
 */
package com.evtavex.jinglelifeclinic.main.login.register

import com.evtavex.jinglelifeclinic.bean.BaseBackBean
import com.evtavex.jinglelifeclinic.constants.AppConstants
import com.evtavex.jinglelifeclinic.network.RetrofitFactory
import com.orhanobut.logger.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RegisterPresenter(val registerContract: RegisterContract.View) : RegisterContract.Presenter {


    override fun verifyAccount(account: String, password: String) {
        val apiService = RetrofitFactory.getInstance()
                .apiService
        apiService.login(account, password)
                .enqueue(object : Callback<BaseBackBean> {
                    override fun onResponse(call: Call<BaseBackBean>, response: Response<BaseBackBean>) {
                        // The first check is the HTTP status and the second is bean.code in the
                        // body; both must equal RESPONSE_CODE_OK before verifyAccountSuccess is
                        // called. response.body()!! throws if the body is null.
                        if (response.code() == AppConstants.RESPONSE_CODE_OK) {
                            val bean: BaseBackBean = response.body()!!
                            if (bean.code == AppConstants.RESPONSE_CODE_OK) {
                                registerContract.verifyAccountSuccess()
                            } else {
                                Logger.e(bean.message)
                                registerContract.showErr(bean.message)
                            }
                        } else {
                            Logger.e(response.message())
                            registerContract.showErr(response.message())
                        }
                    }

                    override fun onFailure(call: Call<BaseBackBean>, t: Throwable) {
                        // Falls back to toString when the throwable has no message, so the view
                        // always gets non-null text.
                        registerContract.showErr(t.message ?: t.toString())
                    }
                })
    }

    override fun start() {

    }


}
