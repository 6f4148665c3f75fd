/*
 * Drives the clinic's profile screen: it shows the clinic name and avatar, lets the user pick a
 * new square-cropped avatar, and offers links to about, feedback, password, leader and hospital
 * details, plus clearing the cache and logging out. initView sets up the presenter, wires the
 * clicks and then calls presenter.start(). The presenter hands a HospitalInfoBean back through
 * showUserInfo, which stores it and binds the detail rows. A picked image comes back in
 * onActivityResult, where a compressed copy is written on a worker thread and passed to
 * presenter.modifyAvatar. The outcome returns through showAvatar or showError. A RefreshMine event
 * reruns presenter.start(), and the EventBus registration lasts from initView to onDestroy.
 */
package com.evtavex.jinglelifeclinic.main.mine

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.widget.LinearLayout
import com.evtavex.jinglelife.base.BaseActivity
import com.evtavex.jinglelife.toast.DeviceUtils
import com.evtavex.jinglelife.toast.EventCenter
import com.evtavex.jinglelifeclinic.ImageLoader
import com.evtavex.jinglelifeclinic.R
import com.evtavex.jinglelifeclinic.bean.HospitalInfoBean
import com.evtavex.jinglelifeclinic.bean.UserBean
import com.evtavex.jinglelifeclinic.constants.AppConstants
import com.evtavex.jinglelifeclinic.main.about.AboutActivity
import com.evtavex.jinglelifeclinic.main.feedback.FeedbackActivity
import com.evtavex.jinglelifeclinic.main.hospital.info.HospitalInfoActivity
import com.evtavex.jinglelifeclinic.main.hospital.leader.LeaderInfoActivity
import com.evtavex.jinglelifeclinic.main.login.LoginActivity
import com.evtavex.jinglelifeclinic.main.login.forgetpassword.ForgetPasswordActivity
import com.evtavex.jinglelifeclinic.util.BitmapUtils
import com.evtavex.jinglelifeclinic.util.PreferenceHelper
import com.evtavex.jinglelifeclinic.util.toast.ToastUtils
import com.evtavex.jinglelifeclinic.view.dialog.ActionSheetDialog
import com.evtavex.jinglelifeclinic.view.dialog.DialogClickListener
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import kotlinx.android.synthetic.main.activity_mine.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.litepal.LitePal
import java.io.File

class MineActivity : BaseActivity(), MineContract.View {

    override lateinit var presenter: MineContract.Presenter
    /**
     * The launching intent must carry a Serializable UserBean under "userBean", because the
     * non-null cast in initView throws if the extra is absent.
     */
    private lateinit var userBean: UserBean
    /**
     * Starts as an empty bean, so tapping the portrait before any data arrives shows the "no
     * avatar" toast. showUserInfo replaces it, and showAvatar updates its avatar in place.
     */
    private var hospitalInfoBean = HospitalInfoBean()

