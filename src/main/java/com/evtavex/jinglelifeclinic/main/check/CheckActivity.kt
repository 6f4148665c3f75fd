/*
 * Runs an identity check on a hospital leader's phone by SMS code before allowing edits. The
 * hospital record and a type flag arrive through the launching intent. The SMS button sends the
 * leader's mobile to the presenter, and the next button sends the mobile plus the typed code. The
 * presenter reports back through getMessageSuccess, checkPhoneSuccess or showErr. After a
 * successful check, the type chooses which edit screen opens, and this screen closes.
 */
package com.evtavex.jinglelifeclinic.main.check

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.RelativeLayout
import com.evtavex.jinglelife.base.BaseActivity
import com.evtavex.jinglelife.toast.DeviceUtils.StatusBarUtils
import com.evtavex.jinglelifeclinic.R
import com.evtavex.jinglelifeclinic.bean.HospitalInfoBean
import com.evtavex.jinglelifeclinic.main.hospital.info.HospitalInfoActivity
import com.evtavex.jinglelifeclinic.main.hospital.leader.LeaderInfoActivity
import com.evtavex.jinglelifeclinic.util.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_check.*

class CheckActivity : BaseActivity(), CheckContract.View {

    override fun initContentView(): Int {
        return R.layout.activity_check
    }

    override fun initView() {

        // The presenter's init block already stores itself into presenter, so this assignment
        // repeats that wiring.
        presenter = CheckPresenter(this)

        // Sizes the status bar spacer to the device's status bar height so the title bar sits
        // below it.
        val params = layoutStatusBar.layoutParams as RelativeLayout.LayoutParams
        params.height = StatusBarUtils.getStatusBarHeight(this)
        layoutStatusBar.layoutParams = params

        imageViewAdd.visibility = View.INVISIBLE
        textViewTitle.text = "身份验证"
        imageViewBack.setOnClickListener { finish() }

        // The caller must supply this extra; a missing one yields null, which the non-null cast
        // rejects.
        hospitalInfoBean = intent.getSerializableExtra("hospitalInfoBean") as HospitalInfoBean
        type = intent.getIntExtra("type", 0)

        textViewPhone.text = hospitalInfoBean.leaderMobile

        // Starts disabled and is re-enabled only while the code field is non-empty; whitespace
        // alone still counts as text.
        buttonNext.isEnabled = false
        editTextSmsCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                buttonNext.isEnabled = editTextSmsCode.text.toString() != ""
            }
        })

        buttonGetSMS.setOnClickListener { presenter.getMessage(hospitalInfoBean.leaderMobile) }

        buttonNext.setOnClickListener { presenter.checkPhone(hospitalInfoBean.leaderMobile, editTextSmsCode.text.toString()) }

    }

    override fun getMessageSuccess(message: String) {
        ToastUtils.show(message)
    }

    override fun checkPhoneSuccess() {
        var intent : Intent? = null
        // Type 1 opens the leader editor and type 2 the hospital editor; any other value,
        // including the default 0, leaves intent null so nothing opens and this screen stays.
        when (type) {
            1 -> intent = Intent(this, LeaderInfoActivity::class.java)

            2 -> intent = Intent(this, HospitalInfoActivity::class.java)
        }

        if (intent != null){
            intent.putExtra("hospitalInfoBean", hospitalInfoBean)
            intent.putExtra("isEdit", true)
            startActivity(intent)
            // Finishing removes this check screen from the back stack, so Back from the editor
            // does not return to it.
            finish()
        }

    }

    override fun showErr(errMessage: String) {
        ToastUtils.show(errMessage)
    }

    lateinit var hospitalInfoBean: HospitalInfoBean

    var type = 0

    override lateinit var presenter: CheckContract.Presenter

    override fun viewName(): String {
        return "身份验证"
    }

}
