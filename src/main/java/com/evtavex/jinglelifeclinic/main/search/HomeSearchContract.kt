/*
 * Declares the view and presenter pair for the home search screen: the presenter fetches a search
 * index and deletes history, and it answers through setIndex, showErr or deleteHistorySuccess.
 */
package com.evtavex.jinglelifeclinic.main.search

import com.evtavex.jinglelife.base.BasePresenter
import com.evtavex.jinglelife.base.BaseView
import com.evtavex.jinglelifeclinic.bean.SearchIndexBackBean

class HomeSearchContract {
    interface View:BaseView<Presenter>{

        fun setIndex(searchIndexData: SearchIndexBackBean.DataBean)
        fun showErr(message: String)

        fun deleteHistorySuccess()
    }

    interface Presenter:BasePresenter{
        fun deleteHistory()
    }

}
