/*
 * Fills one row per blood-pressure record. Date and time are split as in the oxygen adapter. A
 * grade from 1 to 6 picks a colored badge and a label from bp_rank; any other grade shows a
 * failure badge. Systolic, diastolic and pulse values follow.
 */
package com.evtavex.jinglelifeclinic.adapter

import android.widget.TextView

import com.evtavex.jinglelifeclinic.R
import com.evtavex.jinglelifeclinic.adapter.base.BaseQuickAdapter
import com.evtavex.jinglelifeclinic.adapter.base.BaseViewHolder
import com.evtavex.jinglelifeclinic.bean.BloodPressureBean

/**
 * Des:血压测量结果适配器
 */
class BloodPressureResultAdapter: BaseQuickAdapter<BloodPressureBean, BaseViewHolder>(R.layout.adapter_blood_pressure_result) {

    override fun convert(helper: BaseViewHolder, item: BloodPressureBean) {
        var date = ""
        var time = ""

        try {
            val splitTime = item.time.split(" ")
            date = splitTime[0]
            time = splitTime[1]
        } catch (e: Exception) {
            e.printStackTrace()
        }

        helper.setText(R.id.textViewDate, date)
        helper.setText(R.id.textViewTime, time)
        // Looked up on every bind, not cached.
        val grade = mContext.resources.getStringArray(R.array.bp_rank)
        val height = item.grade
        // This range check keeps grade - 1 a valid index from 0 to 5 below. For example, 0 or 7
        // takes the failure branch, while 3 reads grade[2].
        if (1 > height || 6 < height) {
            (helper.getView(R.id.textViewGrade) as TextView).setBackgroundResource(R.drawable.shape_grade_failed)
            helper.setText(R.id.textViewGrade, "失败")
        } else {
            // The range check above ensures exactly one branch matches.
            when(item.grade) {
                1 -> (helper.getView(R.id.textViewGrade) as TextView).setBackgroundResource(R.drawable.shape_grade1)
                2 -> (helper.getView(R.id.textViewGrade) as TextView).setBackgroundResource(R.drawable.shape_grade2)
                3 -> (helper.getView(R.id.textViewGrade) as TextView).setBackgroundResource(R.drawable.shape_grade3)
                4 -> (helper.getView(R.id.textViewGrade) as TextView).setBackgroundResource(R.drawable.shape_grade4)
                5 -> (helper.getView(R.id.textViewGrade) as TextView).setBackgroundResource(R.drawable.shape_grade5)
                6 -> (helper.getView(R.id.textViewGrade) as TextView).setBackgroundResource(R.drawable.shape_grade6)
            }

            // Labels are zero-based, so grade 1 shows grade[0].
            helper.setText(R.id.textViewGrade, grade[item.grade - 1])
        }
        helper.setText(R.id.textView1, item.systole.toString())
        helper.setText(R.id.textView2, item.diastole.toString())
        helper.setText(R.id.textView3, item.getPR().toString())
    }
}
