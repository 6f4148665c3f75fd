// 首页：诊所的患者列表（分页），入口：搜索、扫一扫、我的
package com.evtavex.jinglelifeclinic.main.home

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.widget.RelativeLayout
import com.evtavex.jinglelife.base.BaseActivity
import com.evtavex.jinglelife.toast.DeviceUtils
import com.evtavex.jinglelife.toast.EventCenter
import com.evtavex.jinglelifeclinic.R
import com.evtavex.jinglelifeclinic.adapter.CustomerAdapter
import com.evtavex.jinglelifeclinic.adapter.base.BaseQuickAdapter
import com.evtavex.jinglelifeclinic.adapter.base.loadmore.DefaultLoadMoreView
import com.evtavex.jinglelifeclinic.bean.PatientBean
import com.evtavex.jinglelifeclinic.bean.UserBean
import com.evtavex.jinglelifeclinic.constants.AppConstants
import com.evtavex.jinglelifeclinic.main.measuringinstrumentresult.MeasuringInstrumentResultActivity
import com.evtavex.jinglelifeclinic.main.mine.MineActivity
import com.evtavex.jinglelifeclinic.main.scan.CodeScannerActivity
import com.evtavex.jinglelifeclinic.main.search.HomeSearchActivity
import com.evtavex.jinglelifeclinic.util.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_home.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeActivity : BaseActivity(), HomeContract.View, BaseQuickAdapter.RequestLoadMoreListener {

    override lateinit var presenter: HomeContract.Presenter
    private lateinit var userBean: UserBean
    /**
     * The adapter is created with the activity, so it already exists when initView wires it up.
     */
    private val customerAdapter = CustomerAdapter()
    private var isRefresh = true // 当前请求是否为第一页

    override fun initContentView(): Int = R.layout.activity_home

    override fun viewName(): String = "首页"

    override fun initView() {
        // The register here pairs with unregister in onDestroy, so RefreshHome events reload page
        // one while this screen exists.
        EventBus.getDefault().register(this)
        presenter = HomePresenter(this)
        val layoutParams = layoutStatusBar.layoutParams as RelativeLayout.LayoutParams
        layoutParams.height = DeviceUtils.StatusBarUtils.getStatusBarHeight(this)
        layoutStatusBar.layoutParams = layoutParams
        textViewTitle.text = "诊所患者"

        // The launching intent must carry a UserBean under "userBean"; it is passed on to
        // MineActivity.
        userBean = intent.getSerializableExtra("userBean") as UserBean

        imageViewMine.setOnClickListener {
            val intent = Intent(this, MineActivity::class.java)
            intent.putExtra("userBean", userBean)
            startActivity(intent)
        }
        imageViewScan.setOnClickListener { startActivity(Intent(this, CodeScannerActivity::class.java)) }
        textViewSearch.setOnClickListener { startActivity(Intent(this, HomeSearchActivity::class.java)) }

        customerAdapter.openLoadAnimation()
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = customerAdapter
        customerAdapter.setOnLoadMoreListener(this, recyclerView)
        customerAdapter.setLoadMoreView(DefaultLoadMoreView())
        customerAdapter.setOnItemClickListener { adapter, view, position ->
            //跳转到健康记录页面
            val intent = Intent(this, MeasuringInstrumentResultActivity::class.java)
            // getData is the adapter's live list, so the position maps straight to the patient
            // shown in that row.
            intent.putExtra("patientBean", adapter.getData().get(position) as PatientBean)
            startActivity(intent)
        }

        refresh()
    }

    // 重新加载第一页
    private fun refresh() {
        // isRefresh tells setPatients whether to replace the list or append to it.
        isRefresh = true
        presenter.searchPatients("")
    }

    override fun onLoadMoreRequested() {
        // The adapter's footer calls this after it has already moved itself to LOADING.
        isRefresh = false
        presenter.loadNextPage("")
    }

    override fun setPatients(patients: List<PatientBean>) {
        if (isRefresh) {
            customerAdapter.setNewData(patients)
        } else {
            customerAdapter.addData(patients)
        }
        // A short page counts as the last one. With a page size of 20, 20 results mark COMPLETE
        // and 7 mark END, so a total that is an exact multiple needs one more empty page to end.
        if (patients.size < AppConstants.PAGE_SIZE) {
            customerAdapter.loadMoreEnd()
        } else {
            customerAdapter.loadMoreComplete()
        }
        // The empty layout is only set once a response arrives, so before the first page the list
        // shows nothing instead of the no-data view.
        customerAdapter.setEmptyView(R.layout.layout_home_no_data)
    }

    override fun showErr(errMessage: String) {
        ToastUtils.show(errMessage)
        // A failed first page only shows the toast. Only a failed next page switches the footer to
        // FAIL.
        if (!isRefresh) customerAdapter.loadMoreFail() // 点击底部重试
    }

    /**
     * EventBus finds this subscriber by the annotation and the RefreshHome parameter type, and the
     * function name plays no part.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: EventCenter.RefreshHome) {
        refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
