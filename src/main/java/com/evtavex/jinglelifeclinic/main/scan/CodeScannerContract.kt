// 扫码添加客户的 MVP 契约
package com.evtavex.jinglelifeclinic.main.scan

import com.evtavex.jinglelife.base.BasePresenter
import com.evtavex.jinglelife.base.BaseView
import com.evtavex.jinglelifeclinic.bean.ScanCustomerInfoBean

/**
 * View and presenter interfaces for adding a customer from a scanned code. Both presenter calls
 * take the scanned IMEI string. The view has one callback for each successful step, plus
 * showError.
 */
class CodeScannerContract {
    interface View : BaseView<Presenter> {
        fun getBasePresenter(): Any
        fun showCustomer(customerInfo: ScanCustomerInfoBean.DataBean)
        fun showSaveSuccess()
        fun showError(msg: String)
    }

    interface Presenter : BasePresenter {
        fun getCustomerInfo(imei: String)
        fun saveCustomer(imei: String)
    }
}
