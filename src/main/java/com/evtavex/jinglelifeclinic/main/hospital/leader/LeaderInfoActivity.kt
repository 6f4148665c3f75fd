/*
 * Shows a hospital leader's name, mobile, ID card and email from the HospitalInfoBean passed in
 * the intent, either read-only or editable depending on the "isEdit" extra. In read-only mode the
 * ID card is masked, and the top-right button opens CheckActivity with the bean and type 1. In
 * edit mode the SMS code row appears once the mobile differs from the original. The update button
 * checks the fields and hands the bean to the presenter, which answers through the contract's view
 * callbacks. A successful update posts FinishInfo on EventBus, and every registered screen
 * subscribed to it, this one included, finishes.
 */
package com.evtavex.jinglelifeclinic.main.hospital.leader

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.RelativeLayout
import com.evtavex.jinglelife.base.BaseActivity
import com.evtavex.jinglelife.toast.DeviceUtils
import com.evtavex.jinglelife.toast.EventCenter
import com.evtavex.jinglelifeclinic.R
import com.evtavex.jinglelifeclinic.bean.HospitalInfoBean
import com.evtavex.jinglelifeclinic.main.check.CheckActivity
import com.evtavex.jinglelifeclinic.util.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_leader_info.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LeaderInfoActivity : BaseActivity(), LeaderInfoContract.View {


    override lateinit var presenter: LeaderInfoContract.Presenter
    /**
     * Read from the intent in initView, then changed in place by the update button before it is
     * passed to the presenter.
     */
    private lateinit var hospitalInfoBean: HospitalInfoBean
    /**
     * Taken from the "isEdit" extra and false if absent; it controls the title, which buttons are
     * visible and whether the four fields are enabled.
     */
    private var isEdit = false
    override fun initView() {
        // Registration is paired with unregister in onDestroy so the FinishInfo subscriber below
        // only receives events while this activity exists.
        EventBus.getDefault().register(this)
        presenter = LeaderInfoPresenter(this)
        //设置状态栏高度
        val p: RelativeLayout.LayoutParams = layoutStatusBar.layoutParams as RelativeLayout.LayoutParams
        // Sizes the spacer view to the device's real status bar height.
        p.height = DeviceUtils.StatusBarUtils.getStatusBarHeight(this)
        layoutStatusBar.layoutParams = p

        imageViewAdd.visibility = View.INVISIBLE
        textViewSave.text = "修改"
        //返回按钮
        imageViewBack.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })

        textViewSave.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(this@LeaderInfoActivity, CheckActivity::class.java)
                intent.putExtra("hospitalInfoBean",hospitalInfoBean)
                intent.putExtra("type",1)
                startActivity(intent)
            }
        })

        // The extra must be present and a HospitalInfoBean, because the non-null cast throws
        // otherwise.
        hospitalInfoBean = this.intent.getSerializableExtra("hospitalInfoBean") as HospitalInfoBean
        // Captured before any edits so the text watcher can tell whether the user changed the
        // number.
        val oldMobile = hospitalInfoBean.leaderMobile
        isEdit = this.intent.getBooleanExtra("isEdit",false)
        layoutSmsCode.visibility = View.GONE
        //给新手机号发送验证码
        buttonGetSMS.setOnClickListener {
            // A failed number check resets the button and shows a toast, so no SMS request reaches
            // the presenter.
            if (DeviceUtils.StatusBarUtils.isMobileNumber(editTextLeaderMobile.text.toString())) {
                presenter.getMessage(editTextLeaderMobile.text.toString())
            } else {
                buttonGetSMS.reset()
                ToastUtils.show("请输入正确的手机号")
            }
        }
        if(isEdit){
            textViewSave.visibility = View.GONE
            textViewTitle.text = "负责人信息修改"
            buttonUpdate.visibility = View.VISIBLE
            layoutNotice.visibility = View.VISIBLE
        }else{
            textViewSave.visibility = View.VISIBLE
            textViewTitle.text = "负责人信息"
            buttonUpdate.visibility = View.GONE
            layoutNotice.visibility = View.GONE
        }

        editTextLeaderName.isEnabled = isEdit
        editTextLeaderMobile.isEnabled = isEdit
        editTextLeaderIdCard.isEnabled = isEdit
        editTextLeaderEmail.isEnabled = isEdit

        //姓名返回不用隐藏
        editTextLeaderName.setText(hospitalInfoBean.leaderName)
        //修改的时候返回的是明文
        if (isEdit){
            editTextLeaderMobile.setText(hospitalInfoBean.leaderMobile)
            editTextLeaderIdCard.setText(hospitalInfoBean.leaderIdCard)
        }else{
            editTextLeaderMobile.setText(hospitalInfoBean.leaderMobile)
            editTextLeaderIdCard.setText(DeviceUtils.maskIdCard(hospitalInfoBean.leaderIdCard))
        }
        editTextLeaderEmail.setText(hospitalInfoBean.leaderEmail)

        //手机号监听事件
        editTextLeaderMobile.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                //若手机号没变，不需要验证
                if(s.toString() == oldMobile){
                    layoutSmsCode.visibility = View.GONE
                }else{
                    layoutSmsCode.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        buttonUpdate.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Checks name, mobile, ID card and email for emptiness in that order, and the
                // first empty one shows its toast and stops. Each value is written into the bean
                // as soon as it passes, so earlier fields are already stored even when a later
                // check fails.
                if (editTextLeaderName.text.toString() != ""){
                    hospitalInfoBean.leaderName = editTextLeaderName.text.toString()
                    if (editTextLeaderMobile.text.toString() != ""){
                        hospitalInfoBean.leaderMobile = editTextLeaderMobile.text.toString()
                        if (editTextLeaderIdCard.text.toString() != ""){
                            hospitalInfoBean.leaderIdCard = editTextLeaderIdCard.text.toString()
                            if (editTextLeaderEmail.text.toString() != ""){
                                hospitalInfoBean.leaderEmail = editTextLeaderEmail.text.toString()
                                // A code is required only while the row is visible, that is, while
                                // the mobile differs from oldMobile.
                                if (layoutSmsCode.visibility == View.VISIBLE){
                                    if(editTextSmsCode.text.toString() != ""){
                                        hospitalInfoBean.smsCode = editTextSmsCode.text.toString()
                                        presenter.updateLeader(hospitalInfoBean)
                                    }else{
                                        ToastUtils.show("请输入验证码")
                                    }
                                }else{
                                    presenter.updateLeader(hospitalInfoBean)
                                }
                            }else{
                                ToastUtils.show("请输入邮箱")
                            }
                        }else{
                            ToastUtils.show("请输入身份证号")
                        }
                    }else{
                        ToastUtils.show("请输入联系电话")
                    }
                }else{
                    ToastUtils.show("请输入联系人")
                }
            }
        })
    }

    override fun getMessageSuccess(message: String) {
        ToastUtils.show(message)
    }

    override fun updateLeaderSuccess() {
        //通知订阅的界面关闭
        ToastUtils.show("提交成功")
        // Every registered FinishInfo subscriber, including this activity's Event method, reacts
        // to this post.
        EventBus.getDefault().post(EventCenter.FinishInfo())
    }

    override fun showErr(errMessage: String) {
        ToastUtils.show(errMessage)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN thread mode makes finish run on the main thread whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: EventCenter.FinishInfo){
        finish()
    }
    override fun initContentView(): Int {
        // Returned to BaseActivity, which inflates this layout.
        return R.layout.activity_leader_info
    }

    override fun viewName(): String {
        return "负责人信息"
    }
}
