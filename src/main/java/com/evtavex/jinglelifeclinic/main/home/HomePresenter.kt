/*
 * Runs a paged patient search through the API service and pushes each page or an error to the
 * bound view. searchPatients resets the page index to 1 before fetching, and loadNextPage
 * increments it first. Every failure path decrements it again, so the next request repeats the
 * page that failed. The view is given this presenter during construction.
 */
package com.evtavex.jinglelifeclinic.main.home

import com.evtavex.jinglelifeclinic.bean.SearchBackBean
import com.evtavex.jinglelifeclinic.constants.AppConstants.PAGE_SIZE
import com.evtavex.jinglelifeclinic.constants.AppConstants.RESPONSE_CODE_OK
import com.evtavex.jinglelifeclinic.network.RetrofitFactory
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomePresenter(val homeContract: HomeContract.View) : HomeContract.Presenter {

    override fun start() {

    }

    override fun searchPatients(keyword: String) {
        pageindex = 1
        getSearch(keyword)
    }

    override fun loadNextPage(keyword: String) {
        pageindex++
        getSearch(keyword)
    }

    /**
     * Shared page counter, starting at 0. For example, if searchPatients fails, the counter drops
     * from 1 back to 0, so a following loadNextPage requests page 1 again.
     */
    var pageindex = 0

    private fun getSearch(keyword: String) {
        val map = HashMap<String, Any>()
        map["pageindex"] = pageindex
        map["pagesize"] = PAGE_SIZE
        map["keyword"] = keyword
        // Gson converts the map into a JsonObject that carries pageindex, pagesize and keyword for
        // the search call.
        val jsonObject = Gson().toJsonTree(map).asJsonObject
        val api = RetrofitFactory.getInstance().apiService.searchPatients(jsonObject)
        // enqueue runs the request asynchronously, so the page counter is adjusted only when a
        // callback fires, after this method has returned.
        api.enqueue(object : Callback<SearchBackBean> {
            override fun onFailure(call: Call<SearchBackBean>, t: Throwable) {
                homeContract.showErr(t.message ?: t.toString())
                pageindex--
            }

            override fun onResponse(call: Call<SearchBackBean>, response: Response<SearchBackBean>) {
                val body = response.body()
                // Retrofit gives a null body for a non-successful HTTP status, so that case falls
                // to the else branch and shows the HTTP status message.
                if (body != null) {
                    if (body.code == RESPONSE_CODE_OK) {
                        val patients = body.data.patients
                        homeContract.setPatients(patients)
                    } else {
                        Logger.e(body.message)
                        homeContract.showErr(body.message)
                        pageindex--
                    }
                } else {
                    Logger.e("数据为null")
                    homeContract.showErr(response.message())
                    pageindex--
                }
            }
        })
    }

    init {
        homeContract.presenter = this
    }

}
