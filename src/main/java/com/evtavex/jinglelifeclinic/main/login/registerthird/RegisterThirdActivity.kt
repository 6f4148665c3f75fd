// 注册第三步：上传身份证人像面/国徽面、营业执照、医疗机构执业许可证，提交注册
package com.evtavex.jinglelifeclinic.main.login.registerthird

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.widget.ImageView
import android.widget.RelativeLayout
import com.evtavex.jinglelife.base.BaseActivity
import com.evtavex.jinglelife.toast.DeviceUtils
import com.evtavex.jinglelife.toast.EventCenter
import com.evtavex.jinglelifeclinic.R
import com.evtavex.jinglelifeclinic.bean.RegisterBean
import com.evtavex.jinglelifeclinic.constants.AppConstants
import com.evtavex.jinglelifeclinic.util.BitmapUtils
import com.evtavex.jinglelifeclinic.util.toast.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import kotlinx.android.synthetic.main.activity_register_third.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

class RegisterThirdActivity : BaseActivity(), RegisterThirdContract.View {

    override lateinit var presenter: RegisterThirdContract.Presenter
    /**
     * Read from the launching intent, then filled with the four uploaded paths before it is
     * submitted.
     */
    private lateinit var registerBean: RegisterBean

    override fun initContentView(): Int = R.layout.activity_register_third

    override fun viewName(): String = "注册账号（3/3）"

    // 请求码对应的图片控件
    private fun imageViewOf(code: Int): ImageView? = when (code) {
        // The same mapping attaches the pickers and routes their results. An unknown code gives
        // null, which lets onActivityResult ignore results it never asked for.
        AppConstants.REQUEST_CODE_ID_CARD_FRONT -> imageViewIdCardHead
        AppConstants.REQUEST_CODE_ID_CARD_BACK -> imageViewIdCardInsignia
        AppConstants.REQUEST_CODE_BUSINESS_LICENSE -> imageViewBusinessLicense
        AppConstants.REQUEST_CODE_PRACTICING_LICENSE -> imageViewPracticingLicense
        else -> null
    }

    override fun initView() {
        // The register here pairs with unregister in onDestroy, so FinishRegister closes this
        // screen while it exists.
        EventBus.getDefault().register(this)
        presenter = RegisterThirdPresenter(this)
        val layoutParams = layoutStatusBar.layoutParams as RelativeLayout.LayoutParams
        layoutParams.height = DeviceUtils.StatusBarUtils.getStatusBarHeight(this)
        layoutStatusBar.layoutParams = layoutParams
        textViewTitle.text = "注册账号（3/3）"
        textViewSave.text = "取消"
        // Cancel posts FinishRegister instead of calling finish(), so this screen closes through
        // its own subscriber together with any other subscriber.
        textViewSave.setOnClickListener { EventBus.getDefault().post(EventCenter.FinishRegister()) }
        imageViewBack.setOnClickListener { finish() }

        registerBean = intent.getSerializableExtra("registerBean") as RegisterBean

        // Each picker uses its document's code as the request code, so the result says which
        // document was picked.
        for (code in arrayOf(AppConstants.REQUEST_CODE_ID_CARD_FRONT, AppConstants.REQUEST_CODE_ID_CARD_BACK, AppConstants.REQUEST_CODE_BUSINESS_LICENSE, AppConstants.REQUEST_CODE_PRACTICING_LICENSE)) {
            // The !! holds because every code in this array has a branch in imageViewOf.
            imageViewOf(code)!!.setOnClickListener {
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .compress(true)
                        .minimumCompressSize(200)
                        .forResult(code)
            }
        }

        buttonSubmit.setOnClickListener {
            when {
                // The first missing document is the one reported. A field is filled only after its
                // upload succeeds, so a document still uploading also counts as missing.
                registerBean.idCardFront.isNullOrEmpty() -> ToastUtils.show("请上传身份证人像面")
                registerBean.idCardBack.isNullOrEmpty() -> ToastUtils.show("请上传身份证国徽面")
                registerBean.businessLicense.isNullOrEmpty() -> ToastUtils.show("请上传营业执照")
                registerBean.practicingLicense.isNullOrEmpty() -> ToastUtils.show("请上传医疗机构执业许可证")
                else -> presenter.submitRegisterInfo(registerBean)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Looking up the view first rejects any request code that is not one of the four.
        val imageView = imageViewOf(requestCode)
        if (resultCode != Activity.RESULT_OK || imageView == null) return
        val media = PictureSelector.obtainMultipleResult(data).firstOrNull() ?: return
        val path = if (media.isCompressed) media.compressPath else if (media.isCut) media.cutPath else media.path
        // The preview shows the picked file at once, before the upload finishes and whether or not
        // it succeeds.
        imageView.setImageBitmap(BitmapFactory.decodeFile(path))
        Thread(Runnable {
            //压缩后的副本写到缓存目录再上传，用户的原图不动
            val uploadPath = File(cacheDir, File(path).name).path
            BitmapUtils.saveBitmap(BitmapUtils.compressBitmap(BitmapFactory.decodeFile(path)), uploadPath)
            // The request code goes along with the file so the success callback knows which field
            // to fill.
            presenter.uploadImage(File(uploadPath), requestCode)
        }).start()
    }

    override fun uploadImageSuccess(path: String, code: Int) {
        // Picking a document again replaces its earlier path, and codes outside the four change
        // nothing.
        when (code) {
            AppConstants.REQUEST_CODE_ID_CARD_FRONT -> registerBean.idCardFront = path
            AppConstants.REQUEST_CODE_ID_CARD_BACK -> registerBean.idCardBack = path
            AppConstants.REQUEST_CODE_BUSINESS_LICENSE -> registerBean.businessLicense = path
            AppConstants.REQUEST_CODE_PRACTICING_LICENSE -> registerBean.practicingLicense = path
        }
    }

    override fun registerSuccess() {
        // FinishRegister also reaches this screen's own subscriber, which calls finish() as well.
        EventBus.getDefault().post(EventCenter.RegisterMessage("注册成功，请等待审核"))
        EventBus.getDefault().post(EventCenter.FinishRegister())
        finish()
    }

    override fun showErr(errMessage: String) {
        ToastUtils.show(errMessage)
    }

    /**
     * EventBus selects this by the FinishRegister parameter type, and the function name plays no
     * part.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: EventCenter.FinishRegister) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops FinishRegister events from reaching this screen once it is
        // destroyed.
        EventBus.getDefault().unregister(this)
    }
}
