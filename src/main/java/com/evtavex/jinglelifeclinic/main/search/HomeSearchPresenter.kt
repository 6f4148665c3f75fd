/*
 * Loads a search index and deletes search history through the shared Retrofit API service, and
 * passes each outcome to the bound view. Construction registers this object as the view's
 * presenter, and start() triggers the index fetch. Both requests run asynchronously through
 * enqueue. Each callback sends a success code to a view method. A non-success code goes to the log
 * and to showErr. A missing body is only logged.
 */
package com.evtavex.jinglelifeclinic.main.search

import com.evtavex.jinglelifeclinic.bean.BaseBackBean
import com.evtavex.jinglelifeclinic.bean.SearchIndexBackBean
import com.evtavex.jinglelifeclinic.constants.AppConstants
import com.evtavex.jinglelifeclinic.network.RetrofitFactory
import com.orhanobut.logger.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeSearchPresenter(var homeSearchContract: HomeSearchContract.View) : HomeSearchContract.Presenter {
    override fun start() {
        getIndex()
    }

    init {
        // Registers this instance on the view, so the view holds its presenter from construction
        // onward.
        this.homeSearchContract.presenter = this


    }

    private fun getIndex() {
        val service = RetrofitFactory.getInstance().apiService
        service.getSearchIndex().enqueue(object : Callback<SearchIndexBackBean> {
            override fun onResponse(call: Call<SearchIndexBackBean>, response: Response<SearchIndexBackBean>) {
                val backBean = response.body()
                if (backBean != null) {
                    // Only a code equal to RESPONSE_CODE_OK is treated as success. Any other code
                    // shows the server's message.
                    if (backBean.code == AppConstants.RESPONSE_CODE_OK) {
                        val data = backBean.data
                        homeSearchContract.setIndex(data)
                    }else{
                        Logger.e(backBean.message)
                        homeSearchContract.showErr(backBean.message)
                    }
                } else {
                    // A null body, for example one the converter could not produce, is logged
                    // only. The view receives no callback in this case.
                    Logger.e("数据为null")
                }
            }

            override fun onFailure(call: Call<SearchIndexBackBean>, t: Throwable) {
                // A failure whose Throwable has a null message does not reach the view. The !!
                // relies on this check.
                if (t.message != null) {
                    homeSearchContract.showErr(t.message!!)
                }
            }

        })
    }

    override fun deleteHistory() {
        val service = RetrofitFactory.getInstance().apiService
        service.deleteHistory().enqueue(object : Callback<BaseBackBean> {
            override fun onResponse(call: Call<BaseBackBean>, response: Response<BaseBackBean>) {
                val backBean = response.body()
                if (backBean != null) {
                    if (backBean.code == AppConstants.RESPONSE_CODE_OK) {
                        homeSearchContract.deleteHistorySuccess()
                    }else{
                        Logger.e(backBean.message)
                        homeSearchContract.showErr(backBean.message)
                    }
                } else {
                    Logger.e("数据为null")
                }
            }

            override fun onFailure(call: Call<BaseBackBean>, t: Throwable) {
                if (t.message != null) {
                    homeSearchContract.showErr(t.message!!)
                }
            }

        })
    }
}
