/*
 * Shows the patients matching a keyword passed in the launching intent, and pages them through
 * HomePresenter.loadNextPage. initView sizes the status-bar spacer, sets up the list adapter with
 * load-more, and then requests the first page. Each page arrives in setPatients, which appends it
 * and decides whether paging continues. Tapping a row opens the instrument-result screen for that
 * patient.
 */
package com.evtavex.jinglelifeclinic.main.search

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.RelativeLayout
import com.evtavex.jinglelifeclinic.adapter.base.loadmore.DefaultLoadMoreView
import com.evtavex.jinglelife.base.BaseActivity
import com.evtavex.jinglelife.toast.DeviceUtils.StatusBarUtils
import com.evtavex.jinglelifeclinic.R
import com.evtavex.jinglelifeclinic.adapter.CustomerAdapter
import com.evtavex.jinglelifeclinic.adapter.base.BaseQuickAdapter
import com.evtavex.jinglelifeclinic.bean.PatientBean
import com.evtavex.jinglelifeclinic.constants.AppConstants
import com.evtavex.jinglelifeclinic.main.home.HomeContract
import com.evtavex.jinglelifeclinic.main.home.HomePresenter
import com.evtavex.jinglelifeclinic.main.measuringinstrumentresult.MeasuringInstrumentResultActivity
import com.evtavex.jinglelifeclinic.util.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_search_result.*

class SearchResultActivity : BaseActivity(), BaseQuickAdapter.RequestLoadMoreListener,HomeContract.View {

    private val customerAdapter = CustomerAdapter()
    private var keywords: String = ""
    override lateinit var presenter: HomeContract.Presenter

    override fun viewName(): String {
        return "搜索结果"
    }

    override fun initContentView(): Int {
        return R.layout.activity_search_result
    }

    override fun initView() {
        presenter = HomePresenter(this)
        //把padding添加到状态栏中，同时状态栏还是原本要显示的颜色
        val layoutParams = layoutStatusBar.layoutParams as RelativeLayout.LayoutParams
        // The spacer's height is set to the status bar's height, so the content starts below the
        // status bar.
        layoutParams.height = StatusBarUtils.getStatusBarHeight(this)
        layoutStatusBar.layoutParams = layoutParams

        imageViewBack.setOnClickListener({
            finish()
        })
        imageViewAdd.visibility = View.GONE

        // The intent must carry "keywords". If the extra is absent, the null from getStringExtra
        // cannot be assigned to this non-null String and fails at runtime.
        keywords=intent.getStringExtra("keywords")
        textViewTitle.text = "搜索结果"


        val linearLayoutManager = LinearLayoutManager(this,
            LinearLayoutManager.VERTICAL, false)
        customerAdapter.openLoadAnimation()
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = customerAdapter
        // Load-more starts out ended. setPatients later calls loadMoreComplete or loadMoreEnd,
        // depending on the size of the page that arrives.
        customerAdapter.loadMoreEnd()
        customerAdapter.setOnLoadMoreListener(this, recyclerView)
        customerAdapter.setLoadMoreView(DefaultLoadMoreView())
        customerAdapter.setOnItemClickListener { adapter, view, position ->
            //跳转到仪器测量结果页面


            var intent = Intent(this, MeasuringInstrumentResultActivity::class.java)
            // The position indexes the adapter's data list directly. The item is cast to
            // PatientBean and passed as an intent extra.
            intent.putExtra("patientBean",adapter.getData().get(position) as PatientBean)
            startActivity(intent)
        }

        // This is the first page request. The activity never passes a page number, so the
        // presenter decides which page comes next.
        presenter.loadNextPage(keywords)
    }

    override fun setPatients(patients: List<PatientBean>) {
        customerAdapter.addData(patients)

        //判断数据有没有加载完毕，然后做一些处理
        if (patients.size < AppConstants.PAGE_SIZE) {
            // A page shorter than PAGE_SIZE ends paging. For example, if PAGE_SIZE were 20, a page
            // of 7 stops further requests, while a page of exactly 20 keeps paging open until a
            // shorter page arrives.
            customerAdapter.loadMoreEnd()
        } else {
            //完成本次加载
            customerAdapter.loadMoreComplete()
        }
        //设置无数据时显示的缺省页
        customerAdapter.setEmptyView(R.layout.layout_home_no_data)
    }

    override fun showErr(errMessage: String) {
        ToastUtils.show(errMessage)
    }

    override fun onLoadMoreRequested() {
        // This is called by the adapter when the list reaches its end while load-more is still
        // open. It reuses the same keywords.
        presenter.loadNextPage(keywords)
    }
}
