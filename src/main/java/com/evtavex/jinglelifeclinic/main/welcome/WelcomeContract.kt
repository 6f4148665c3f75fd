/*
 * Defines the welcome screen's view and presenter roles: the presenter reports fetched startup
 * content through initSuccess and sends error paths to setBanner.
 */
package com.evtavex.jinglelifeclinic.main.welcome

import com.evtavex.jinglelife.base.BasePresenter
import com.evtavex.jinglelife.base.BaseView
import com.evtavex.jinglelifeclinic.bean.WelcomeInitBean

/**
 *  @文件名:   WelcomeContract
 *  @描述:     欢迎页面写的接口
 *
 */
interface WelcomeContract {
    interface View : BaseView<Presenter> {
        fun initErr()
        fun initSuccess(welcomeInitBean: WelcomeInitBean)


        fun setBanner()
    }

    interface Presenter : BasePresenter {
        fun initBanner()
    }

}
