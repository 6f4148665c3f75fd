/*
 * The second of three clinic-registration screens fills in a RegisterBean received from the
 * previous screen and forwards it to RegisterThirdActivity. The clinic logo is picked with
 * PictureSelector. A compressed copy is written to the cache directory and uploaded through the
 * presenter on a worker thread, and the returned path lands in the bean via onImageUploaded. The
 * area picker writes province, city and county ids into the bean. The Next button validates the
 * form in a fixed order before asking the presenter to verify it. Cancel broadcasts FinishRegister
 * over EventBus, and this screen also listens for that event to close itself, so EventBus
 * registration in initView must be paired with unregistering in onDestroy.
 */
package com.evtavex.jinglelifeclinic.main.login.registersecond

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.evtavex.jinglelife.base.BaseActivity
import com.evtavex.jinglelife.toast.DeviceUtils
import com.evtavex.jinglelife.toast.EventCenter
import com.evtavex.jinglelifeclinic.R
import com.evtavex.jinglelifeclinic.bean.RegisterBean
import com.evtavex.jinglelifeclinic.constants.AppConstants
import com.evtavex.jinglelifeclinic.main.login.registerthird.RegisterThirdActivity
import com.evtavex.jinglelifeclinic.util.BitmapUtils
import com.evtavex.jinglelifeclinic.util.toast.ToastUtils
import com.evtavex.jinglelifeclinic.view.custompicker.dialog.AddressPickerDialog
import com.evtavex.jinglelifeclinic.view.custompicker.entity.City
import com.evtavex.jinglelifeclinic.view.custompicker.entity.County
import com.evtavex.jinglelifeclinic.view.custompicker.entity.Province
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.activity_register_second.*
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RegisterSecondActivity : BaseActivity(),RegisterSecondContract.View{

    /**
     * Created in initView; results come back through the View callbacks below (onVerifyCodeSent,
     * onImageUploaded, onRegisterSuccess, onRegisterError).
     */
    override lateinit var presenter: RegisterSecondContract.Presenter

    /**
     * Read from the intent in initView and filled step by step by the logo upload, the area picker
     * and the Next button; it must be set before any listener fires.
     */
    private lateinit var registerBean : RegisterBean

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks are ignored, and only the logo request code triggers any work.
        if (resultCode == Activity.RESULT_OK) {
            // 图片、视频、音频选择结果回调
            val selectList=PictureSelector.obtainMultipleResult(data)
            // 已裁剪时取裁剪后的路径
            var realPath = selectList[0].path
            if (selectList[0].isCut)
                realPath = selectList[0].cutPath
            // 压缩后的副本写到缓存目录再上传，用户的原图不动
            val uploadPath = File(cacheDir, File(realPath).name).path
            when (requestCode) {
                AppConstants.REQUEST_CODE_HOSPITAL_LOGO->{
                    // The preview is decoded from the original or cropped file right away, before
                    // the upload has finished.
                    findViewById<ImageView>(R.id.imageViewLogo).setImageBitmap(BitmapFactory.decodeFile(realPath))
                    // Decoding, compressing, saving and uploading run off the main thread. The
                    // logo counts as set only once onImageUploaded stores the server path.
                    val thread = object : Thread() {
                        override fun run() {
                            //这里执行耗时操作
                            BitmapUtils.saveBitmap(BitmapUtils.compressBitmap(BitmapFactory.decodeFile(realPath)), uploadPath)
                            // The compressed cache copy is uploaded, not the user's original file.
                            presenter.uploadImage(File(uploadPath))
                        }
                    }
                    thread.start()
                }
            }
        }
    }


    override fun initContentView(): Int = R.layout.activity_register_second

    override fun viewName(): String {
        return "注册账号（2/3）"
    }

    override fun initView() {
        // Without this registration the Event subscriber below would never receive FinishRegister.
        EventBus.getDefault().register(this)
        presenter = RegisterSecondPresenter(this)
        val layoutParams = layoutStatusBar.layoutParams as RelativeLayout.LayoutParams
        // Sizes the placeholder view to the system status bar height.
        layoutParams.height = DeviceUtils.StatusBarUtils.getStatusBarHeight(this)
        layoutStatusBar.layoutParams = layoutParams
        textViewTitle.text = "注册账号（2/3）"
        imageViewAdd.visibility = View.INVISIBLE
        layoutTopSplitLine.visibility = View.INVISIBLE
        textViewSave.visibility = View.VISIBLE
        textViewSave.text = "取消"
        // Cancel does not call finish directly; it posts FinishRegister so every subscriber, this
        // screen included, closes.
        textViewSave.setOnClickListener { EventBus.getDefault().post(EventCenter.FinishRegister()) }
        imageViewBack.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })

        // The key must match the one used by the previous step and by onRegisterSuccess when
        // forwarding the bean.
        registerBean = intent.getSerializableExtra("registerBean") as RegisterBean
        buttonGetSMS.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The number is checked locally first; the presenter's reply message is shown by
                // onVerifyCodeSent.
                if (DeviceUtils.StatusBarUtils.isMobileNumber(editTextLeaderMobile.text.toString())){
                    presenter.getMessage(editTextLeaderMobile.text.toString())
                }else{
                    ToastUtils.show("请输入正确的手机号")
                }
            }
        })

        //区域选择
        layoutArea.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                selectAddress()
            }
        })

        //下一步
        buttonNext.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Checks run top to bottom and the first failure shows a toast and stops. Each
                // field that passes is written into the bean before the next check, so a failed
                // attempt still leaves the earlier fields stored.
                if (registerBean.hospitalLogo == null || registerBean.hospitalLogo == ""){
                    ToastUtils.show("请拍摄诊所LOGO／门头照")
                }else if (editTextName.text.toString() == "") {
                    ToastUtils.show("缺少门店名称")
                }else {
                    registerBean.hospitalName = editTextName.text.toString()
                    if (editTextBusinessLicenseRegNo.text.toString() == "") {
                        ToastUtils.show("缺少营业执照注册号")
                    }else {
                        registerBean.businessLicenseRegNo = editTextBusinessLicenseRegNo.text.toString()
                        // The province id stays 0 until the area picker reports a selection.
                        if (registerBean.hospitalProv == 0) {
                            ToastUtils.show("缺少地区信息")
                        }else {
                            if (editTextAddress.text.toString() == "") {
                                ToastUtils.show("缺少详细地址")
                            }else {
                                registerBean.hospitalAddress = editTextAddress.text.toString()
                                if (editTextLeaderName.text.toString() == ""){
                                    ToastUtils.show("缺少负责人姓名")
                                }else {
                                    registerBean.leaderName = editTextLeaderName.text.toString()
                                    if (editTextLeaderMobile.text.toString() == ""){
                                        ToastUtils.show("缺少负责人手机号")
                                    }else {
                                        registerBean.leaderMobile = editTextLeaderMobile.text.toString()
                                        if (editTextSmsCode.text.toString() == ""){
                                            ToastUtils.show("缺少负责人手机验证码")
                                        }else {
                                            registerBean.smsCode = editTextSmsCode.text.toString()
                                            if (editTextLeaderIdCard.text.toString() == ""){
                                                ToastUtils.show("缺少负责人身份证号码")
                                            }else {
                                                registerBean.leaderIdCard = editTextLeaderIdCard.text.toString()
                                                if (editTextLeaderEmail.text.toString() == ""){
                                                    ToastUtils.show("缺少负责人邮箱")
                                                }else {
                                                    registerBean.leaderEmail = editTextLeaderEmail.text.toString()
                                                    // The presenter answers with onRegisterSuccess or
                                                    // onRegisterError.
                                                    presenter.verifyRegister(registerBean)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })

        imageViewLogo.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Opens the gallery for a single image with the picker's own compression enabled;
                // the result arrives in onActivityResult under REQUEST_CODE_HOSPITAL_LOGO.
                PictureSelector.create(this@RegisterSecondActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .compress(true)
                        .minimumCompressSize(200)
                        .forResult(AppConstants.REQUEST_CODE_HOSPITAL_LOGO)
            }
        })
    }

    /**
     * 弹出地区选择器
     */
    private fun selectAddress() {
        // Closes the keyboard so it does not stay over the dialog.
        hideSoftInput()
        val addressPickerDialog = AddressPickerDialog(this@RegisterSecondActivity)

        // The back key and outside touches cannot dismiss the dialog.
        addressPickerDialog.setCancelable(false)
        addressPickerDialog.setCanceledOnTouchOutside(false)
        addressPickerDialog.setOnAddressSelectedListener(object : AddressPickerDialog.OnAddressSelectedListener{
            override fun onAddressSelected(province: Province?, city: City?, county: County?) {
                // Province and city are dereferenced with !!, and their areaId values are
                // converted with toInt() before storing.
                registerBean.hospitalProv = province!!.areaId.toInt()
                registerBean.hospitalCity = city!!.areaId.toInt()
                // Without a county, the area id is stored as 0 and the label joins only the
                // province and city names.
                if (county == null) {
                    textViewArea.text = province.areaName + city.areaName
                    registerBean.hospitalArea = 0
                } else {
                    textViewArea.text = province.areaName + city.areaName + county.areaName
                    registerBean.hospitalArea = county.areaId.toInt()
                }

                Logger.d("familyBean.provinceId = " + registerBean.hospitalProv + " familyBean.cityId = " + registerBean.hospitalCity + " familyBean.areaId = " + registerBean.hospitalArea)
            }


            // A load failure is only logged, and the bean stays unchanged.
            override fun onDataInitFailed() {
                Logger.e("数据初始化失败")
            }
        })
        // Starts the dialog; the selection reaches the bean only through the listener above.
        addressPickerDialog.execute()
    }

    /**
     * 获取验证码返回
     * @param message
     */
    override fun onVerifyCodeSent(message: String) {
        ToastUtils.show(message)
    }

    /**
     * 图片上传成功
     * @param path
     */
    override fun onImageUploaded(path: String) {
        // This server path is what the Next button checks in hospitalLogo.
        registerBean.hospitalLogo = path
    }

    /**
     * 验证注册信息合法性返回
     */
    override fun onRegisterSuccess() {
        // Forwards the bean under the same "registerBean" key this screen read it from.
        var intent = Intent(this,RegisterThirdActivity::class.java)
        intent.putExtra("registerBean",registerBean)
        startActivity(intent)
    }

    override fun onRegisterError(errMessage: String) {
        // Runs on the UI thread because the view is touched here; it resets the SMS button and
        // shows the error.
        this@RegisterSecondActivity.runOnUiThread{
            buttonGetSMS.reset()
            ToastUtils.show(errMessage)
        }
    }

    /**
     * MAIN thread mode makes finish run on the main thread whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: EventCenter.FinishRegister){
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters so the bus stops delivering FinishRegister to this destroyed screen.
        EventBus.getDefault().unregister(this)
    }
}
