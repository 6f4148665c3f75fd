/*
 * Acts as the shared base for screens. onCreate locks portrait, hides the action bar, inflates the
 * layout id from initContentView, styles the status bar, and then calls initView before it
 * configures swipe-back. Touches outside the vertical span of a focused EditText dismiss the soft
 * keyboard. onResume and onPause pass lifecycle events to JPush and Umeng, and they report page
 * start and end under viewName. Back presses go to the swipe-back helper, which onCreate must have
 * created first.
 */
package com.evtavex.jinglelife.base

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.support.v7.app.AppCompatActivity
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import cn.jpush.android.api.JPushInterface
import com.umeng.analytics.MobclickAgent
import com.evtavex.jinglelifeclinic.R
import com.evtavex.jinglelifeclinic.statusbar.StatusBarUtil
import com.evtavex.jinglelifeclinic.util.PermissionHelper
import com.evtavex.jinglelifeclinic.view.swipebacklayout.BGASwipeBackHelper

abstract class BaseActivity : AppCompatActivity(), BGASwipeBackHelper.Delegate {

    private var mSwipeBackHelper: BGASwipeBackHelper? = null
    protected var mSavedInstanceState: Bundle? = null


    protected abstract fun initContentView(): Int // 设置资源

    abstract fun initView() // 设置数据


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bundle is kept because initView takes no arguments, so subclasses read saved state
        // from this field.
        this.mSavedInstanceState = savedInstanceState
        supportActionBar?.hide()

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT//设置屏幕竖向

            // The layout must be set before initView runs so that subclass view lookups resolve.
            setContentView(initContentView())
        StatusBarUtil.setLightStatusBar(this,true)
        // Any value other than 1 selects the light status bar with dark icons.
        setStatusBarColor(2)
        initView()
        // The helper is created only after initView returns, and onBackPressed and
        // onSwipeBackLayoutCancel dereference it with !!, so a back press before this point would
        // throw.
        initSwipeBackFinish()

        // Automatic activity duration tracking is off, so page timing comes only from the
        // onPageStart and onPageEnd calls in onResume and onPause.
        MobclickAgent.openActivityDurationTrack(false)

    }

    fun hideSoftInput() {
        // 隐藏软键盘
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = currentFocus
        if (view != null) {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }


    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The check runs only on ACTION_DOWN, so each gesture can hide the keyboard at most once.
        if (ev.action == MotionEvent.ACTION_DOWN) { //获取当前得到焦点的View
            val v = currentFocus
            if (isShouldHideInput(v, ev)) {
                // isShouldHideInput returns true only for a non-null EditText, so this !! cannot
                // fail.
                val token = v!!.windowToken
                hideSoftInput(token)
            }
        }

        return super.dispatchTouchEvent(ev)//必不可少，否则所有的组件都不会有TouchEvent了
    }


    private fun showInputMethod() {
        val view = currentFocus
        if (view != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInputFromInputMethod(view.windowToken, 0)

        }
    }

    /**
     * 根据EditText上能否响应事件来判断是不是要隐藏输入法
     */
    private fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop)

            val left = leftTop[0]
            val top = leftTop[1]
            // For example, an EditText with top 200 and height 100 gets bottom 300; a tap at rawY
            // 250 keeps the keyboard, and a tap at rawY 350 hides it whatever its x position.
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()

            // 只按纵向位置判断是否点在输入框内
            return !((event.rawY > top && event.rawY < bottom))
        }
        // 如果焦点不是EditText则忽略
        return false
    }

    /**
     * 根据token隐藏软键盘
     */
    private fun hideSoftInput(token: IBinder) {
        if (token != null) {
            val im = this.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    fun setStatusBarColor(type: Int) {
        // Below API 23 nothing is changed. Both branches set LAYOUT_FULLSCREEN, but type 1 sets
        // the light navigation bar flag instead of the light status bar flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (type == 1) {
                //黑底白字
                val window = this@BaseActivity.window
                val decorView = window.decorView
                val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                decorView.systemUiVisibility = option

            } else {
                //白底黑字
                val window = this@BaseActivity.window
                val decorView = window.decorView
                val option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                decorView.systemUiVisibility = option
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The result also goes to the PermissionHelper bound to this activity, after the framework
        // call.
        PermissionHelper.with(this@BaseActivity).onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        JPushInterface.onResume(this)

        // If viewName returns "isFragment", the activity's own page start is skipped. onPause uses
        // the same test, so starts and ends stay paired.
        if (viewName() != null && viewName() != "isFragment") {
            MobclickAgent.onPageStart(viewName())
        }
        MobclickAgent.onResume(this@BaseActivity)
    }

    override fun onPause() {
        super.onPause()
        JPushInterface.onPause(this)
        if (viewName() != null && viewName() != "isFragment") {
            MobclickAgent.onPageEnd(viewName())
        }
        MobclickAgent.onPause(this@BaseActivity)
    }


    private fun initSwipeBackFinish() {
        mSwipeBackHelper = BGASwipeBackHelper(this, this)
        //配置滑动返回
        mSwipeBackHelper!!.setSwipeBackEnable(true)
        mSwipeBackHelper!!.setIsOnlyTrackingLeftEdge(true)
        mSwipeBackHelper!!.setIsWeChatStyle(true)
        mSwipeBackHelper!!.setShadowResId(R.drawable.bga_sbl_shadow)
        mSwipeBackHelper!!.setIsNeedShowShadow(true)
        mSwipeBackHelper!!.setIsShadowAlphaGradient(true)
        mSwipeBackHelper!!.setSwipeBackThreshold(0.3f)
        mSwipeBackHelper!!.setIsNavigationBarOverlap(false)
    }

    override fun isSupportSwipeBack(): Boolean {
        return true
    }

    override fun onSwipeBackLayoutSlide(slideOffset: Float) {}

    override fun onSwipeBackLayoutCancel() {
        mSwipeBackHelper!!.swipeBackward()

    }

    override fun onSwipeBackLayoutExecuted() {

    }

    override fun onBackPressed() {
        // A back press is ignored while a slide is in progress. Otherwise the helper's backward
        // handles leaving instead of super.onBackPressed.
        if (mSwipeBackHelper!!.isSliding())
            return
        mSwipeBackHelper!!.backward()
    }

    /**
     * The returned name labels the page in analytics, and "isFragment" turns that labelling off.
     */
    abstract fun viewName(): String

}
