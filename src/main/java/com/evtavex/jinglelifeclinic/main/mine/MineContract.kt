/*
 * Links the profile screen's presenter, which uploads an avatar file, to its view, which receives
 * clinic info, the new avatar URL or errors.
 */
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
        fun showUserInfo(hospitalInfoBean: HospitalInfoBean)
        fun showAvatar(url: String)
        fun showError(message: String)
    }
}
