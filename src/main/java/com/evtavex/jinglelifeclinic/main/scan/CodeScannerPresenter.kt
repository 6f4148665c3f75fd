/*
 * Looks up and saves a customer identified by an imei string, sending it to two endpoints as the
 * JSON body {"imei": ...} through asynchronous Retrofit calls. getCustomerInfo hands the returned
 * data to showCustomer, and saveCustomer calls showSaveSuccess. Failures and non-OK codes go to
 * showError. The two methods check results differently: getCustomerInfo reports a missing body
 * with the HTTP message, while saveCustomer checks the HTTP status before reading the body. The
 * presenter sets itself on the view when it is built.
 */
package com.evtavex.jinglelifeclinic.main.scan

import com.evtavex.jinglelifeclinic.bean.BaseBackBean
import com.evtavex.jinglelifeclinic.bean.ScanCustomerInfoBean
import com.evtavex.jinglelifeclinic.constants.AppConstants
import com.evtavex.jinglelifeclinic.network.RetrofitFactory
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CodeScannerPresenter(var codeScannerContract:CodeScannerContract.View):CodeScannerContract.Presenter{

    /**
     * The view's presenter is set once construction ends, and a later presenter for the same view
     * replaces this one.
     */
    init {
        codeScannerContract.presenter = this
    }

    /**
     * Nothing is loaded when the view starts, so lookups happen only through getCustomerInfo.
     */
    override fun start() {

    }

    override fun getCustomerInfo(imei: String) {
        var map = HashMap<String,String>()
        map.put("imei",imei)
        // For example, imei "123" becomes the JSON body {"imei":"123"}.
        var requestBody = Gson().toJsonTree(map).asJsonObject
        RetrofitFactory.getInstance().apiService.getCustomerInfo(requestBody).enqueue(object :Callback<ScanCustomerInfoBean>{

            override fun onFailure(call: Call<ScanCustomerInfoBean>, t: Throwable) {
                // A throwable with a null message is dropped without any view callback.
                if (t.message != null){
                    codeScannerContract.showError(t.message!!)
                }
            }

            override fun onResponse(call: Call<ScanCustomerInfoBean>, response: Response<ScanCustomerInfoBean>) {
                var scanCustomerInfoBean = response.body()
                if (scanCustomerInfoBean != null){
                    // The body's own code field decides success, separately from the HTTP status,
                    // which this method does not check.
                    if (scanCustomerInfoBean.code == AppConstants.RESPONSE_CODE_OK){
                        var customerInfoBean = scanCustomerInfoBean.data
                        codeScannerContract.showCustomer(customerInfoBean)
                    }else{
                        Logger.e(scanCustomerInfoBean.message)
                        codeScannerContract.showError(scanCustomerInfoBean.message)
                    }
                }else{
                    Logger.e("数据为null")
                    // Unlike the presenters that only log, here a missing body also reaches the
                    // view, carrying the HTTP status message.
                    codeScannerContract.showError(response.message())
                }
            }
        })
    }

    /**
     * Sends the same body shape as getCustomerInfo to the save endpoint instead.
     */
    override fun saveCustomer(imei: String) {
        var map = HashMap<String,String>()
        map.put("imei",imei)
        val requestBody = Gson().toJsonTree(map).asJsonObject
        RetrofitFactory.getInstance().apiService.saveCustomer(requestBody).enqueue(object :Callback<BaseBackBean>{
            override fun onFailure(call: Call<BaseBackBean>, t: Throwable) {
                if (t.message != null){
                    codeScannerContract.showError(t.message!!)
                }
            }

            override fun onResponse(call: Call<BaseBackBean>, response: Response<BaseBackBean>) {
                // The HTTP status is checked first, and only then is the body's code field read;
                // each failure passes its own message to showError.
                if (response.code() == AppConstants.RESPONSE_CODE_OK){
                    val baseBackBean = response.body()
                    if (baseBackBean!!.code == AppConstants.RESPONSE_CODE_OK){
                        codeScannerContract.showSaveSuccess()
                    }else{
                        Logger.e(baseBackBean.message)
                        codeScannerContract.showError(baseBackBean.message)
                    }
                }else{
                    Logger.e(response.message())
                    codeScannerContract.showError(response.message())
                }
            }
        })
    }


}
