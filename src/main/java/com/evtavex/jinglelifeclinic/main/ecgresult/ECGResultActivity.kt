/*
 * Shows an ECG recording passed in the launching intent as three waveform views in landscape, and
 * lets the user save one of them as a watermarked PNG. initView reads the ECGBean extra, turns
 * each sample's value into a string and hands the same list to every view. On save, a storage
 * permission check runs first on API 23 and above. allData_ecgViewBack is then drawn into a bitmap
 * on the calling thread, stamped with text, and written and announced to the media scanner on a
 * background thread.
 */
package com.evtavex.jinglelifeclinic.main.ecgresult

import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import com.evtavex.jinglelife.base.BaseActivity
import com.evtavex.jinglelife.toast.DeviceUtils
import com.evtavex.jinglelifeclinic.R
import com.evtavex.jinglelifeclinic.bean.ECGBean
import com.evtavex.jinglelifeclinic.bean.WaveData
import com.evtavex.jinglelifeclinic.util.DateUtils
import com.evtavex.jinglelifeclinic.util.PermissionHelper
import com.evtavex.jinglelifeclinic.util.SettingsOpener
import com.evtavex.jinglelifeclinic.util.toast.ToastUtils
import com.evtavex.jinglelifeclinic.view.dialog.ActionSheetDialog
import com.evtavex.jinglelifeclinic.view.dialog.DialogClickListener
import kotlinx.android.synthetic.main.activity_ecgresult.*
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList

class ECGResultActivity : BaseActivity() {
    override fun initView() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        val layoutParams =
                layoutStatusBar.layoutParams as RelativeLayout.LayoutParams
        // Sizes the status-bar placeholder to the real status bar height so the title row starts
        // below it.
        layoutParams.height = DeviceUtils.StatusBarUtils.getStatusBarHeight(this)
        layoutStatusBar.layoutParams = layoutParams

        imageViewAdd.visibility = View.INVISIBLE
        textViewTitle.text = "心电图"

        imageViewBack.setOnClickListener { finish() }

        textViewSave.visibility = View.VISIBLE
        textViewSave.text = "保存"

        textViewSave.setOnClickListener {
            // From API 23 storage is a runtime permission, so saving happens only in onGranted
            // there; older versions save directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 使用PermissionHelper
                PermissionHelper.with(this).requestStorage(object : PermissionHelper.PermissionCallback {
                    override fun onGranted() {
                        // The timestamp becomes the file name; saveMyBitmap adds the folder and
                        // extension.
                        var time = DateUtils.currentCompactDateTime()
                        saveMyBitmap(
                            time, createWatermarkBitmap(
                                createViewBitmap(allData_ecgViewBack), "测量数据仅供参考"

                            )
                        )

                    }

                    // The alert has a single button, so index 0 is the only choice that opens
                    // settings; setCancelable(false) keeps it from being dismissed with back or an
                    // outside tap.
                    override fun onDenied() {
                        ActionSheetDialog("提示", "保存为图片需要存储权限，是否去开启?", "取消", null,
                            arrayOf("去开启"),
                            this@ECGResultActivity, ActionSheetDialog.DialogType.Alert,
                            object : DialogClickListener {
                                override fun onItemClick(any: Any?, position: Int) {
                                    if (position == 0) {
                                        SettingsOpener(this@ECGResultActivity).open()
                                    }
                                }
                            }).setCancelable(false).show()
                    }
                })
            } else {
                // saveMyBitmap appends the ".png" extension itself
                var time = DateUtils.currentCompactDateTime()
                saveMyBitmap(
                    time, createWatermarkBitmap(
                        createViewBitmap(allData_ecgViewBack), "测量数据仅供参考"
                    )
                )
            }


        }


        // The cast throws if the extra is missing or of another type.
        var eCGBean: ECGBean = intent.getSerializableExtra("eCGBean") as ECGBean

        var stringList = ArrayList<String>()
        eCGBean.data.forEach { data: WaveData ->

            stringList.add(data.value.toString())

        }

        // With no samples, none of the views receives data.
        if (stringList.size > 0) {
            ecg_data_ecgView.setData(stringList)
            allData_ecgView.setData(stringList)
            // This is the view rendered into the saved image, so it gets its own colour, amplitude
            // 1.5 and stroke width 2.0.
            allData_ecgViewBack.setLineColor(R.color.colorDeepRed)
            allData_ecgViewBack.setAmplitude(1.5f)
            allData_ecgViewBack.setLineStrokeWidth(2.0f)
            allData_ecgViewBack.setData(stringList)

        }


    }

    //本地存储Bitmap
    private fun saveMyBitmap(bitmapName: String, mBitmap: Bitmap) {
        // Compression and file writes run off the UI thread; toasts are posted back with
        // runOnUiThread.
        Thread(Runnable {


            val sdCardDir = Environment.getExternalStorageDirectory()

            val sdPath = sdCardDir.path
            // 图片文件路径
            val filePath = "$sdPath/DCIM/Camera/$bitmapName.png"

            val file = File(filePath)
            try {
                // If the file already exists this returns false and the stream below overwrites
                // it.
                file.createNewFile()

                val fos = FileOutputStream(file)
                // PNG is lossless, so the quality value of 100 has no effect.
                mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)

                runOnUiThread {
                    ToastUtils.show(file.path)
                }

                fos.flush()
                fos.close()
            } catch (e: IOException) {
                e.printStackTrace()
                // Returning here skips the media scan broadcast.
                runOnUiThread { ToastUtils.show("保存失败") }
                return@Runnable
            }


            // The media scanner broadcast lets the gallery list the new file. It is sent only
            // after the write succeeded.
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val uri = Uri.fromFile(file)
            intent.data = uri
            sendBroadcast(intent)
        }).start()
    }

    private fun createViewBitmap(v: View): Bitmap {
        // The bitmap takes the view's current size, so the view must already be laid out;
        // createBitmap rejects zero width or height.
        val bitmap = Bitmap.createBitmap(
            v.width, v.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // An ARGB_8888 bitmap starts transparent, so the white fill gives the saved image an
        // opaque background behind the trace.
        canvas.drawColor(Color.WHITE)
        v.draw(canvas)
        return bitmap
    }

    /**
     * bitmap添加水印
     * @param src Bitmap源bitmap
     * *
     * @param watermark String水印文字
     * *
     * @return Bitmap图片
     */
    private fun createWatermarkBitmap(src: Bitmap, watermark: String): Bitmap {

        val w = src.width
        val h = src.height
        // Drawing onto a fresh bitmap leaves src unchanged.
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)// 创建一个新的和SRC长度宽度一样的位图
        val cv = Canvas(bitmap)
        val paint = Paint()
        paint.color = Color.parseColor("#333333")
        paint.textSize = 22f
        paint.isAntiAlias = true
        cv.drawBitmap(src, 0f, 0f, paint)//在 0，0坐标开始画入src

        // The y value is the text baseline, so the glyphs sit just above the point 15dp from the
        // top and left.
        cv.drawText(watermark, DeviceUtils.StatusBarUtils.dpToPx(this, 15f),
            DeviceUtils.StatusBarUtils.dpToPx(this, 15f), paint);// 在src的左上角画入水印
        cv.save()// 保存
        cv.restore()// 恢复
        return bitmap
    }


    override fun initContentView(): Int = R.layout.activity_ecgresult
    override fun viewName(): String = "心电图"
    override fun isSupportSwipeBack(): Boolean = false

}
