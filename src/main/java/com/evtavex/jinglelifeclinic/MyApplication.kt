/*
 * Sets up app-wide services once per process, before any activity runs. It first stores this
 * instance in the companion so code elsewhere can reach the Application. It then initializes crash
 * reporting with upgrade settings, the logger, the local database, push, and analytics. The push
 * registration ID is read right after push init. Swipe-back support and toast lifecycle tracking
 * come last.
 */
package com.evtavex.jinglelifeclinic

import android.app.Application

import cn.jpush.android.api.JPushInterface

import com.evtavex.jinglelifeclinic.util.AppInitializer
import com.evtavex.jinglelifeclinic.util.toast.ToastUtils
import com.evtavex.jinglelifeclinic.view.swipebacklayout.BGASwipeBackHelper
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

import org.litepal.LitePal

/**
 * Des:全局Application类
 */
class MyApplication: Application() {

    companion object {
        /**
         * Lateinit, so reading it before onCreate assigns it throws instead of returning null.
         */
        lateinit var mApplication:Application
        /**
         * Starts empty and is written once in onCreate; nothing shown refreshes it later.
         */
        var registrationId = ""
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before any setup below, so later steps in this method can already reach the
        // Application through it.
        mApplication = this

        //初始化腾讯bugly
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false)
        Beta.largeIconId = R.mipmap.ic_launcher
        Beta.smallIconId = R.mipmap.ic_launcher
        Beta.autoDownloadOnWifi = true

        initLogger() //初始化Logger

        LitePal.initialize(this) //初始化LitePal数据库

        JPushInterface.setDebugMode(true) //极光推送设置日志
        JPushInterface.init(this) //初始化极光推送
        // Read only after JPushInterface.init, since it depends on push being initialized.
        registrationId = JPushInterface.getRegistrationID(this)

        AppInitializer.init()

        UMConfigure.setLogEnabled(true) //友盟统计日志开关
        //友盟初始化
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "")
        //友盟设置场景类型
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL)
        BGASwipeBackHelper.init(this, null)
        // Registered in Application.onCreate, before any activity exists, so ToastUtils sees every
        // activity's lifecycle.
        registerActivityLifecycleCallbacks(ToastUtils.lifecycleCallbacks())
    }

    /**
     * Builds a pretty-print format with no thread line, no method stack lines and a fixed tag,
     * then installs it for all Logger calls.
     */
    private fun initLogger() {
        val formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false) //隐藏线程信息,默认显示
                .methodCount(0) //要显示的方法数，根据它们在代码中的位置
                .methodOffset(7) //要显示的方法偏移量
                .tag("~~DJ Log")//每个日志的全局标记
                .build()
        Logger.addLogAdapter(AndroidLogAdapter(formatStrategy))
    }
}
