// 诊所服务端的全部接口（Retrofit）
package com.evtavex.jinglelifeclinic.network

import com.evtavex.jinglelifeclinic.bean.BaseBackBean
import com.evtavex.jinglelifeclinic.bean.BloodOxygenBackBean
import com.evtavex.jinglelifeclinic.bean.BloodPressureBackBean
import com.evtavex.jinglelifeclinic.bean.BloodSugarBackBean
import com.evtavex.jinglelifeclinic.bean.ElectrocardioBackBean
import com.evtavex.jinglelifeclinic.bean.HospitalInfoBackBean
import com.evtavex.jinglelifeclinic.bean.LoginBackBean
import com.evtavex.jinglelifeclinic.bean.ScanCustomerInfoBean
import com.evtavex.jinglelifeclinic.bean.SearchBackBean
import com.evtavex.jinglelifeclinic.bean.SearchIndexBackBean
import com.evtavex.jinglelifeclinic.bean.TemperatureBackBean
import com.evtavex.jinglelifeclinic.bean.UploadFileBackBean
import com.evtavex.jinglelifeclinic.bean.WelcomeInitBackBean
import com.google.gson.JsonObject
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Relative paths resolve against the base URL set in RetrofitFactory, and JsonObject bodies are
 * written by its Gson converter. Each method returns a Call that sends nothing until it is
 * executed or enqueued.
 */
interface ApiService {

    //欢迎页（引导图）
    @GET("api/welcome/init")
    fun getWelcomeInit(): Call<WelcomeInitBackBean>

    //登录
    @FormUrlEncoded
    @POST("api/login")
    fun login(@Field("account") account: String, @Field("password") password: String,
              @Field("registrationId") registrationId: String?): Call<LoginBackBean>

    //校验账号密码
    @FormUrlEncoded
    @POST("api/login")
    fun login(@Field("account") account: String, @Field("password") password: String): Call<BaseBackBean>

    //注册：无证件时只校验（2/3），有证件时创建账号（3/3）
    @POST("api/register")
    fun register(@Body body: JsonObject): Call<BaseBackBean>

    //发送短信验证码 {mobile, length, type}
    @POST("api/sms/send")
    fun sendSmsCode(@Body body: JsonObject): Call<BaseBackBean>

    //找回密码
    @FormUrlEncoded
    @POST("api/password/change")
    fun changePassword(@Field("mobile") mobile: String, @Field("smsCode") smsCode: String,
                       @Field("businessLicenseRegNo") businessLicenseRegNo: String,
                       @Field("password") password: String): Call<BaseBackBean>

    //身份验证（负责人手机验证码）
    @FormUrlEncoded
    @POST("api/sms/check")
    fun checkPhone(@Field("mobile") mobile: String, @Field("code") code: String): Call<BaseBackBean>

    //上传图片，部件名 img_file
    @Multipart
    @POST("api/upload")
    fun uploadFile(@Query("type") type: String, @Part file: MultipartBody.Part): Call<UploadFileBackBean>

    //诊所信息
    @GET("api/hospital/info")
    fun getHospitalInfo(): Call<HospitalInfoBackBean>

    /**
     * Both hospital updates send a JSON body built by the caller. They read back only the common
     * BaseBackBean status.
     */
    @POST("api/hospital/update")
    fun updateHospitalInfo(@Body body: JsonObject): Call<BaseBackBean>

    /**
     * Same request shape as updateHospitalInfo, sent to the leader path.
     */
    @POST("api/hospital/leader")
    fun updateLeader(@Body body: JsonObject): Call<BaseBackBean>

    //{avatar}
    @POST("api/hospital/avatar")
    fun updateUserAvatar(@Body body: JsonObject): Call<BaseBackBean>

    //扫码：{imei}
    @POST("api/customer/info")
    fun getCustomerInfo(@Body body: JsonObject): Call<ScanCustomerInfoBean>

    /**
     * Answered with the plain BaseBackBean status, unlike the customer lookup above, which returns
     * a ScanCustomerInfoBean.
     */
    @POST("api/customer/save")
    fun saveCustomer(@Body body: JsonObject): Call<BaseBackBean>

    //客户搜索 {pageindex, pagesize, keyword}
    @POST("api/patients/search")
    fun searchPatients(@Body body: JsonObject): Call<SearchBackBean>

    /**
     * Takes no parameters. The account is known to the server only through the Token header that
     * RetrofitFactory adds once a token is saved.
     */
    @GET("api/search/index")
    fun getSearchIndex(): Call<SearchIndexBackBean>

    /**
     * Posts with no body. As with getSearchIndex, the Token header alone tells the server whose
     * history to delete.
     */
    @POST("api/search/history/delete")
    fun deleteHistory(): Call<BaseBackBean>

    //测量记录 {guardianId, pageindex, pagesize}
    @POST("api/measure/bloodpressure")
    fun bloodPressure(@Body body: JsonObject): Call<BloodPressureBackBean>

    /**
     * Takes the same paging body as bloodPressure. The fragment counts pages from 1 and treats a
     * page shorter than pagesize as the last.
     */
    @POST("api/measure/bloodsugar")
    fun bloodSugar(@Body body: JsonObject): Call<BloodSugarBackBean>

    /**
     * Same paging body. The answer comes back as TemperatureBackBean.
     */
    @POST("api/measure/temperature")
    fun temperature(@Body body: JsonObject): Call<TemperatureBackBean>

    /**
     * Same paging body. The fragment's 心电 tab shows these records with ECGBean items.
     */
    @POST("api/measure/electrocardio")
    fun electrocardio(@Body body: JsonObject): Call<ElectrocardioBackBean>

    /**
     * Same paging body, answered as BloodOxygenBackBean.
     */
    @POST("api/measure/bloodoxygen")
    fun bloodOxygen(@Body body: JsonObject): Call<BloodOxygenBackBean>

    //意见反馈
    @POST("api/feedback")
    fun saveFeedBack(@Body body: JsonObject): Call<BaseBackBean>
}
