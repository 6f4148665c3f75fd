/*
 * Requests five kinds of measurement records, one endpoint each, and passes the results to a view.
 * Each get method converts its map to a JSON object with Gson, sends it through the matching
 * apiService call from RetrofitFactory, and enqueues it so it returns at once. Later, the callback
 * checks the HTTP status and then the code field in the parsed body. Only when both equal
 * AppConstants.RESPONSE_CODE_OK does the list reach the view's matching show method; otherwise a
 * message is logged and shown. The presenter and the view hold references to each other, and that
 * link is set up in the constructor.
 */
package com.evtavex.jinglelifeclinic.main.measuringinstrumentresult

import com.evtavex.jinglelifeclinic.bean.BloodOxygenBackBean
import com.evtavex.jinglelifeclinic.bean.BloodOxygenBean
import com.evtavex.jinglelifeclinic.bean.BloodPressureBackBean
import com.evtavex.jinglelifeclinic.bean.BloodPressureBean
import com.evtavex.jinglelifeclinic.bean.BloodSugarBackBean
import com.evtavex.jinglelifeclinic.bean.BloodSugarBean
import com.evtavex.jinglelifeclinic.bean.ECGBean
import com.evtavex.jinglelifeclinic.bean.ElectrocardioBackBean
import com.evtavex.jinglelifeclinic.bean.TemperatureBackBean
import com.evtavex.jinglelifeclinic.bean.TemperatureBean
import com.evtavex.jinglelifeclinic.constants.AppConstants
import com.evtavex.jinglelifeclinic.network.RetrofitFactory
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The view is a public var that each callback reads only when it runs, so replacing it before a
 * response arrives sends that result to the new view.
 */
class MeasuringInstrumentResultPresenter(var measuringInstrumentResultContract: MeasuringInstrumentResultContract.View):MeasuringInstrumentResultContract.Presenter {

    init {
        // Registers this presenter on the view during construction, so the view does not have to
        // be given its presenter separately.
        measuringInstrumentResultContract.presenter = this
    }

    /**
     * Does nothing; every request starts from one of the get methods.
     */
    override fun start() {

    }

    /**
     * The map becomes a JSON object with the same keys, and its Int values become JSON numbers, so
     * {"id": 3} is sent as {"id":3}.
     */
    override fun getBloodPressure(json: HashMap<String, Int>) {
        RetrofitFactory.getInstance().apiService.bloodPressure(Gson().toJsonTree(json).asJsonObject)
                .enqueue(object : Callback<BloodPressureBackBean>{
                    override fun onResponse(call: Call<BloodPressureBackBean>, response: Response<BloodPressureBackBean>) {
                        // The first check is the HTTP status; any other status goes to the final
                        // else branch, which reports the status message.
                        if (response.code() == AppConstants.RESPONSE_CODE_OK){
                            // The non-null assertion throws a NullPointerException inside the
                            // callback if the body is null even though the status matched.
                            var backBean:BloodPressureBackBean = response.body()!!
                            // The second check is the code inside the body: a reply can carry a
                            // matching HTTP status but a different body code, and it then goes to
                            // the message branch.
                            if (backBean.code == AppConstants.RESPONSE_CODE_OK){
                                // Neither data nor the list is checked for null here; an empty
                                // list is passed on unchanged.
                                var bloodPressureBeanList: List<BloodPressureBean> = backBean.data.bloodPressure
                                measuringInstrumentResultContract.showBloodPressure(bloodPressureBeanList)
                            }else{
                                // The same body message is written to the log and shown to the
                                // user.
                                Logger.d(backBean.message)
                                measuringInstrumentResultContract.showMessage(backBean.message)
                            }
                        }else{
                            // message() gives the HTTP reason phrase that arrived with the
                            // non-matching status.
                            Logger.d(response.message())
                            measuringInstrumentResultContract.showMessage(response.message())
                        }
                    }

                    // Runs when the call cannot complete, for example a network error or a body
                    // that cannot be converted.
                    override fun onFailure(call: Call<BloodPressureBackBean>, t: Throwable) {
                        // A throwable with a null message is dropped without logging, so the view
                        // is told nothing in that case.
                        if (t.message != null){
                            measuringInstrumentResultContract.showMessage(t.message!!)
                        }
                    }

                })

    }

    /**
     * Works like getBloodPressure, but uses the bloodSugar endpoint and ends in showBloodSugar.
     */
    override fun getBloodSugar(json: HashMap<String, Int>) {
        RetrofitFactory.getInstance().apiService.bloodSugar(Gson().toJsonTree(json).asJsonObject)
                .enqueue(object : Callback<BloodSugarBackBean>{
                    override fun onResponse(call: Call<BloodSugarBackBean>, response: Response<BloodSugarBackBean>) {
                        if (response.code() == AppConstants.RESPONSE_CODE_OK){
                            // As in the other callbacks, a null body with a matching status throws
                            // here.
                            var backBean:BloodSugarBackBean = response.body()!!
                            if (backBean.code == AppConstants.RESPONSE_CODE_OK){
                                // The bloodSugar list goes to the view as received, whether it is
                                // empty or not.
                                var bloodSugarBeanList: List<BloodSugarBean> = backBean.data.bloodSugar

                                measuringInstrumentResultContract.showBloodSugar(bloodSugarBeanList)
                            }else{
                                Logger.d(backBean.message)
                                measuringInstrumentResultContract.showMessage(backBean.message)
                            }
                        }else{
                            Logger.d(response.message())
                            measuringInstrumentResultContract.showMessage(response.message())
                        }
                    }

                    override fun onFailure(call: Call<BloodSugarBackBean>, t: Throwable) {
                        // As in the other callbacks, a failure without a message shows nothing.
                        if (t.message != null){
                            measuringInstrumentResultContract.showMessage(t.message!!)
                        }
                    }

                })
    }

