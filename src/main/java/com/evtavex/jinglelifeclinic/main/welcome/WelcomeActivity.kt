/*
 * Decides where a fresh app start goes. initView reads the first-launch flag from preferences. On
 * a first launch it asks the presenter to fetch startup content and waits for initSuccess;
 * otherwise it waits one second and lets jump pick home or login, depending on whether a stored
 * UserBean row exists. initSuccess turns the first guide image group into banner entries for
 * GuideActivity, or falls back to jump when there are none. The shared Handler holds the delayed
 * jump and is cleared in onDestroy.
 */
package com.evtavex.jinglelifeclinic.main.welcome

import android.content.Intent
import android.os.Handler
import android.webkit.WebStorage
import com.evtavex.jinglelife.base.BaseActivity
import com.evtavex.jinglelifeclinic.R
import com.evtavex.jinglelifeclinic.bean.UserBean
import com.evtavex.jinglelifeclinic.bean.WelcomeBannerBean
import com.evtavex.jinglelifeclinic.bean.WelcomeInitBean
import com.evtavex.jinglelifeclinic.constants.AppConstants
import com.evtavex.jinglelifeclinic.main.home.HomeActivity
import com.evtavex.jinglelifeclinic.main.login.LoginActivity
import com.evtavex.jinglelifeclinic.util.PreferenceHelper
import com.orhanobut.logger.Logger
import org.litepal.LitePal

/**
 *  @文件名:   WelcomeActivity
 *  @描述:     欢迎界面
 *
 */
class WelcomeActivity : BaseActivity(), WelcomeContract.View {

    override lateinit var presenter: WelcomeContract.Presenter//中介类
    override fun viewName(): String {
        return "欢迎页"
    }

    lateinit var sp: PreferenceHelper
    private var tempErr: Int = 0
    private var isFirstOpen: Boolean = true
    private var handler = Handler()
    /**
     * Declared as an ArrayList so it can be put into the Intent as a parcelable list for
     * GuideActivity.
     */
    private var imagelist: ArrayList<WelcomeBannerBean> = arrayListOf()

    override fun initView() {
        // WelcomePresenter's init block also assigns itself to presenter, so the field is set
        // before presenter.start runs.
        presenter = WelcomePresenter(this)
        //获取上文件
        sp = PreferenceHelper(this, AppConstants.PREFS_NAME)
        //如果是第一次则为true
        isFirstOpen = sp.get(AppConstants.PREF_KEY_FIRST_LAUNCH, true) as Boolean

        //清除缓存
        WebStorage.getInstance().deleteAllData()
        if (isFirstOpen) {
            //第一次打开显示引导页
            //请求引导页图片内容
            presenter.start()
        } else {
            //非第一次，延迟1秒，进行跳转
            handler.postDelayed(Runnable { jump() }, 1000)
        }

    }


    /**
     * 跳转
     */
    private fun jump() {
        // Only the first stored user is used, and its row is passed to HomeActivity under the key
        // "userBean".
        if (LitePal.findAll(UserBean::class.java) != null && LitePal.findAll(UserBean::class.java).size > 0) {
            val userBean: UserBean = LitePal.findAll(UserBean::class.java)[0]
            Logger.d("token = " + userBean.getToken())
            val loginIntent = Intent(this, HomeActivity::class.java)
            loginIntent.putExtra("userBean", userBean)
            startActivity(loginIntent)
        } else {
            val loginIntent = Intent(this, LoginActivity::class.java)
            startActivity(loginIntent)
        }
        // Finishing in both branches keeps this screen off the back stack.
        finish()
    }


    /**
     * 欢迎页面初始化成功的回调
     */
    override fun initSuccess(welcomeInitBean: WelcomeInitBean) {
        // Only the first entry of guideImages is used; for example, if it holds three items,
        // imagelist gets three entries, each with the flag false.
        if (null != welcomeInitBean.guideImages && welcomeInitBean.guideImages.size > 0) {
            //引导页
            val guideImagesBean = welcomeInitBean.guideImages.get(0)
            val contentUrlArray = guideImagesBean.items
            for (imageBean in contentUrlArray) {
                // Concatenating with an empty string yields a String, so a null content becomes
                // the text "null" rather than a null url.
                val url = "" + imageBean.content
                imagelist.add(WelcomeBannerBean(url, false))
            }
            val loginIntent = Intent(this, GuideActivity::class.java)
            loginIntent.putExtra("imagelist", imagelist)
            startActivity(loginIntent)
            finish()
        } else {
            //没有引导页，直接跳转
            jump()
        }
    }

    /**
     * 欢迎页面初始化失败的回调
     */
    override fun initErr() {
    }

    override fun onDestroy() {

        super.onDestroy()
        // Removing pending callbacks stops the delayed jump from starting another activity after
        // this one is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    override fun initContentView(): Int {
        return R.layout.activity_welcome
    }

    /**
     * 设置Banner内容
     */
    override fun setBanner() {

    }


}
