// 健康记录的一个标签页：按类型（血压/血糖/体温/心电/血氧）分页显示测量结果
package com.evtavex.jinglelifeclinic.main.measuringinstrumentresult

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evtavex.jinglelifeclinic.R
import com.evtavex.jinglelifeclinic.adapter.BloodOxygenResultAdapter
import com.evtavex.jinglelifeclinic.adapter.BloodPressureResultAdapter
import com.evtavex.jinglelifeclinic.adapter.BloodSugarResultAdapter
import com.evtavex.jinglelifeclinic.adapter.ElectrocardioResultAdapter
import com.evtavex.jinglelifeclinic.adapter.TemperatureResultAdapter
import com.evtavex.jinglelifeclinic.adapter.base.BaseQuickAdapter
import com.evtavex.jinglelifeclinic.adapter.base.BaseViewHolder
import com.evtavex.jinglelifeclinic.adapter.base.loadmore.DefaultLoadMoreView
import com.evtavex.jinglelifeclinic.bean.BloodOxygenBean
import com.evtavex.jinglelifeclinic.bean.BloodPressureBean
import com.evtavex.jinglelifeclinic.bean.BloodSugarBean
import com.evtavex.jinglelifeclinic.bean.ECGBean
import com.evtavex.jinglelifeclinic.bean.TemperatureBean
import com.evtavex.jinglelifeclinic.constants.AppConstants
import com.evtavex.jinglelifeclinic.util.toast.ToastUtils

/**
 * Shows one measurement type as a paged list. The fragment is both the contract's View and the
 * adapter's load-more listener, so the first page and each later page both go through load(), and
 * every answer comes back through show() or showMessage.
 */
class MeasuringInstrumentResultFragment : Fragment(), MeasuringInstrumentResultContract.View, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Assigned in onCreateView, so nothing may call load() before the view is created.
     */
    override lateinit var presenter: MeasuringInstrumentResultContract.Presenter
    /**
     * Star-projected because the adapter's item type depends on type. show() casts it back to the
     * bean type of the list it receives.
     */
    private lateinit var adapter: BaseQuickAdapter<*, BaseViewHolder>
    private var type = ""
    private var guardianId = 0
    /**
     * pageIndex is raised only in show(). A failed request therefore leaves it unchanged, and the
     * retry asks for the same page again.
     */
    private var pageIndex = 0 // 已加载的页数

    // 在一个实例上调用：返回带参数的新 Fragment
    fun newInstance(type: String, guardianId: Int): MeasuringInstrumentResultFragment {
        // The receiving instance is not used. Only the new fragment carries the arguments, which
        // onCreateView reads back under the same keys "type" and "guardianId".
        val fragment = MeasuringInstrumentResultFragment()
        val bundle = Bundle()
        bundle.putString("type", type)
        bundle.putInt("guardianId", guardianId)
        fragment.arguments = bundle
        return fragment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_measuring_instrument_result, container, false)
        // Missing arguments give an empty type and guardianId 0. An empty or unrecognised type
        // falls to the blood-pressure branch, both here and in load().
        type = arguments?.getString("type") ?: ""
        guardianId = arguments?.getInt("guardianId") ?: 0
        presenter = MeasuringInstrumentResultPresenter(this)
        // This choice and the presenter call in load() must use the same type strings. If they
        // differed, show() would add beans of one type to an adapter built for another.
        adapter = when (type) {
            "血糖" -> BloodSugarResultAdapter()
            "体温" -> TemperatureResultAdapter()
            "心电" -> ElectrocardioResultAdapter()
            "血氧" -> BloodOxygenResultAdapter()
            else -> BloodPressureResultAdapter()
        }
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter.openLoadAnimation()
        recyclerView.adapter = adapter
        // From here on, scrolling to the end of the list calls onLoadMoreRequested on this
        // fragment, which requests the next page.
        adapter.setOnLoadMoreListener(this, recyclerView)
        adapter.setLoadMoreView(DefaultLoadMoreView())
        // Reset because the view can be created again while the fragment instance, and its fields,
        // survive. The first request after each creation then asks for page 1.
        pageIndex = 0
        load()
        return view
    }

    // 请求下一页
    private fun load() {
        val map = HashMap<String, Int>()
        map["guardianId"] = guardianId
        // The page asked for is one past the pages received. For example, after two pages have
        // arrived pageIndex is 2, so this sends 3.
        map["pageindex"] = pageIndex + 1
        map["pagesize"] = AppConstants.PAGE_SIZE
        when (type) {
            "血糖" -> presenter.getBloodSugar(map)
            "体温" -> presenter.getTemperature(map)
            "心电" -> presenter.getElectrocardio(map)
            "血氧" -> presenter.getBloodOxygen(map)
            else -> presenter.getBloodPressure(map)
        }
    }

    override fun onLoadMoreRequested() {
        load()
    }

    // 五类结果共用的显示逻辑
    @Suppress("UNCHECKED_CAST")
    private fun <T> show(list: List<T>) {
        // The counter is advanced only when a page actually arrives, including an empty one.
        pageIndex++
        (adapter as BaseQuickAdapter<T, BaseViewHolder>).addData(list)
        // A short page ends paging. With a page size of 10, a page of 7 or 0 items calls
        // loadMoreEnd. A full page of 10 allows one more request, and if that request returns
        // nothing, it ends paging there.
        if (list.size < AppConstants.PAGE_SIZE) {
            adapter.loadMoreEnd()
        } else {
            adapter.loadMoreComplete()
        }
        // Set after each page arrives, so when every page so far is empty the list shows the
        // no-data layout instead of a blank area.
        adapter.setEmptyView(R.layout.layout_home_no_data)
    }

    /**
     * Each typed callback forwards to the shared show(), so all five tabs page the same way.
     */
    override fun showBloodPressure(bloodPressureBeanList: List<BloodPressureBean>) = show(bloodPressureBeanList)

    override fun showBloodSugar(bloodSugarBeanList: List<BloodSugarBean>) = show(bloodSugarBeanList)

    override fun showBloodOxygen(bloodOxygenBeanList: List<BloodOxygenBean>) = show(bloodOxygenBeanList)

    override fun showElectrocardio(electrocardioBeanList: List<ECGBean>) = show(electrocardioBeanList)

    override fun showTemperature(temperatureBeanList: List<TemperatureBean>) = show(temperatureBeanList)

    override fun showMessage(message: String) {
        // The message is shown to the user and the pending load is marked failed. pageIndex is not
        // touched, so the retry asks for the same page.
        ToastUtils.show(message)
        // 加载失败，点击底部重试
        adapter.loadMoreFail()
    }
}
