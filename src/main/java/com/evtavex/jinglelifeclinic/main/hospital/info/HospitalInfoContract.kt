/*
 * Pairs a view and a presenter: the presenter updates a HospitalInfoBean or uploads an image
 * tagged with an int code, and the view gets back the path and code, a success or an error.
 */
package com.evtavex.jinglelifeclinic.main.hospital.info

import com.evtavex.jinglelife.base.BasePresenter
import com.evtavex.jinglelife.base.BaseView
import com.evtavex.jinglelifeclinic.bean.HospitalInfoBean
import java.io.File

class HospitalInfoContract {

    interface View : BaseView<Presenter> {
        fun showErr(errMessage: String)
        fun updateHospitalInfoSuccess()
        fun uploadImageSuccess(path: String, code: Int)
    }

    interface Presenter : BasePresenter {
        fun updateHospitalInfo(hospitalInfoBean: HospitalInfoBean)
        fun uploadImage(file: File, code: Int)
    }
}