    /**
     * Works like getBloodPressure, but uses the bloodOxygen endpoint and ends in showBloodOxygen.
     */
    override fun getBloodOxygen(json: HashMap<String, Int>) {
        RetrofitFactory.getInstance().apiService.bloodOxygen(Gson().toJsonTree(json).asJsonObject)
                .enqueue(object : Callback<BloodOxygenBackBean>{
                    override fun onResponse(call: Call<BloodOxygenBackBean>, response: Response<BloodOxygenBackBean>) {
                        if (response.code() == AppConstants.RESPONSE_CODE_OK){
                            var backBean:BloodOxygenBackBean = response.body()!!
                            if (backBean.code == AppConstants.RESPONSE_CODE_OK){
                                // The bloodOxygen list is read from data without null checks.
                                var bloodOxygenBeanList: List<BloodOxygenBean> = backBean.data.bloodOxygen
                                measuringInstrumentResultContract.showBloodOxygen(bloodOxygenBeanList)
                            }else{
                                Logger.d(backBean.message)
                                measuringInstrumentResultContract.showMessage(backBean.message)
                            }
                        }else{
                            Logger.d(response.message())
                            measuringInstrumentResultContract.showMessage(response.message())
                        }
                    }

                    // Only failures that have a message reach the view through showMessage.
                    override fun onFailure(call: Call<BloodOxygenBackBean>, t: Throwable) {
                        if (t.message != null){
                            measuringInstrumentResultContract.showMessage(t.message!!)
                        }
                    }

                })
    }

    /**
     * Works like getBloodPressure, but uses the electrocardio endpoint, whose data holds a list of
     * ECGBean that goes to showElectrocardio.
     */
    override fun getElectrocardio(json: HashMap<String, Int>) {
        RetrofitFactory.getInstance().apiService.electrocardio(Gson().toJsonTree(json).asJsonObject)
                .enqueue(object : Callback<ElectrocardioBackBean>{
                    override fun onResponse(call: Call<ElectrocardioBackBean>, response: Response<ElectrocardioBackBean>) {
                        if (response.code() == AppConstants.RESPONSE_CODE_OK){
                            var backBean:ElectrocardioBackBean = response.body()!!
                            if (backBean.code == AppConstants.RESPONSE_CODE_OK){
                                // The field name and the element type differ here:
                                // data.electrocardio holds ECGBean items.
                                var electrocardioBeanList: List<ECGBean> = backBean.data.electrocardio
                                measuringInstrumentResultContract.showElectrocardio(electrocardioBeanList)
                            }else{
                                Logger.d(backBean.message)
                                measuringInstrumentResultContract.showMessage(backBean.message)
                            }
                        }else{
                            Logger.d(response.message())
                            measuringInstrumentResultContract.showMessage(response.message())
                        }
                    }

                    // As in the other callbacks, a failure without a message shows nothing.
                    override fun onFailure(call: Call<ElectrocardioBackBean>, t: Throwable) {
                        if (t.message != null){
                            measuringInstrumentResultContract.showMessage(t.message!!)
                        }
                    }

                })
    }

    /**
     * Works like getBloodPressure, but uses the temperature endpoint and ends in showTemperature.
     */
    override fun getTemperature(json: HashMap<String, Int>) {
        RetrofitFactory.getInstance().apiService.temperature(Gson().toJsonTree(json).asJsonObject)
                .enqueue(object : Callback<TemperatureBackBean>{
                    override fun onResponse(call: Call<TemperatureBackBean>, response: Response<TemperatureBackBean>) {
                        if (response.code() == AppConstants.RESPONSE_CODE_OK){
                            // As in the other callbacks, a null body with a matching status throws
                            // here.
                            var backBean:TemperatureBackBean = response.body()!!
                            if (backBean.code == AppConstants.RESPONSE_CODE_OK){
                                // The temperature list goes to the view as received, with no
                                // sorting or filtering.
                                var temperatureBeanList: List<TemperatureBean> = backBean.data.temperature
                                measuringInstrumentResultContract.showTemperature(temperatureBeanList)
                            }else{
                                Logger.d(backBean.message)
                                measuringInstrumentResultContract.showMessage(backBean.message)
                            }
                        }else{
                            Logger.d(response.message())
                            measuringInstrumentResultContract.showMessage(response.message())
                        }
                    }

                    // As in the other callbacks, a failure without a message shows nothing.
                    override fun onFailure(call: Call<TemperatureBackBean>, t: Throwable) {
                        if (t.message != null){
                            measuringInstrumentResultContract.showMessage(t.message!!)
                        }
                    }

                })
    }

}
