/*
 * Binds each ECG record to a list row showing its date, its time and a result label taken from a
 * string-array resource. Tapping the row opens ECGResultActivity with the record passed as an
 * intent extra.
 */
package com.evtavex.jinglelifeclinic.adapter

import android.content.Intent
import android.widget.RelativeLayout
import com.evtavex.jinglelifeclinic.R
import com.evtavex.jinglelifeclinic.adapter.base.BaseQuickAdapter
import com.evtavex.jinglelifeclinic.adapter.base.BaseViewHolder
import com.evtavex.jinglelifeclinic.bean.ECGBean
import com.evtavex.jinglelifeclinic.main.ecgresult.ECGResultActivity

class ElectrocardioResultAdapter :
    BaseQuickAdapter<ECGBean, BaseViewHolder>(R.layout.adapter_electrocardio_result) {
    override fun convert(helper: BaseViewHolder, item: ECGBean) {
        var date = ""
        var time = ""

        try {
            val times = item.time.split(" ")
            date = times[0]
            time = times[1]
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // item.result is used directly as an index into this array, so it must lie within the
        // array's bounds or binding throws.
        val result = mContext.resources.getStringArray(R.array.ecg_measureres)

        helper.apply {
            setText(R.id.textViewDate, date)
            setText(R.id.textViewTime, time)
            setText(R.id.textViewResult, result[item.result])
            // The listener is replaced on every bind and captures the current item, so a recycled
            // row opens the record it now shows.
            getView<RelativeLayout>(R.id.layoutECG).setOnClickListener {
                val intent = Intent(mContext, ECGResultActivity::class.java)
                intent.putExtra("eCGBean", item)
                mContext.startActivity(intent)
            }
        }
    }
}
