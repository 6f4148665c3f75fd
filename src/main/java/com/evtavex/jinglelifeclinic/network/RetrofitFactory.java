// Retrofit 单例：基础地址取自 R.string.server_url，请求头带上已保存的 Token
package com.evtavex.jinglelifeclinic.network;

import android.os.Handler;
import android.os.Looper;

import com.evtavex.jinglelifeclinic.MyApplication;
import com.evtavex.jinglelifeclinic.R;
import com.evtavex.jinglelifeclinic.constants.AppConstants;
import com.evtavex.jinglelifeclinic.util.PreferenceHelper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {

    private static RetrofitFactory instance;
    private ApiService apiService;

    private RetrofitFactory() {
        build(30);
    }

    public static synchronized RetrofitFactory getInstance() {
        if (instance == null) instance = new RetrofitFactory();
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }

    /** 按登录返回的 Timeout（秒）重建客户端 */
    public void setTimeout(int seconds) {
        build(seconds);
    }

    private void build(int seconds) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(seconds, TimeUnit.SECONDS)
                .readTimeout(seconds, TimeUnit.SECONDS)
                .writeTimeout(seconds, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    String token = new PreferenceHelper(MyApplication.mApplication, AppConstants.PREFS_NAME)
                            .getString(AppConstants.PREF_KEY_TOKEN, "");
                    Request.Builder request = chain.request().newBuilder();
                    if (token != null && !token.isEmpty()) request.header("Token", token);
                    return chain.proceed(request.build());
                })
                .build();
        apiService = new Retrofit.Builder()
                .baseUrl(MyApplication.mApplication.getString(R.string.server_url))
                .client(client)
                .callbackExecutor(r -> new Handler(Looper.getMainLooper()).post(r))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
