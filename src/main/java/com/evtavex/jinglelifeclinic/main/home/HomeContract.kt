// 首页（诊所患者列表）的 MVP 契约，搜索结果页共用
package com.evtavex.jinglelifeclinic.main.home

import com.evtavex.jinglelife.base.BasePresenter
import com.evtavex.jinglelife.base.BaseView
import com.evtavex.jinglelifeclinic.bean.PatientBean

class HomeContract {
    interface View : BaseView<Presenter> {
        fun setPatients(patients: List<PatientBean>)
        fun showErr(errMessage: String)
    }

    /**
     * setPatients does not say which call it answers, so the view must track that itself, as
     * HomeActivity does with isRefresh.
     */
    interface Presenter : BasePresenter {
        fun searchPatients(keyword: String)
        fun loadNextPage(keyword: String)
    }
}
