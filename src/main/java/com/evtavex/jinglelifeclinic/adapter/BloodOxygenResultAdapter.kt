/*
 * Fills one list row per blood-oxygen record: the time string is split into date and time, then
 * SpO2, PR and PI are shown as text.
 */
package com.evtavex.jinglelifeclinic.adapter

import com.evtavex.jinglelifeclinic.R
import com.evtavex.jinglelifeclinic.adapter.base.BaseQuickAdapter
import com.evtavex.jinglelifeclinic.adapter.base.BaseViewHolder
import com.evtavex.jinglelifeclinic.bean.BloodOxygenBean

class BloodOxygenResultAdapter: BaseQuickAdapter<BloodOxygenBean, BaseViewHolder>(R.layout.adapter_blood_oxygen_result) {
    override fun convert(helper: BaseViewHolder, item: BloodOxygenBean) {
        var date = ""
        var time = ""

        // split(" ") on a value with no space returns one part, so splitTime[1] throws; date then
        // holds the whole string and time stays empty.
        try {
            val splitTime = item.time.split(" ")
            date = splitTime[0]
            time = splitTime[1]
        } catch (e: Exception) {
            e.printStackTrace()
        }

        helper.setText(R.id.textViewDate, date)
        helper.setText(R.id.textViewTime, time)
        helper.setText(R.id.textView1, item.spO2.toString())
        helper.setText(R.id.textView2, item.getPR().toString())
        helper.setText(R.id.textView3, item.getPI().toString())
    }

}
