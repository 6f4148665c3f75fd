// 健康记录（五类测量结果）的 MVP 契约
package com.evtavex.jinglelifeclinic.main.measuringinstrumentresult

import com.evtavex.jinglelife.base.BasePresenter
import com.evtavex.jinglelife.base.BaseView
import com.evtavex.jinglelifeclinic.bean.BloodOxygenBean
import com.evtavex.jinglelifeclinic.bean.BloodPressureBean
import com.evtavex.jinglelifeclinic.bean.BloodSugarBean
import com.evtavex.jinglelifeclinic.bean.ECGBean
import com.evtavex.jinglelifeclinic.bean.TemperatureBean

/**
 * Groups the view and presenter interfaces for the measurement-records screen.
 * MeasuringInstrumentResultFragment implements View, and it builds a
 * MeasuringInstrumentResultPresenter for the Presenter side.
 */
class MeasuringInstrumentResultContract {
    /**
     * Each show method receives one page of records of a single type. The fragment also treats
     * showMessage as the failure signal for the pending page load.
     */
    interface View : BaseView<Presenter> {
        fun showBloodPressure(bloodPressureBeanList: List<BloodPressureBean>)
        fun showBloodSugar(bloodSugarBeanList: List<BloodSugarBean>)
        fun showBloodOxygen(bloodOxygenBeanList: List<BloodOxygenBean>)
        fun showElectrocardio(electrocardioBeanList: List<ECGBean>)
        fun showTemperature(temperatureBeanList: List<TemperatureBean>)
        fun showMessage(message: String)
    }

    // json: {"guardianId", "pageindex", "pagesize"}
    interface Presenter : BasePresenter {
        /**
         * All five getters take the same map. The fragment's load() fills it with guardianId, a
         * 1-based pageindex and pagesize, then calls the one getter that matches its tab type.
         */
        fun getBloodPressure(json: HashMap<String, Int>)
        fun getBloodSugar(json: HashMap<String, Int>)
        fun getBloodOxygen(json: HashMap<String, Int>)
        fun getElectrocardio(json: HashMap<String, Int>)
        fun getTemperature(json: HashMap<String, Int>)
    }
}