    override fun initView() {
        // Paired with the unregister in onDestroy; while registered, RefreshMine events reach
        // Event below.
        EventBus.getDefault().register(this)
        presenter = MinePresenter(this)
        (layoutStatusBar.layoutParams as LinearLayout.LayoutParams).height = DeviceUtils.StatusBarUtils.getStatusBarHeight(this)
        // Assigning the same params object back makes the view apply the new status-bar height set
        // on the line above.
        layoutStatusBar.layoutParams = layoutStatusBar.layoutParams

        userBean = intent.getSerializableExtra("userBean") as UserBean

        imageViewBack.setOnClickListener {
            finish()
        }

        // Allows one image, cropped 1:1 and compressed; the result arrives in onActivityResult
        // with request code CHOOSE_REQUEST.
        layoutHead.setOnClickListener {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .compress(true)
                    .showCropGrid(false)
                    .enableCrop(true)// 是否裁剪
                    .maxSelectNum(1)
                    .withAspectRatio(1, 1)
                    .forResult(PictureConfig.CHOOSE_REQUEST)
        }

        layoutAbout.setOnClickListener {
            startActivity(Intent(this, AboutActivity::class.java))
        }

        layoutFeedback.setOnClickListener {
            startActivity(Intent(this, FeedbackActivity::class.java))
        }

        layoutChangePassword.setOnClickListener {
            val intent = Intent(this, ForgetPasswordActivity::class.java)
            startActivity(intent)
        }

        layoutCleanCache.setOnClickListener {
            ActionSheetDialog("提示", "是否确定清除缓存？", "取消", null, arrayOf("确定"), this, ActionSheetDialog.DialogType.Alert, object : DialogClickListener {
                override fun onItemClick(any: Any, position: Int) {
                    // Position 0 is the only entry in the items array ("确定"), so the cache is
                    // cleared only on that confirm.
                    if (position == 0) {
                        BitmapUtils.clearCache(this@MineActivity)
                        ToastUtils.show("清除成功")
                    }
                }
            }).show()
        }
        layoutLogout.setOnClickListener {
            ActionSheetDialog("提示", "是否退出当前账号?", "取消", null, arrayOf("退出"), this, ActionSheetDialog.DialogType.Alert, object : DialogClickListener {
                override fun onItemClick(any: Any, position: Int) {
                    if (position == 0) {
                        //删除数据库缓存
                        LitePal.deleteAll(UserBean::class.java)
                        //删除首页搜索历史记录
                        PreferenceHelper(this@MineActivity, AppConstants.PREFS_NAME).remove("SearchHistory")
                        PreferenceHelper(this@MineActivity, AppConstants.PREFS_NAME).remove(AppConstants.PREF_KEY_TOKEN)
                        //跳转到登录页面
                        val intent = Intent(this@MineActivity, LoginActivity::class.java)
                        // CLEAR_TASK with NEW_TASK empties the back stack, so pressing back on the
                        // login screen cannot return to this logged-out screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        startActivity(intent)
                        finish()
                    }
                }
            }).setCancelable(false).show()
        }

        imageView_portrait.setOnClickListener {
            // A null avatar and an empty avatar both count as "not set".
            if (hospitalInfoBean.avatar != null && hospitalInfoBean.avatar != "") {
                DeviceUtils.previewImage(this, hospitalInfoBean.avatar)
            } else {
                ToastUtils.show("未设置头像")
            }
        }

        // Runs last, so every listener is already wired when the presenter starts reporting back.
        presenter.start()
    }

    override fun initContentView(): Int {
        return R.layout.activity_mine
    }

    override fun viewName(): String {
        return "我的"
    }

    /**
     * The leader and hospital rows get click listeners only here, so they do nothing until the
     * first call. Each later call replaces the listeners with ones that pass the newest bean.
     */
    override fun showUserInfo(hospitalInfoBean: HospitalInfoBean) {
        this.hospitalInfoBean = hospitalInfoBean
        textViewName.text = hospitalInfoBean.hospitalName
        if (hospitalInfoBean.avatar != null && hospitalInfoBean.avatar != "") {
            ImageLoader.with(this).load(hospitalInfoBean.avatar).into(imageView_portrait)
        }

        layoutLeaderInfo.setOnClickListener {
            val intent = Intent(this, LeaderInfoActivity::class.java)
            intent.putExtra("hospitalInfoBean", hospitalInfoBean)
            intent.putExtra("isEdit", false)
            startActivity(intent)
        }

        layoutHospitalInfo.setOnClickListener {
            val intent = Intent(this, HospitalInfoActivity::class.java)
            intent.putExtra("hospitalInfoBean", hospitalInfoBean)
            intent.putExtra("isEdit", false)
            startActivity(intent)
        }
    }

    override fun showAvatar(url: String) {
        // May be called from a worker thread, because modifyAvatar is started from the upload
        // thread in onActivityResult; the toast and the image load must run on the UI thread.
        runOnUiThread {
            ToastUtils.show("更换诊所头像成功")
            hospitalInfoBean.avatar = url
            ImageLoader.with(this).load(url).into(imageView_portrait)
        }
    }

    override fun showError(message: String) {
        runOnUiThread { ToastUtils.show(message) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed pick is ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // 图片选择结果回调
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    // Prefers the compressed file, then the cropped one, then the original. With
                    // compress and crop both enabled, a compressed result is used even when a
                    // cropped file also exists.
                    val path = if (selectList[0].isCompressed) {
                        selectList[0].compressPath
                    } else if (selectList[0].isCut) {
                        selectList[0].cutPath
                    } else {
                        selectList[0].path
                    }
                    // 压缩后的副本写到缓存目录再上传，用户的原图不动
                    val uploadPath = File(cacheDir, File(path).name).path
                    // Decoding, compressing and writing run off the main thread, and modifyAvatar
                    // is also called on this thread.
                    Thread(Runnable {
                        var bmp = BitmapFactory.decodeFile(path)
                        val newBitmap = BitmapUtils.compressBitmap(bmp)
                        BitmapUtils.saveBitmap(newBitmap, uploadPath)
                        presenter.modifyAvatar(File(uploadPath))
                    }).start()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread, so another screen can post RefreshMine to make this one reload its
     * data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: EventCenter.RefreshMine) {
        presenter.start()
    }
}
