// 关于我们：应用名称与版本号
package com.evtavex.jinglelifeclinic.main.about

import android.widget.RelativeLayout
import com.evtavex.jinglelife.base.BaseActivity
import com.evtavex.jinglelife.toast.DeviceUtils
import com.evtavex.jinglelifeclinic.R
import kotlinx.android.synthetic.main.activity_about.*

class AboutActivity : BaseActivity() {

    override fun initContentView(): Int = R.layout.activity_about

    override fun viewName(): String = "关于我们"

    override fun initView() {
        // The status-bar placeholder is sized to the real status bar height so the title row sits
        // below it. The cast needs its parent to be a RelativeLayout.
        val layoutParams = layoutStatusBar.layoutParams as RelativeLayout.LayoutParams
        layoutParams.height = DeviceUtils.StatusBarUtils.getStatusBarHeight(this)
        layoutStatusBar.layoutParams = layoutParams
        textViewTitle.text = "关于我们"
        imageViewBack.setOnClickListener { finish() }
        textViewAppName.text = getString(R.string.app_name)
        // versionName comes from this app's own installed package info, and flag 0 asks for no
        // extra data.
        textViewVersion.text = "版本 V" + packageManager.getPackageInfo(packageName, 0).versionName
    }
}
