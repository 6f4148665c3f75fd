// 患者列表适配器：头像、姓名、打码手机号
package com.evtavex.jinglelifeclinic.adapter

import android.widget.ImageView
import com.evtavex.jinglelife.toast.DeviceUtils
import com.evtavex.jinglelifeclinic.ImageLoader
import com.evtavex.jinglelifeclinic.R
import com.evtavex.jinglelifeclinic.adapter.base.BaseQuickAdapter
import com.evtavex.jinglelifeclinic.adapter.base.BaseViewHolder
import com.evtavex.jinglelifeclinic.bean.PatientBean

class CustomerAdapter : BaseQuickAdapter<PatientBean, BaseViewHolder>(R.layout.adapter_customer) {

    override fun convert(helper: BaseViewHolder, item: PatientBean) {
        helper.setText(R.id.textViewName, item.name ?: "")
        // formatMobile returns null for a null mobile, and the elvis turns that into an empty
        // label instead of the text "null".
        helper.setText(R.id.textViewMobile, DeviceUtils.StatusBarUtils.formatMobile(item.mobile) ?: "")
        val imageViewAvatar = helper.getView<ImageView>(R.id.imageViewAvatar)
        // Holders are recycled, so the icon is reset first. Without this, a patient with no avatar
        // would show the picture of the row bound earlier.
        imageViewAvatar.setImageResource(R.mipmap.ic_launcher)
        if (item.avatar != null && item.avatar != "") {
            ImageLoader.with(mContext).load(item.avatar).into(imageViewAvatar)
        }
    }
}
