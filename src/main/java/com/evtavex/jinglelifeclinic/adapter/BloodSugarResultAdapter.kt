/*
 * Binds each blood-sugar reading to a list row. The timestamp is split into date and time, and the
 * state code picks a coloured grade badge and label. The reading is shown in two units side by
 * side, with the value divided by 18 going into textView1 for mg/dl readings and the value times
 * 18 going into textView2 otherwise.
 */
package com.evtavex.jinglelifeclinic.adapter

import android.widget.TextView
import com.evtavex.jinglelifeclinic.R
import com.evtavex.jinglelifeclinic.adapter.base.BaseQuickAdapter
import com.evtavex.jinglelifeclinic.adapter.base.BaseViewHolder
import com.evtavex.jinglelifeclinic.bean.BloodSugarBean
import java.util.Locale

class BloodSugarResultAdapter :
    BaseQuickAdapter<BloodSugarBean, BaseViewHolder>(R.layout.adapter_blood_sugar_result) {

    override fun convert(helper: BaseViewHolder, item: BloodSugarBean) {
        var date = ""
        var time = ""
        // The time text is expected as a date and a time separated by a space. With no space,
        // times[1] throws, and the catch leaves date holding the whole string and time empty. Any
        // parts after a second space are dropped.
        try {
            val times = item.time.split(" ")
            date = times[0]
            time = times[1]
        } catch (e: Exception) {
            e.printStackTrace()
        }

        helper.apply {
            setText(R.id.textViewDate, date)
            setText(R.id.textViewTime, time)

            // Every branch sets both the background and the label, so a recycled row never keeps
            // the previous item's badge; codes other than 0, 1 and 2 show the failed badge.
            when (item.state) {
                0 -> {
                    getView<TextView>(R.id.textViewGrade).setBackgroundResource(R.drawable.shape_grade2)
                    setText(R.id.textViewGrade, "正常")
                }
                1 -> {
                    getView<TextView>(R.id.textViewGrade).setBackgroundResource(R.drawable.shape_grade_low)
                    setText(R.id.textViewGrade, "偏低")
                }
                2 -> {
                    getView<TextView>(R.id.textViewGrade).setBackgroundResource(R.drawable.shape_grade6)
                    setText(R.id.textViewGrade, "偏高")
                }
                else -> {
                    getView<TextView>(R.id.textViewGrade).setBackgroundResource(R.drawable.shape_grade_failed)
                    setText(R.id.textViewGrade, "失败")
                }

            }

            // The match is exact and case-sensitive. A value of 126 with unit "mg/dl" shows "7.0"
            // then "126.0", while 5.5 in any other unit shows "5.5" then "99.0".
            when(item.unit) {
                "mg/dl" -> {
                    setText(
                        R.id.textView1,
                        switchGLUUnit(true, item.value)
                    )
                    setText(R.id.textView2, item.value.toString())
                }
                else -> {
                    setText(R.id.textView1, item.value.toString())
                    setText(
                        R.id.textView2,
                        switchGLUUnit(false, item.value)
                    )
                }
            }
        }
    }

    // Converts between mg/dl and mmol/L using a factor of 18
    private fun switchGLUUnit(isL: Boolean, data: Float): String = if(isL) {String.format(Locale.US, "%.1f", data/18f)} else {String.format(Locale.US, "%.1f", data*18)}
}
