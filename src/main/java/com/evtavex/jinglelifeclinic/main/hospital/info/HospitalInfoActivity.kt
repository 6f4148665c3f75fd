/*
 * Shows one clinic's information record, passed in through the launching intent, either read-only
 * or editable depending on the intent's edit flag. In edit mode the text fields are enabled, the
 * area row opens a three-level address picker, and each image slot can pick a new photo. The photo
 * is previewed at once, compressed into the cache directory on a background thread and handed to
 * the presenter for upload. The presenter reports back through uploadImageSuccess, which stores
 * the returned path in the shared bean, and the submit button validates that bean before sending
 * it with updateHospitalInfo. A successful update posts FinishInfo, which this activity also
 * receives through EventBus and uses to close itself.
 */
package com.evtavex.jinglelifeclinic.main.hospital.info

import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import android.widget.RelativeLayout
import com.evtavex.jinglelife.base.BaseActivity
import com.evtavex.jinglelife.toast.DeviceUtils
import com.evtavex.jinglelife.toast.EventCenter
import com.evtavex.jinglelifeclinic.ImageLoader
import com.evtavex.jinglelifeclinic.R
import com.evtavex.jinglelifeclinic.bean.HospitalInfoBean
import com.evtavex.jinglelifeclinic.constants.AppConstants
import com.evtavex.jinglelifeclinic.main.check.CheckActivity
import com.evtavex.jinglelifeclinic.util.BitmapUtils
import com.evtavex.jinglelifeclinic.util.toast.ToastUtils
import com.evtavex.jinglelifeclinic.view.dialog.ActionSheetDialog
import com.evtavex.jinglelifeclinic.view.dialog.DialogClickListener
import com.evtavex.jinglelifeclinic.view.custompicker.dialog.AddressPickerDialog
import com.evtavex.jinglelifeclinic.view.custompicker.entity.City
import com.evtavex.jinglelifeclinic.view.custompicker.entity.County
import com.evtavex.jinglelifeclinic.view.custompicker.entity.Province
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.activity_hospital_info.*
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HospitalInfoActivity : BaseActivity(), HospitalInfoContract.View {

    /**
     * Created in initView before any listener can call it; the view contract requires this
     * property.
     */
    override lateinit var presenter: HospitalInfoContract.Presenter
    /**
     * The single mutable record for the screen. Text fields are copied in on submit, area ids come
     * from the picker, and image paths come from uploadImageSuccess. It is the object that gets
     * submitted.
     */
    private lateinit var hospitalInfoBean: HospitalInfoBean
    /**
     * Read once from the intent and never changed afterwards, so it fixes which listeners and
     * images are set up for the life of the screen.
     */
    private var isEdit = false

    override fun viewName(): String = "诊所信息"

    override fun initContentView(): Int {
        return R.layout.activity_hospital_info
    }

    override fun initView() {
        // Registration must happen before updateHospitalInfoSuccess can post FinishInfo, so that
        // Event() receives it. It is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this)
        presenter = HospitalInfoPresenter(this)
        // Sizes the spacer view to the device's status bar height so the title bar sits below it.
        val relativeLayoutParams = layoutStatusBar.layoutParams as RelativeLayout.LayoutParams
        relativeLayoutParams.height = DeviceUtils.StatusBarUtils.getStatusBarHeight(this)
        layoutStatusBar.layoutParams = relativeLayoutParams
        // INVISIBLE, not GONE, so the add icon still takes up its space in the layout.
        imageViewAdd.visibility = View.INVISIBLE
        textViewSave.visibility = View.VISIBLE
        imageViewBack.setOnClickListener {
            finish()
        }
        // Replaced below depending on the edit mode
        textViewSave.setOnClickListener {

        }
        // The launching intent must carry this extra; the non-null cast fails if it is absent.
        hospitalInfoBean = intent.getSerializableExtra("hospitalInfoBean") as HospitalInfoBean
        // A missing flag defaults to false, which gives the read-only mode.
        isEdit = intent.getBooleanExtra("isEdit", false)
        editTextHospitalName.isEnabled = isEdit
        editTextBusinessLicenseRegNo.isEnabled = isEdit
        editTextAddress.isEnabled = isEdit

        editTextHospitalName.setText(hospitalInfoBean.hospitalName)
        editTextBusinessLicenseRegNo.setText(hospitalInfoBean.businessLicenseRegNo)
        // The three names are joined with no separator, e.g. province "A省", city "B市", area "C区"
        // give "A省B市C区".
        textViewArea.text = hospitalInfoBean.hospitalProvName + hospitalInfoBean.hospitalCityName + hospitalInfoBean.hospitalAreaName
        editTextAddress.setText(hospitalInfoBean.hospitalAddress)

        if (isEdit) {
            textViewTitle.text = "诊所信息修改"
            textViewSave.text = "提交"
            textViewSave.setTextColor(resources.getColor(R.color.colorTextSelect))
            // ID card images are loaded only in edit mode and only when the path is neither null
            // nor empty. The read-only branch shows fixed placeholder drawables instead.
            if (hospitalInfoBean.idCardFront != null) {
                if (hospitalInfoBean.idCardFront != "") {
                    ImageLoader.with(this).load(hospitalInfoBean.idCardFront).into(imageViewIdCardHead)
                }
            }
            if (hospitalInfoBean.idCardBack != null) {
                if (hospitalInfoBean.idCardBack != "") {
                    ImageLoader.with(this).load(hospitalInfoBean.idCardBack).into(imageViewIdCardInsignia)
                }
            }
            layoutNotice.visibility = View.VISIBLE
            // Checks run in a fixed order and stop at the first failure with a toast, so only one
            // problem is reported per tap. Text values are written into the bean as each check
            // passes. For example, with a name filled in but an empty registration number, the
            // name is stored, the registration-number toast shows, and nothing is sent.
            textViewSave.setOnClickListener {
                if (editTextHospitalName.text.toString() != "") {
                    hospitalInfoBean.hospitalName = editTextHospitalName.text.toString()
                    if (editTextBusinessLicenseRegNo.text.toString() != "") {
                        hospitalInfoBean.businessLicenseRegNo = editTextBusinessLicenseRegNo.text.toString()
                        if (editTextAddress.text.toString() != "") {
                            hospitalInfoBean.hospitalAddress = editTextAddress.text.toString()
                            // A province id of 0 is treated as "no area chosen". The picker sets a
                            // nonzero id when the user selects one.
                            if (hospitalInfoBean.hospitalProv != 0) {
                                // These image fields change only through uploadImageSuccess or the
                                // initial bean. A photo that is picked and previewed, but whose
                                // upload has not yet succeeded, still counts as missing here.
                                if (hospitalInfoBean.idCardFront != null && hospitalInfoBean.idCardFront != "") {
                                    if (hospitalInfoBean.idCardBack != null && hospitalInfoBean.idCardBack != "") {
                                        if (hospitalInfoBean.businessLicense != null && hospitalInfoBean.businessLicense != "") {
                                            if (hospitalInfoBean.practicingLicense != null && hospitalInfoBean.practicingLicense != "") {
                                                presenter.updateHospitalInfo(hospitalInfoBean)
                                            } else {
                                                ToastUtils.show("缺少医疗机构执业许可证")
                                            }
                                        } else {
                                            ToastUtils.show("缺少营业执照")
                                        }
                                    } else {
                                        ToastUtils.show("缺少身份证国徽面")
                                    }
                                } else {
                                    ToastUtils.show("缺少身份证人像面")
                                }
                            } else {
                                ToastUtils.show("请选择地区")
                            }
                        } else {
                            ToastUtils.show("请输入详细地址")
                        }
                    } else {
                        ToastUtils.show("请输入营业执照注册号")
                    }

                } else {
                    ToastUtils.show("请输入机构名称")
                }
            }

            // The area row gets a click handler only in edit mode, so in read-only mode the area
            // cannot be changed.
            layoutArea.setOnClickListener { selectAddress() }
        } else {
            textViewTitle.text = "诊所信息"
            textViewSave.text = "修改"
            imageViewIdCardHead.setImageResource(R.drawable.idcard_front)
            imageViewIdCardInsignia.setImageResource(R.drawable.idcard_back)
            layoutNotice.visibility = View.GONE
            textViewHead.visibility = View.GONE
            textViewBack.visibility = View.GONE
            // In read-only mode the button hands the current bean to CheckActivity with type 2
            // instead of editing in place.
            textViewSave.setOnClickListener {
                val intent = Intent(this@HospitalInfoActivity, CheckActivity::class.java)
                intent.putExtra("hospitalInfoBean", hospitalInfoBean)
                intent.putExtra("type", 2)
                startActivity(intent)
            }
        }

        // The ID card slots react only in edit mode. In read-only mode a tap does nothing, unlike
        // the two licence slots below.
        imageViewIdCardHead.setOnClickListener {
            if (isEdit) {
                // Option 0 re-picks the image and option 1 previews the current path. The request
                // code passed to forResult later tells onActivityResult and uploadImageSuccess
                // which slot the image belongs to.
                val dialog = ActionSheetDialog("请选择", null, "取消", null, arrayOf("重新上传", "查看大图"), this@HospitalInfoActivity, ActionSheetDialog.DialogType.ActionSheet, object : DialogClickListener {
                    override fun onItemClick(any: Any?, position: Int) {
                        when (position) {
                            0 -> {
                                // Limits the pick to a single image with compression enabled, and
                                // passes 200 as the minimum compress size.
                                PictureSelector.create(this@HospitalInfoActivity)
                                        .openGallery(PictureMimeType.ofImage())
                                        .maxSelectNum(1)
                                        .compress(true)
                                        .minimumCompressSize(200)
                                        .forResult(AppConstants.REQUEST_CODE_ID_CARD_FRONT)
                            }
                            1 -> {
                                DeviceUtils.previewImage(this@HospitalInfoActivity, hospitalInfoBean.idCardFront)
                            }
                        }
                    }

                })
                // Cancelable, so the sheet can be dismissed without choosing an option.
                dialog.setCancelable(true).show()
            }
        }
        // Same flow as the front slot, keyed by the back-side request code.
        imageViewIdCardInsignia.setOnClickListener {
            if (isEdit) {
                val dialog = ActionSheetDialog("请选择", null, "取消", null, arrayOf("重新上传", "查看大图"), this@HospitalInfoActivity, ActionSheetDialog.DialogType.ActionSheet, object : DialogClickListener {
                    override fun onItemClick(any: Any?, position: Int) {
                        when (position) {
                            0 -> {
                                PictureSelector.create(this@HospitalInfoActivity)
                                        .openGallery(PictureMimeType.ofImage())
                                        .maxSelectNum(1)
                                        .compress(true)
                                        .minimumCompressSize(200)
                                        .forResult(AppConstants.REQUEST_CODE_ID_CARD_BACK)
                            }
                            1 -> {
                                DeviceUtils.previewImage(this@HospitalInfoActivity, hospitalInfoBean.idCardBack)
                            }
                        }
                    }

                })
                dialog.setCancelable(true).show()
            }
        }
        // Same dialog as the ID card slots in edit mode. In read-only mode a tap previews the
        // stored licence image directly.
        imageViewBusinessLicense.setOnClickListener {
            if (isEdit) {
                val dialog = ActionSheetDialog("请选择", null, "取消", null, arrayOf("重新上传", "查看大图"), this@HospitalInfoActivity, ActionSheetDialog.DialogType.ActionSheet, object : DialogClickListener {
                    override fun onItemClick(any: Any?, position: Int) {
                        when (position) {
                            0 -> {
                                PictureSelector.create(this@HospitalInfoActivity)
                                        .openGallery(PictureMimeType.ofImage())
                                        .maxSelectNum(1)
                                        .compress(true)
                                        .minimumCompressSize(200)
                                        .forResult(AppConstants.REQUEST_CODE_BUSINESS_LICENSE)
                            }
                            1 -> {
                                DeviceUtils.previewImage(this@HospitalInfoActivity, hospitalInfoBean.businessLicense)
                            }
                        }
                    }

                })
                dialog.setCancelable(true).show()
            } else {
                DeviceUtils.previewImage(this@HospitalInfoActivity, hospitalInfoBean.businessLicense)
            }
        }
        // Mirrors the business licence slot, keyed by the practicing licence request code.
        imageViewPracticingLicense.setOnClickListener {
            if (isEdit) {
                val dialog = ActionSheetDialog("请选择", null, "取消", null, arrayOf("重新上传", "查看大图"), this@HospitalInfoActivity, ActionSheetDialog.DialogType.ActionSheet, object : DialogClickListener {
                    override fun onItemClick(any: Any?, position: Int) {
                        when (position) {
                            0 -> {
                                PictureSelector.create(this@HospitalInfoActivity)
                                        .openGallery(PictureMimeType.ofImage())
                                        .maxSelectNum(1)
                                        .compress(true)
                                        .minimumCompressSize(200)
                                        .forResult(AppConstants.REQUEST_CODE_PRACTICING_LICENSE)
                            }
                            1 -> {
                                DeviceUtils.previewImage(this@HospitalInfoActivity, hospitalInfoBean.practicingLicense)
                            }
                        }
                    }

                })
                dialog.setCancelable(true).show()
            } else {
                DeviceUtils.previewImage(this@HospitalInfoActivity, hospitalInfoBean.practicingLicense)
            }
        }
        // The licence images load in both modes, whereas the ID card images load only in edit
        // mode.
        ImageLoader.with(this).load(hospitalInfoBean.businessLicense).into(imageViewBusinessLicense)
        ImageLoader.with(this).load(hospitalInfoBean.practicingLicense).into(imageViewPracticingLicense)
    }

    /**
     * 选择地区
     */
    private fun selectAddress() {
        // Hides the keyboard first so it does not cover the picker dialog.
        hideSoftInput()
        val addressPicker = AddressPickerDialog(this)
        // Both calls keep the province and county columns shown, so a full three-level selection
        // is offered.
        addressPicker.setHideProvince(false)
        addressPicker.setHideCounty(false)
        addressPicker.setOnAddressSelectedListener(object : AddressPickerDialog.OnAddressSelectedListener {
            override fun onAddressSelected(province: Province?, city: City?, county: County?) {
                // Area ids arrive as strings and are parsed to Int. A non-numeric id throws
                // NumberFormatException, and parsing happens before the label is updated.
                hospitalInfoBean.hospitalProv = Integer.parseInt(province!!.areaId)
                hospitalInfoBean.hospitalCity = Integer.parseInt(city!!.areaId)
                // Without a county, the label shows only province and city, and the area id is
                // stored as 0.
                if (county == null) {
                    textViewArea.text = province.areaName + city.areaName
                    hospitalInfoBean.hospitalArea = 0
                } else {
                    textViewArea.text = province.areaName + city.areaName + county.areaName
                    hospitalInfoBean.hospitalArea = Integer.parseInt(county.areaId)
                }
                // Logs the three ids just stored in the bean.
                Logger.d("familyBean.provinceId = " + hospitalInfoBean.hospitalProv + " familyBean.cityId = " + hospitalInfoBean.hospitalCity + " familyBean.areaId = " + hospitalInfoBean.hospitalArea)
            }

            // On failure only a log entry is written, and the bean keeps its previous area.
            override fun onDataInitFailed() {
                Logger.e("数据初始化失败")
            }
        })
        // Loads the picker's data and shows it; the results arrive in the listener above.
        addressPicker.execute()
    }

    /**
     * The request code picks which bean field receives the path the presenter reports. An unknown
     * code changes nothing, and a failed upload never reaches this method, so the field keeps its
     * old value.
     */
    override fun uploadImageSuccess(path: String, code: Int) {

        if (code == AppConstants.REQUEST_CODE_ID_CARD_FRONT) {
            hospitalInfoBean.idCardFront = path
        } else if (code == AppConstants.REQUEST_CODE_ID_CARD_BACK) {
            hospitalInfoBean.idCardBack = path
        } else if (code == AppConstants.REQUEST_CODE_BUSINESS_LICENSE) {
            hospitalInfoBean.businessLicense = path
        } else if (code == AppConstants.REQUEST_CODE_PRACTICING_LICENSE) {
            hospitalInfoBean.practicingLicense = path
        }
    }

    /**
     * RefreshMine is posted first, then FinishInfo. Because this activity subscribes to
     * FinishInfo, the post ends up calling finish() on this screen.
     */
    override fun updateHospitalInfoSuccess() {
        ToastUtils.show("提交成功")
        EventBus.getDefault().post(EventCenter.RefreshMine())
        EventBus.getDefault().post(EventCenter.FinishInfo())
    }

    /**
     * Presenter errors are shown as a toast and leave the bean unchanged.
     */
    override fun showErr(errMessage: String) {
        ToastUtils.show(errMessage)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in initView, so a finished activity stops receiving events.
        EventBus.getDefault().unregister(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a confirmed pick is handled; a cancelled pick leaves the image views and the bean
        // untouched. Since maxSelectNum is 1, only the first entry of the list is read.
        if (resultCode == RESULT_OK) {
            val list = PictureSelector.obtainMultipleResult(data)
            val path: String
            // Prefers the compressed file, then the cropped file, then the original.
            if (list[0].isCompressed) {
                path = list[0].compressPath
            } else if (list[0].isCut) {
                path = list[0].cutPath
            } else {
                path = list[0].path
            }
            Logger.d("path = $path")
            // 压缩后的副本写到缓存目录再上传，用户的原图不动
            val uploadPath = File(cacheDir, File(path).name).path
            if (requestCode == AppConstants.REQUEST_CODE_ID_CARD_FRONT) {
                // The preview is decoded on the main thread from the picked file and shown right
                // away. It stays visible even if the upload later fails, while the bean still
                // holds the old path.
                imageViewIdCardHead.setImageBitmap(BitmapFactory.decodeFile(path))
                // Decoding, compressing, saving and the upload call all run on a new thread, so
                // presenter.uploadImage is invoked off the main thread.
                Thread(object : Runnable {
                    override fun run() {
                        val bytes = BitmapUtils.compressBitmap(BitmapFactory.decodeFile(path))
                        BitmapUtils.saveBitmap(bytes, uploadPath)
                        presenter.uploadImage(File(uploadPath), AppConstants.REQUEST_CODE_ID_CARD_FRONT)
                    }
                }).start()
            } else if (requestCode == AppConstants.REQUEST_CODE_ID_CARD_BACK) {
                // Same steps as the front slot, for the back-side image.
                imageViewIdCardInsignia.setImageBitmap(BitmapFactory.decodeFile(path))
                Thread(object : Runnable {
                    override fun run() {
                        val bytes = BitmapUtils.compressBitmap(BitmapFactory.decodeFile(path))
                        BitmapUtils.saveBitmap(bytes, uploadPath)
                        presenter.uploadImage(File(uploadPath), AppConstants.REQUEST_CODE_ID_CARD_BACK)
                    }
                }).start()
            } else if (requestCode == AppConstants.REQUEST_CODE_BUSINESS_LICENSE) {
                // Same steps, for the business licence image.
                imageViewBusinessLicense.setImageBitmap(BitmapFactory.decodeFile(path))
                Thread(object : Runnable {
                    override fun run() {
                        val bytes = BitmapUtils.compressBitmap(BitmapFactory.decodeFile(path))
                        BitmapUtils.saveBitmap(bytes, uploadPath)
                        presenter.uploadImage(File(uploadPath), AppConstants.REQUEST_CODE_BUSINESS_LICENSE)
                    }
                }).start()
            } else if (requestCode == AppConstants.REQUEST_CODE_PRACTICING_LICENSE) {
                // Same steps, for the practicing licence image.
                imageViewPracticingLicense.setImageBitmap(BitmapFactory.decodeFile(path))
                Thread(object : Runnable {
                    override fun run() {
                        val bytes = BitmapUtils.compressBitmap(BitmapFactory.decodeFile(path))
                        BitmapUtils.saveBitmap(bytes, uploadPath)
                        presenter.uploadImage(File(uploadPath), AppConstants.REQUEST_CODE_PRACTICING_LICENSE)
                    }
                }).start()
            }
        }
    }

    /**
     * Runs on the main thread and closes the screen whenever a FinishInfo event is posted,
     * including the one from updateHospitalInfoSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: EventCenter.FinishInfo) {
        finish()
    }

}
