/*
 * First of three registration screens: it collects an account name and a password, checks them
 * locally and passes them to RegisterSecondActivity in a RegisterBean extra. initView creates the
 * presenter, registers on the default EventBus, sizes the status-bar spacer and wires the back,
 * next and clear buttons. A FinishRegister event closes this screen, so a later step can dismiss
 * it. onDestroy removes the EventBus registration.
 */
package com.evtavex.jinglelifeclinic.main.login.register

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtavex.jinglelife.base.BaseActivity
import com.evtavex.jinglelife.toast.DeviceUtils
import com.evtavex.jinglelife.toast.EventCenter
import com.evtavex.jinglelifeclinic.R
import com.evtavex.jinglelifeclinic.bean.RegisterBean
import com.evtavex.jinglelifeclinic.main.login.registersecond.RegisterSecondActivity
import com.evtavex.jinglelifeclinic.util.toast.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RegisterActivity: BaseActivity(), RegisterContract.View {
    /**
     * A single bean lives for the whole life of the activity. Each accepted Next click overwrites
     * its account and password before it is put into the intent.
     */
    private var registerBean = RegisterBean()
    override fun viewName(): String {
        return "注册账号（1/3）"
    }

    override fun initContentView(): Int {
        return R.layout.activity_register
    }

    override lateinit var presenter:RegisterContract.Presenter


    override fun initView() {
       presenter = RegisterPresenter(this)
        // This registration is needed for the @Subscribe handler below to receive events, and it
        // must be matched by the unregister in onDestroy.
        EventBus.getDefault().register(this)
        val layStatusBar:RelativeLayout=findViewById(R.id.layoutStatusBar)
        // The cast assumes the parent is a RelativeLayout. The spacer is set to the status bar's
        // height so the title bar sits below it.
        val layoutParams=layStatusBar.layoutParams as RelativeLayout.LayoutParams
        layoutParams.height= DeviceUtils.StatusBarUtils.getStatusBarHeight(this)
        layStatusBar.layoutParams=layoutParams
        val imageViewBack: ImageView =findViewById(R.id.imageViewBack)
        val textViewTitle: TextView =findViewById(R.id.textViewTitle)
        textViewTitle.text="注册账号（1/3）"
        val imageViewAdd: ImageView =findViewById(R.id.imageViewAdd)
        imageViewAdd.visibility=View.INVISIBLE
        val layoutTopSplitLine: RelativeLayout =findViewById(R.id.layoutTopSplitLine)
        layoutTopSplitLine.visibility=View.INVISIBLE
        imageViewBack.setOnClickListener {
            finish()
        }
        val buttonNext: Button =findViewById(R.id.buttonNext)

        // The checks run in order: account length, non-empty password, non-empty confirmation,
        // then a match. For example, "abcde" has 5 characters and stops at the first check. This
        // screen stays open under the next one.
        buttonNext.setOnClickListener {
            val editTextAccount:EditText=findViewById(R.id.editTextAccount)
            if(editTextAccount.text.toString().length<6){
                ToastUtils.show("用户名不能小于6位")
            }else{
                val editTextPassword:EditText=findViewById(R.id.editTextPassword)
                if (editTextPassword.text.toString()!="") {
                    val editTextConfirmPassword:EditText=findViewById(R.id.editTextConfirmPassword)
                    if (editTextConfirmPassword.text.toString()!="") {
                        // The strings are compared exactly and not trimmed, so "abc" and "abc "
                        // count as different.
                        if (editTextPassword.text.toString() == editTextConfirmPassword.text.toString()){
                            registerBean.account=editTextAccount.text.toString()
                            registerBean.password=editTextPassword.text.toString()
                            val intent = Intent(this, RegisterSecondActivity::class.java)
                            intent.putExtra("registerBean",registerBean)
                            startActivity(intent)
                        }else{
                            ToastUtils.show("两次密码必须相同")
                        }
                    }else{
                        ToastUtils.show("密码不能为空")
                    }
                }else{
                    ToastUtils.show("密码不能为空")
                }
            }
        }
        val imageViewDelete:ImageView = findViewById(R.id.imageViewDelete)
        imageViewDelete.setOnClickListener(View.OnClickListener {
            // Only the account field is cleared; the password fields keep their text.
            val editTextAccount:EditText=findViewById(R.id.editTextAccount)
            editTextAccount.setText("")
        })
    }

    override fun verifyAccountSuccess() {
        val intent = Intent(this, RegisterSecondActivity::class.java)
        intent.putExtra("registerBean",registerBean)
        startActivity(intent)
    }

    override fun showErr(errMessage: String) {
        ToastUtils.show(errMessage)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * With MAIN thread mode, finish runs on the UI thread no matter which thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: EventCenter.FinishRegister){
        finish()
    }
}
