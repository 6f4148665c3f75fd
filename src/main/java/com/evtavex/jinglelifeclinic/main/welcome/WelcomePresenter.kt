/*
 * Fetches startup content for the welcome screen and reports the outcome to its view. Construction
 * registers itself as the view's presenter, and start enqueues an asynchronous Retrofit call to
 * the welcome init endpoint. Success requires both the HTTP status and the code inside the body to
 * equal RESPONSE_CODE_OK; only then does the body's data go to initSuccess. Every other outcome,
 * including a transport failure, ends in setBanner, and the two non-success response paths also
 * log a message.
 */
package com.evtavex.jinglelifeclinic.main.welcome

import com.evtavex.jinglelifeclinic.bean.WelcomeInitBackBean
import com.evtavex.jinglelifeclinic.constants.AppConstants
import com.evtavex.jinglelifeclinic.network.RetrofitFactory
import com.orhanobut.logger.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 *  @文件名:   WelcomePresenter
 *  @描述:     欢迎页面的Presenter
 *
 */
class WelcomePresenter(val welcomeContract: WelcomeContract.View) : WelcomeContract.Presenter {
    // 初始化
    init {
        // The assignment runs during construction, so the view's presenter is usable as soon as
        // the constructor returns.
        welcomeContract.presenter = this
    }

    override fun initBanner() {
        getBanner()


    }

    private fun getBanner() {

    }

    /**
     * 页面初始化的方法
     */
    override fun start() {
        // The request is asynchronous, so start returns before any view callback fires.
        startUpInit()
    }


    /**
     * 请求接口获取欢迎页初始化内容
     */
    private fun startUpInit() {
        //retrofit的单例模式
        val retrofit: RetrofitFactory = RetrofitFactory.getInstance()
        //创建代理接口对象
        val retrofitService = retrofit.apiService
        //曲线获取具体的接口对象
        val retrofitServiceBackBeanCall = retrofitService.getWelcomeInit()
        //真正的进行请求接口
        retrofitServiceBackBeanCall.enqueue(object : Callback<WelcomeInitBackBean> {
            //请求成功的回调
            override fun onResponse(call: Call<WelcomeInitBackBean>, response: Response<WelcomeInitBackBean>) {
                // Two separate checks apply: an HTTP status equal to RESPONSE_CODE_OK whose body
                // carries a different code still takes the inner else branch and logs the body's
                // message.
                if (response.code() == AppConstants.RESPONSE_CODE_OK) {
                    val welcomeInitBackBean: WelcomeInitBackBean = response.body()!!
                    val code = welcomeInitBackBean.getCode()
                    if (code == AppConstants.RESPONSE_CODE_OK) {
                        welcomeContract.initSuccess(welcomeInitBackBean.getData())
                    } else {
                        val errMessage = welcomeInitBackBean.getMessage()
                        Logger.e(errMessage)
                        welcomeContract.setBanner()
                    }
                } else {
                    // Here the HTTP status line's message is logged, not a message from the body.
                    val errMessage = response.message()
                    Logger.e(errMessage)
                    welcomeContract.setBanner()
                }
            }

            //请求失败的回调
            override fun onFailure(call: Call<WelcomeInitBackBean>, t: Throwable) {
                // Reached when the call could not complete, for example a network error; the
                // throwable is not logged.
                welcomeContract.setBanner()
            }
        })
    }
}
