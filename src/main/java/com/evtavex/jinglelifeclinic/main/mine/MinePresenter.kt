/*
 * Drives the "mine" screen's view through asynchronous Retrofit calls whose results come back to
 * the view through callbacks. start loads hospital info and passes its user to showUserInfo.
 * modifyAvatar uploads a JPEG as multipart and, on success, passes the returned file path to
 * updateAvatar. updateAvatar posts that path as JSON and calls showAvatar only once the server
 * accepts it. The presenter sets itself on the view when it is built, so each holds a reference to
 * the other.
 */
package com.evtavex.jinglelifeclinic.main.mine

import com.evtavex.jinglelifeclinic.bean.BaseBackBean
import com.evtavex.jinglelifeclinic.bean.HospitalInfoBackBean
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

class MinePresenter(var mineContract : MineContract.View):MineContract.Presenter{


    /**
     * The view's presenter is set as soon as construction ends, so a second presenter built for
     * the same view replaces the first.
     */
    init {
        mineContract.presenter = this
    }

    /**
     * The view sees showAvatar only after both the upload and the following updateAvatar call
     * succeed; a failure in either step goes to showError instead.
     */
    override fun modifyAvatar(file: File) {
        val requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file)
        // The server receives the image under the form field "img_file" with the file's own name,
        // and uploadFile is called with "clinic" as its first argument.
        var requestImgPart = MultipartBody.Part.createFormData("img_file", file.name, requestFile)
        RetrofitFactory.getInstance().apiService.uploadFile("clinic",requestImgPart).enqueue(object :Callback<UploadFileBackBean>{
            override fun onFailure(call: Call<UploadFileBackBean>, t: Throwable) {
                // A throwable without a message produces no view callback at all.
                if (t.message != null){
                    mineContract.showError(t.message!!)
                }
            }

            override fun onResponse(call: Call<UploadFileBackBean>, response: Response<UploadFileBackBean>) {
                // There are two checks, the HTTP status and then the body's own code field, both
                // against RESPONSE_CODE_OK; each failure reports its own message.
                if (response.code() == AppConstants.RESPONSE_CODE_OK){
                    val baseBackBean = response.body()
                    if (baseBackBean!!.code == AppConstants.RESPONSE_CODE_OK){
                        var url = baseBackBean.data.filePath
                        updateAvatar(url)
                    }else{
                        Logger.e(baseBackBean.message)
                        mineContract.showError(baseBackBean.message)
                    }
                }else{
                    Logger.e(response.message())
                    mineContract.showError(response.message())
                }
            }
        })
    }

    override fun start() {
        RetrofitFactory.getInstance().apiService.getHospitalInfo().enqueue(object :Callback<HospitalInfoBackBean>{
            override fun onFailure(call: Call<HospitalInfoBackBean>, t: Throwable) {
                if (t.message != null){
                    mineContract.showError(t.message!!)
                }
            }

            override fun onResponse(call: Call<HospitalInfoBackBean>, response: Response<HospitalInfoBackBean>) {
                // Unlike modifyAvatar, this does not check the HTTP status, only whether a body
                // exists and what its code field holds.
                var hospitalInfoBackBean = response.body()
                if (hospitalInfoBackBean != null){
                    if (hospitalInfoBackBean.code == AppConstants.RESPONSE_CODE_OK){
                        var hospitalInfoBean = hospitalInfoBackBean.data.user
                        mineContract.showUserInfo(hospitalInfoBean)
                    }else{
                        Logger.e(hospitalInfoBackBean.message)
                        mineContract.showError(hospitalInfoBackBean.message)
                    }
                }else{
                    // A missing body is only logged and the view gets no error callback.
                    Logger.e("数据为null")
                }
            }
        })
    }

    /**
     * The callback captures url, so showAvatar receives the same string that was sent. For
     * example, a path "p.jpg" is sent as {"avatar":"p.jpg"}.
     */
    fun updateAvatar(url:String){
        var map = HashMap<String,String>()
        map.put("avatar",url)
        RetrofitFactory.getInstance().apiService.updateUserAvatar(Gson().toJsonTree(map).asJsonObject).enqueue(object :Callback<BaseBackBean>{
            override fun onFailure(call: Call<BaseBackBean>, t: Throwable) {
                if (t.message != null){
                    mineContract.showError(t.message!!)
                }
            }

            override fun onResponse(call: Call<BaseBackBean>, response: Response<BaseBackBean>) {
                var baseBackBean = response.body()
                if (baseBackBean != null) {
                    if (baseBackBean.code == AppConstants.RESPONSE_CODE_OK){
                        mineContract.showAvatar(url)
                    }else{
                        Logger.e(baseBackBean.message)
                        mineContract.showError(baseBackBean.message)
                    }
                }else{
                    // As in start, a missing body is only logged and not shown to the view.
                    Logger.e("数据为null")
                }
            }
        })
    }

}
