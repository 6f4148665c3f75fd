// 意见反馈：填写内容、上传图片后提交
package com.evtavex.jinglelifeclinic.main.feedback

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.evtavex.jinglelife.base.BaseActivity
import com.evtavex.jinglelife.feedback.FeedbackPresenter
import com.evtavex.jinglelife.toast.DeviceUtils
import com.evtavex.jinglelifeclinic.ImageLoader
import com.evtavex.jinglelifeclinic.R
import com.evtavex.jinglelifeclinic.bean.FeedBackUploadBean
import com.evtavex.jinglelifeclinic.util.BitmapUtils
import com.evtavex.jinglelifeclinic.util.toast.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import kotlinx.android.synthetic.main.activity_feedback.*
import java.io.File

class FeedbackActivity : BaseActivity(), FeedbackActivityContract.View {

    override lateinit var presenter: FeedbackActivityContract.Presenter
    /**
     * Gathers the content and every uploaded file entry across callbacks, and is sent whole on
     * submit.
     */
    private val feedBackUploadBean = FeedBackUploadBean()

    override fun initContentView(): Int = R.layout.activity_feedback

    override fun viewName(): String = "意见反馈"

    override fun initView() {
        // The presenter must exist before any click or picker result uses it.
        presenter = FeedbackPresenter(this)
        val layoutParams = layoutStatusBar.layoutParams as RelativeLayout.LayoutParams
        layoutParams.height = DeviceUtils.StatusBarUtils.getStatusBarHeight(this)
        layoutStatusBar.layoutParams = layoutParams
        textViewTitle.text = "意见反馈"
        imageViewBack.setOnClickListener { finish() }
        // fileList starts empty rather than null, so uploads can append to it and a submit with no
        // pictures still sends a list.
        feedBackUploadBean.fileList = ArrayList()

        imageViewAddPicture.setOnClickListener {
            // One image per pick, compressed by the picker. The result returns to onActivityResult
            // under CHOOSE_REQUEST.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)
                    .compress(true)
                    .minimumCompressSize(200)
                    .forResult(PictureConfig.CHOOSE_REQUEST)
        }

        buttonSubmit.setOnClickListener {
            // Content of only whitespace is rejected, but the text is stored untrimmed.
            if (editTextContent.text.toString().trim() == "") {
                ToastUtils.show("请输入反馈内容")
            } else {
                feedBackUploadBean.content = editTextContent.text.toString()
                presenter.saveFeedBack(feedBackUploadBean)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and any other request code are ignored.
        if (resultCode != Activity.RESULT_OK || requestCode != PictureConfig.CHOOSE_REQUEST) return
        val media = PictureSelector.obtainMultipleResult(data).firstOrNull() ?: return
        // The compressed file comes first, then the cropped one, then the original.
        val path = if (media.isCompressed) media.compressPath else if (media.isCut) media.cutPath else media.path
        // Decoding, compressing and writing the bitmap run on a new thread, so they stay off the
        // main thread.
        Thread(Runnable {
            //压缩后的副本写到缓存目录再上传，用户的原图不动
            val uploadPath = File(cacheDir, File(path).name).path
            BitmapUtils.saveBitmap(BitmapUtils.compressBitmap(BitmapFactory.decodeFile(path)), uploadPath)
            presenter.uploadImage(File(uploadPath))
        }).start()
    }

    /**
     * Called once per successful upload. Each call adds one entry, so several pictures pile up in
     * the same bean.
     */
    override fun uploadImageSuccess(path: String) {
        val file = FeedBackUploadBean.FileListBean()
        file.filePath = path
        // The name is the text after the last slash, so a/b/c.jpg gives c.jpg.
        file.fileName = path.substringAfterLast('/')
        file.fileType = "image"
        feedBackUploadBean.fileList.add(file)
        // 缩略图放在“添加图片”按钮之前
        val size = DeviceUtils.StatusBarUtils.dpToPx(this, 80f).toInt()
        val imageView = ImageView(this)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        val params = LinearLayout.LayoutParams(size, size)
        params.rightMargin = size / 8
        // Inserting at childCount - 1 keeps the add button last. With only the button present, the
        // first thumbnail goes to index 0.
        layoutPictures.addView(imageView, layoutPictures.childCount - 1, params)
        // The thumbnail loads from the returned server path, not from the local copy.
        ImageLoader.with(this).load(path).into(imageView)
    }

    override fun saveFeedBackSuccess() {
        ToastUtils.show("提交成功")
        finish()
    }

    override fun showErr(message: String) {
        ToastUtils.show(message)
    }
}
