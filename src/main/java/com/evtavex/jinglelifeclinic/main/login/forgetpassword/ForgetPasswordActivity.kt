// 找回/修改密码：手机号 + 短信验证码 + 营业执照注册号 + 新密码
package com.evtavex.jinglelifeclinic.main.login.forgetpassword

import android.widget.RelativeLayout
import com.evtavex.jinglelife.base.BaseActivity
import com.evtavex.jinglelife.toast.DeviceUtils
import com.evtavex.jinglelife.toast.EventCenter
import com.evtavex.jinglelifeclinic.R
import com.evtavex.jinglelifeclinic.util.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_forget_password.*
import org.greenrobot.eventbus.EventBus

class ForgetPasswordActivity : BaseActivity(), ChangePasswordContract.View {

    override lateinit var presenter: ChangePasswordContract.Presenter

    override fun initContentView(): Int = R.layout.activity_forget_password

    override fun viewName(): String = "找回密码"

    override fun initView() {
        presenter = ChangePasswordPresenter(this)
        val layoutParams = layoutStatusBar.layoutParams as RelativeLayout.LayoutParams
        layoutParams.height = DeviceUtils.StatusBarUtils.getStatusBarHeight(this)
        layoutStatusBar.layoutParams = layoutParams
        textViewTitle.text = "找回密码"
        imageViewBack.setOnClickListener { finish() }

        buttonGetSMS.setOnClickListener {
            // The same 11-digit check runs before a code is requested. On a rejected number the
            // send button's reset() is called, as it is again on any error in showErr.
            if (DeviceUtils.StatusBarUtils.isMobileNumber(editTextMobile.text.toString())) {
                presenter.getMessage(editTextMobile.text.toString())
            } else {
                buttonGetSMS.reset()
                ToastUtils.show("请输入正确的手机号")
            }
        }

        buttonSubmit.setOnClickListener {
            val mobile = editTextMobile.text.toString()
            val smsCode = editTextSmsCode.text.toString()
            val regNo = editTextBusinessLicenseRegNo.text.toString()
            val password = editTextPassword.text.toString()
            // The checks run in order and only the first failure is shown, so an empty form
            // reports the mobile number first. The confirmation is only compared for equality
            // after the new password is known not to be empty.
            when {
                mobile == "" -> ToastUtils.show("请输入手机号")
                !DeviceUtils.StatusBarUtils.isMobileNumber(mobile) -> ToastUtils.show("请输入正确的手机号")
                smsCode == "" -> ToastUtils.show("请输入验证码")
                regNo == "" -> ToastUtils.show("请输入营业执照注册号")
                password == "" -> ToastUtils.show("请输入新密码")
                password != editTextConfirmPassword.text.toString() -> ToastUtils.show("两次密码必须相同")
                else -> presenter.changePassword(mobile, smsCode, regNo, password)
            }
        }
    }

    override fun showMessage(message: String) {
        ToastUtils.show(message)
    }

    override fun showErr(errMessage: String) {
        // Both code requests and password changes report failures here, so a failed password
        // change also resets the send button.
        buttonGetSMS.reset()
        ToastUtils.show(errMessage)
    }

    override fun changePasswordSuccess(message: String) {
        ToastUtils.show(message)
        // This screen never subscribes to the event itself and closes through finish() on the next
        // line.
        EventBus.getDefault().post(EventCenter.FinishForgetPassword())
        finish()
    }
}
