/*
 * Shows one patient's measurement records as five swipeable tabs and lets the user dial the
 * patient's phone number from the title bar. The patient arrives as a serializable extra read in
 * initView. That read must happen before setupFragment, because every page is created with that
 * patient's guardianId. The call button first asks for phone permission. If it is granted, a
 * dialog offers to open the dialer with the number filled in. If it is denied, a second dialog
 * offers to open the settings screen. Page titles and fragment categories are kept in two parallel
 * lists whose order must match.
 */
package com.evtavex.jinglelifeclinic.main.measuringinstrumentresult

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewCompat
import android.view.View
import android.widget.RelativeLayout
import com.evtavex.jinglelife.base.BaseActivity
import com.evtavex.jinglelife.toast.DeviceUtils
import com.evtavex.jinglelifeclinic.R
import com.evtavex.jinglelifeclinic.adapter.ContentPagerAdapter
import com.evtavex.jinglelifeclinic.bean.PatientBean
import com.evtavex.jinglelifeclinic.util.PermissionHelper
import com.evtavex.jinglelifeclinic.util.SettingsOpener
import com.evtavex.jinglelifeclinic.view.dialog.ActionSheetDialog
import com.evtavex.jinglelifeclinic.view.dialog.DialogClickListener
import kotlinx.android.synthetic.main.activity_measuring_instrument_result.*
import java.util.LinkedList

class MeasuringInstrumentResultActivity : BaseActivity() {
    /**
     * This default is replaced in initView. The click handlers read mobile from the field when
     * they run, so they see the patient from the intent.
     */
    private var patientBean: PatientBean = PatientBean()

    private var selectPosition = 0

    /**
     * Rebuilt in setupFragment. Its order sets the page order in the adapter.
     */
    private var fragments: MutableList<Fragment> = LinkedList()
    private var contentPagerAdapter: ContentPagerAdapter? = null

    override fun initContentView(): Int {
        return R.layout.activity_measuring_instrument_result
    }

    override fun viewName(): String {
        return "健康记录"
    }

    override fun initView() {

        // The cast throws if the extra is missing or of another type, so callers must put a
        // PatientBean under this key.
        patientBean = this.intent.getSerializableExtra("patientBean") as PatientBean

        val params = layoutStatusBar.layoutParams as RelativeLayout.LayoutParams
        // 获取状态条高度
        params.height = DeviceUtils.StatusBarUtils.getStatusBarHeight(this)
        // The params must be assigned back for the new height to take effect. This sizes the
        // spacer to the status bar so the title bar sits below it.
        layoutStatusBar.layoutParams = params

        textViewTitle.text = "健康记录"
        imageViewAdd.visibility = View.VISIBLE
        // The add button slot is reused as the call button.
        imageViewAdd.setImageResource(R.drawable.call)

        imageViewBack.setOnClickListener {
            finish()
        }

        imageViewAdd.setOnClickListener {

            PermissionHelper.with(this)
                    .requestCallPhone(object : PermissionHelper.PermissionCallback {
                        @SuppressLint("MissingPermission")
                        override fun onGranted() {
                            ActionSheetDialog("呼叫", patientBean.mobile, "取消", null,
                                    arrayOf("拨打"), this@MeasuringInstrumentResultActivity, ActionSheetDialog.DialogType.Alert,
                                    object : DialogClickListener {
                                        override fun onItemClick(any: Any, position: Int) {
                                            // The dialog has only one item, so position 0 is the
                                            // dial choice. ACTION_DIAL opens the dialer with the
                                            // number filled in but does not place the call.
                                            if (position == 0) {
                                                val intent = Intent(Intent.ACTION_DIAL)
                                                val data = Uri.parse("tel:" + patientBean.mobile)
                                                intent.data = data
                                                this@MeasuringInstrumentResultActivity.startActivity(intent)
                                            }
                                        }
                                    }).show()
                        }

                        override fun onDenied() {
                            ActionSheetDialog("提示", "拨打电话必须获取使用电话权限，是否去开启?", "取消", null,
                                    arrayOf("去开启"), this@MeasuringInstrumentResultActivity, ActionSheetDialog.DialogType.Alert,
                                    object : DialogClickListener {
                                        override fun onItemClick(`object`: Any?, position: Int) {
                                            if (position == 0) {
                                                // Opens settings so the user can grant the phone
                                                // permission by hand.
                                                SettingsOpener(this@MeasuringInstrumentResultActivity).open()
                                            }
                                        }
                                    }).setCancelable(true).show()
                        }
                    })

        }

        setupFragment()
    }

    private fun setupFragment() {
        fragments = LinkedList()
        val titles = ArrayList<String>()
        titles.add("血压")
        titles.add("血糖")
        titles.add("体温")
        titles.add("心电")
        titles.add("血氧")
        // The category strings passed here repeat the titles entries in the same order. Adding a
        // tab means adding to both lists at the same position.
        fragments.add(MeasuringInstrumentResultFragment().newInstance("血压", patientBean.guardianId))
        fragments.add(MeasuringInstrumentResultFragment().newInstance("血糖", patientBean.guardianId))
        fragments.add(MeasuringInstrumentResultFragment().newInstance("体温", patientBean.guardianId))
        fragments.add(MeasuringInstrumentResultFragment().newInstance("心电", patientBean.guardianId))
        fragments.add(MeasuringInstrumentResultFragment().newInstance("血氧", patientBean.guardianId))
        // Keeps every other page alive. With 5 titles the limit is 4, so no tab's fragment is torn
        // down while swiping across them.
        viewPager.setOffscreenPageLimit(titles.size - 1)
        contentPagerAdapter = ContentPagerAdapter(supportFragmentManager, fragments, titles)
        viewPager.adapter = contentPagerAdapter

        tabLayout_sliding_tabs.setTabTextColors(ContextCompat.getColor(this, R.color.colorTextTitle1), ContextCompat.getColor(this, R.color.colorTextSelect))
        tabLayout_sliding_tabs.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.colorTextSelect))
        ViewCompat.setElevation(tabLayout_sliding_tabs, 10f)
        // The tabs are linked to the pager after its adapter is set, so the tabs are built from
        // the adapter's pages and follow swipes.
        tabLayout_sliding_tabs.setupWithViewPager(viewPager)

    }

}
