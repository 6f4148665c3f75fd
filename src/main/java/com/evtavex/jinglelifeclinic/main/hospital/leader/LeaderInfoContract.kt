/*
 * Defines the presenter–view pair for the leader screen: the presenter takes an edited bean or a
 * phone number for an SMS code, and answers through the view's success or error callbacks.
 */
package com.evtavex.jinglelifeclinic.main.hospital.leader

import com.evtavex.jinglelife.base.BasePresenter
import com.evtavex.jinglelife.base.BaseView
import com.evtavex.jinglelifeclinic.bean.HospitalInfoBean

class LeaderInfoContract {

    interface Presenter : BasePresenter {
        fun updateLeader(hospitalInfoBean: HospitalInfoBean)
        fun getMessage(phoneNumber: String)
    }


    interface View : BaseView<Presenter> {
        fun getMessageSuccess(message:String)
        fun showErr(errMessage:String)
        fun updateLeaderSuccess()
    }
}
