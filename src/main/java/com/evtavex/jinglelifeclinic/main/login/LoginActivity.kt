/*
 * Shows the account login screen and, on success, persists the session and opens the home screen.
 * initView registers with EventBus, sizes the status-bar spacer, and wires the password toggle,
 * clear, register, forgot-password and login clicks. login sends the typed credentials. On success
 * it saves the token and user id to preferences, applies the server's timeout to the shared
 * Retrofit factory, and replaces the locally stored user. It then starts HomeActivity with that
 * user and finishes. onDestroy undoes the EventBus registration from initView.
 */
package com.evtavex.jinglelifeclinic.main.login

import android.content.Intent
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtavex.jinglelife.base.BaseActivity
import com.evtavex.jinglelife.toast.DeviceUtils
import com.evtavex.jinglelife.toast.EventCenter.RegisterMessage
import com.evtavex.jinglelifeclinic.R
import com.evtavex.jinglelifeclinic.bean.LoginBackBean
import com.evtavex.jinglelifeclinic.bean.UserBean
import com.evtavex.jinglelifeclinic.constants.AppConstants
import com.evtavex.jinglelifeclinic.main.home.HomeActivity
import com.evtavex.jinglelifeclinic.main.login.forgetpassword.ForgetPasswordActivity
import com.evtavex.jinglelifeclinic.main.login.register.RegisterActivity
import com.evtavex.jinglelifeclinic.network.RetrofitFactory
import com.evtavex.jinglelifeclinic.util.toast.ToastUtils
import com.evtavex.jinglelifeclinic.util.PreferenceHelper
import com.orhanobut.logger.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.litepal.LitePal
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Login screen with account and password.
 */
class LoginActivity : BaseActivity() {


    /**
     * EventBus calls this on the main thread, so the toast is safe to show. It only happens while
     * the activity is registered, between initView and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: RegisterMessage) {
        //显示注册消息
        ToastUtils.show(messageEvent.getMessage())
    }

    override fun initView() {
        //注册
        EventBus.getDefault().register(this)
        //设置状态栏透明色
        val layoutStatusBar = findViewById<RelativeLayout>(R.id.layoutStatusBar)
        // The cast requires the spacer's parent to be a LinearLayout. Its height is set to the
        // status bar height so content starts below the transparent status bar.
        val paramStatusBar = layoutStatusBar.layoutParams as LinearLayout.LayoutParams
        paramStatusBar.height = DeviceUtils.StatusBarUtils.getStatusBarHeight(this)
        layoutStatusBar.layoutParams = paramStatusBar

        //密码显隐
        findViewById<ImageView>(R.id.imageViewShowOrHide).setOnClickListener{
            // isPasswordShow holds the current state, and each tap flips it. It starts false, so
            // the first tap shows the password as plain text and the second hides it again.
            if (isPasswordShow) {
                findViewById<EditText>(R.id.editTextPassword).inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                findViewById<ImageView>(R.id.imageViewShowOrHide).setImageResource(R.drawable.icon_hide_password)
                isPasswordShow = false
            } else {
                findViewById<EditText>(R.id.editTextPassword).inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                findViewById<ImageView>(R.id.imageViewShowOrHide).setImageResource(R.drawable.icon_show_password)
                isPasswordShow = true
            }
        }
        //清空账号
        findViewById<ImageView>(R.id.imageViewDelete).setOnClickListener{ findViewById<EditText>(R.id.editTextAccount).setText("")}
        //注册
        findViewById<Button>(R.id.buttonRegister).setOnClickListener{
            // The register screen opens on top of this one. Login stays alive and registered, so
            // it can still receive the RegisterMessage posted there.
            startActivity(Intent(this,RegisterActivity::class.java))
        }
        //找回密码
        findViewById<TextView>(R.id.textViewForgetPassword).setOnClickListener{
            startActivity(Intent(this,ForgetPasswordActivity::class.java))
        }
        //登录
        findViewById<Button>(R.id.buttonLogin).setOnClickListener{ login() }
    }


    private fun login() {
        val apiService = RetrofitFactory.getInstance().apiService
        // Both fields are read as they are at the moment of the tap, with no local check, so empty
        // strings are sent unchanged.
        val userName = findViewById<EditText>(R.id.editTextAccount).text.toString()
        val password = findViewById<EditText>(R.id.editTextPassword).text.toString()
        apiService.login(userName, password, null).enqueue(object : Callback<LoginBackBean> {
            override fun onResponse(call: Call<LoginBackBean>, res: Response<LoginBackBean>) {

                // The same two-level check is used: HTTP status, then the code in the body.
                if (res.code() == AppConstants.RESPONSE_CODE_OK) {
                    val backBean = res.body()!!
                    if (backBean.code == AppConstants.RESPONSE_CODE_OK) {
                        val helper = PreferenceHelper(this@LoginActivity, AppConstants.PREFS_NAME)
                        // The token and user id are stored under the app's preferences file for
                        // later use.
                        helper.put(AppConstants.PREF_KEY_TOKEN, backBean.data.user.token)
                        helper.put(AppConstants.PREF_KEY_USER_ID, backBean.data.user.userId)
                        // The server-supplied timeout is applied to the shared Retrofit factory,
                        // so later requests use it.
                        RetrofitFactory.getInstance().setTimeout(backBean.data.user.timeout)
                        // All stored UserBean rows are cleared before the save, so the local table
                        // holds only the user who just logged in.
                        LitePal.deleteAll(UserBean::class.java)
                        backBean.data.user.saveOrUpdate()
                        //登录成功后跳转
                        val intent = Intent(this@LoginActivity, HomeActivity::class.java)
                        intent.putExtra("userBean",backBean.data.user)
                        startActivity(intent)
                        // finish removes the login screen from the back stack, so Back on the home
                        // screen does not return here.
                        finish()
                    } else {
                        Logger.e(backBean.message)
                        ToastUtils.show(backBean.message)
                    }
                } else {
                    Logger.e(res.message())
                    ToastUtils.show(res.message())
                }
            }

            override fun onFailure(call: Call<LoginBackBean>, throwable: Throwable) {
                if (throwable.message != null)
                    // As in the presenter, a failure without a message shows no toast.
                    ToastUtils.show(throwable.message!!)
            }
        })
    }

    /**
     * 密码隐显
     */
    private var isPasswordShow:Boolean = false


    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the register call in initView; without it EventBus would keep a
        // reference to the destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    override fun viewName(): String {
        return "账号登录"
    }

    override fun initContentView(): Int {
        return R.layout.activity_login
    }
}
