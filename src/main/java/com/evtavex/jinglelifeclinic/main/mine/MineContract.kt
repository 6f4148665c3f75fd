package com.evtavex.jinglelifeclinic.main.mine

import com.evtavex.jinglelife.base.BasePresenter
import com.evtavex.jinglelife.base.BaseView
import com.evtavex.jinglelifeclinic.bean.HospitalInfoBean
import java.io.File

class MineContract {
    interface Presenter : BasePresenter {
        fun modifyAvatar(file: File)
    }

    interface View : BaseView<Presenter> {
        fun getHospitalInfo(hospitalInfoBean: HospitalInfoBean)
        fun modifyAvatarSuccess(url: String)
        fun showErr(message: String)
    }
}
