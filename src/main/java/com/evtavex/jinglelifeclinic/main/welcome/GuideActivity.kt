/*
 * Shows a rotating banner of guide images handed over by the screen that launched it, then moves
 * to login when the button is pressed. initView reads the image list extra, collects each url,
 * configures the banner and starts it. The button click records that the first launch is over, so
 * later starts skip the guide.
 */
package com.evtavex.jinglelifeclinic.main.welcome

import android.content.Intent
import com.evtavex.jinglelife.base.BaseActivity
import com.evtavex.jinglelifeclinic.R
import com.evtavex.jinglelifeclinic.bean.WelcomeBannerBean
import com.evtavex.jinglelifeclinic.constants.AppConstants
import com.evtavex.jinglelifeclinic.loader.BannerImageLoader
import com.evtavex.jinglelifeclinic.main.login.LoginActivity
import com.evtavex.jinglelifeclinic.util.PreferenceHelper
import com.evtavex.jinglelifeclinic.view.banner.Banner
import kotlinx.android.synthetic.main.activity_guide.*

/**
 *  @文件名:   GuideActivity
 *  @描述:     引导页
 *
 */
class GuideActivity : BaseActivity() {
    override fun viewName(): String {
        return "引导页"
    }

    override fun initView() {
        // The key must match the one WelcomeActivity.initSuccess uses when it starts this screen
        // with its WelcomeBannerBean list.
        val images: MutableList<WelcomeBannerBean> = intent.getParcelableArrayListExtra("imagelist")

        //收集图片地址
        val urlList = ArrayList<String>()
        for (image in images) {
            urlList.add(image.url)
        }
        //设置图片加载器
        banner.setImageLoader(BannerImageLoader())
        //设置轮播时间
        banner.setDelayTime(3000)
        //设置图片集合
        banner.setImages(urlList)
        //banner设置方法全部调用完毕时最后调用
        banner.start()

        //只显示一次引导，点击后，本地保存为非第一次启动
        buttonIn.setOnClickListener {
            val loginIntent = Intent(this, LoginActivity::class.java)
            var sp = PreferenceHelper(this, AppConstants.PREFS_NAME)
            // Writing false here is what makes WelcomeActivity skip the guide request and go
            // straight to the delayed jump on later starts.
            sp.put(AppConstants.PREF_KEY_FIRST_LAUNCH, false)
            startActivity(loginIntent)
            // Finishing removes the guide from the back stack, so pressing back on login does not
            // return here.
            finish()
        }

    }


    override fun initContentView(): Int {
        return R.layout.activity_guide
    }


}
