/*
 * Scans a code with the camera, or decodes it from one gallery image, and hands any non-empty
 * result to the presenter to look up a customer. The customer is shown in a dialog that offers to
 * add them, and a successful save posts a refresh event and closes the screen. initView builds the
 * presenter, registers this activity as the ZXingView delegate and starts the camera, after the
 * runtime permission is granted on M and above. isCameraOpened ties the lifecycle together:
 * startCamera sets it, onOpenCameraError clears it, and onResume restarts the camera only while it
 * is set, since onPause always stops the camera.
 */
package com.evtavex.jinglelifeclinic.main.scan;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtavex.jinglelife.base.BaseActivity;
import com.evtavex.jinglelife.toast.DeviceUtils;
import com.evtavex.jinglelife.toast.EventCenter;
import com.evtavex.jinglelifeclinic.R;
import com.evtavex.jinglelifeclinic.bean.ScanCustomerInfoBean;
import com.evtavex.jinglelifeclinic.util.toast.ToastUtils;
import com.evtavex.jinglelifeclinic.util.PermissionHelper;
import com.evtavex.jinglelifeclinic.util.SettingsOpener;
import com.evtavex.jinglelifeclinic.main.scan.core.QRCodeView;
import com.evtavex.jinglelifeclinic.main.scan.zxing.ZXingView;
import com.evtavex.jinglelifeclinic.view.dialog.ActionSheetDialog;
import com.evtavex.jinglelifeclinic.view.dialog.DialogClickListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * 基于zxing的扫码页面
 */
public class CodeScannerActivity extends BaseActivity implements CodeScannerContract.View, QRCodeView.Delegate {
    private RelativeLayout captureContainer = null;
    private RelativeLayout captureCropLayout = null;
    private int cropOffsetX = 0;
    private int cropOffsetY = 0;
    private boolean isScanning = true;
    /**
     * Flash starts off; toggleFlash flips this flag together with the matching ZXingView call, so
     * the flag and the hardware stay in step.
     */
    private boolean isFlashOff = true;
    /**
     * Stays false until startCamera runs, so a resume before the permission grant does not open
     * the camera.
     */
    private boolean isCameraOpened = false;
    private ZXingView zxingView;
    private ImageView topMaskView;
    private boolean isCameraBound;
    private LinearLayout scanHelpLayout;
    private CodeScannerPresenter presenter;


    @Override
    public Object getBasePresenter() {
        // Returns the field set in initView, so it is null until initView has run.
        return getPresenter();
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_scaner_code;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // onPause always stops the camera, so the preview is restarted here, but only once it has
        // been started successfully at least once.
        if (isCameraOpened) startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the camera each time the activity leaves the foreground; onResume restarts it.
        zxingView.stopCamera();
    }

    @Override
    protected void onDestroy() {
        zxingView.stopCamera();
        zxingView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void initView() {
        // Created before the delegate is set, because onScanSuccess calls into the presenter.
        presenter = new CodeScannerPresenter(this);
        topMaskView = findViewById(R.id.top_mask);
        captureContainer = findViewById(R.id.capture_containter);
        captureCropLayout = findViewById(R.id.capture_crop_layout);
        scanHelpLayout = findViewById(R.id.ll_scan_help);
        zxingView = findViewById(R.id.zXingView);
        zxingView.changeToScanBarcodeStyle();//设置控件为扫描某个条码类型码
        startScanLineAnimation();
        // Decoded results arrive in onScanSuccess and camera open failures in onOpenCameraError.
        zxingView.setDelegate(this);
        // Runtime permissions exist only from M; on older versions camera permission is granted at
        // install, so the camera starts directly.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            PermissionHelper.with(this).requestCamera(new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    startCamera();
                }

                @Override
                public void onDenied() {
                    // The only action, "去开启", has position 0 and opens settings; the dialog is not
                    // cancelable, so the user must choose.
                    new ActionSheetDialog("提示",
                            "扫描必须要开启摄像头权限，是否去开启?",
                            "取消",
                            null,
                            new String[]{"去开启"},
                            CodeScannerActivity.this,
                            ActionSheetDialog.DialogType.Alert,
                            new DialogClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    if (position == 0)
                                        new SettingsOpener(CodeScannerActivity.this).open();
                                }
                            }).setCancelable(false).show();
                }
            });
        } else {
            startCamera();
        }
    }
    /**
     * 开始扫码
     */
    private void startCamera() {
        // The flag is set before opening, so onResume will retry; an open failure reported to
        // onOpenCameraError resets it.
        isCameraOpened = true;
        zxingView.startCamera();//打开摄像头开始预览
        zxingView.startSpot();//开始扫码
    }

    /**
     * 扫描线动画
     */
    private void startScanLineAnimation() {
        ImageView imageView = findViewById(R.id.capture_scan_line);

        // X stays at full scale while Y grows from 0 to 1, so the line expands downward from the
        // view's top-left default pivot in each cycle.
        ScaleAnimation mAnimation = new ScaleAnimation(1.0f, 1.0f,
                0, 1.0f);
        // -1 repeats forever; RESTART with a linear interpolator gives an even sweep every 1200
        // ms.
        mAnimation.setRepeatCount(-1);
        mAnimation.setRepeatMode(Animation.RESTART);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setDuration(1200);
        imageView.startAnimation(mAnimation);
    }


    public int getCropOffsetX() {
        return cropOffsetX;
    }

    public void setCropOffsetX(int cropOffsetX) {
        this.cropOffsetX = cropOffsetX;
    }

    public int getCropOffsetY() {
        return cropOffsetY;
    }

    public void setCropOffsetY(int cropOffsetY) {
        this.cropOffsetY = cropOffsetY;
    }

    /**
     * Dispatches on the clicked view's id: the top mask toggles the flash, back closes, and the
     * picture button picks one gallery image.
     */
    public void btn(View view) {
        int id = view.getId();
        if (id == R.id.top_mask) {
            //开关闪光灯
            toggleFlash();

        } else if (id == R.id.top_back) {
            finish();

        } else if (id == R.id.top_openpicture) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                // One image only, with the in-gallery camera disabled; the pick returns through
                // onActivityResult.
                PermissionHelper.with(this).requestStorage(new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        PictureSelector.create(CodeScannerActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(1)
                                .isCamera(false)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }

                    @Override
                    public void onDenied() {
                        // Unlike the camera dialog this one is cancelable, because camera scanning
                        // still works without storage access.
                        new ActionSheetDialog("提示",
                                "解析本地图片二维码必须读取本地文件权限，是否去开启?",
                                "取消",
                                null,
                                new String[]{"去开启"},
                                CodeScannerActivity.this,
                                ActionSheetDialog.DialogType.Alert,
                                new DialogClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        if (position == 0)
                                            new SettingsOpener(CodeScannerActivity.this).open();
                                    }
                                }).setCancelable(true).show();
                    }
                });
            } else {
                PictureSelector.create(CodeScannerActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .isCamera(false)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        }
    }

    private void toggleFlash() {
        if (isFlashOff) {
            isFlashOff = false;
            zxingView.openFlashlight();//打开闪光灯
        } else {
            isFlashOff = true;
            zxingView.closeFlashlight();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked; the first selected image is decoded, and an empty list
        // or a decoding exception both end in the "识别失败" toast.
        if (resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            //查询选择图片
            try {
                zxingView.decodeQRCode(selectList.get(0).getPath());
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show("识别失败");
            }


        }
    }

    @Override
    public void onScanSuccess(String result) {
        // A null or empty scan is reported as a failure instead of being sent to the presenter.
        if (result != null && !result.equals("")) {
            presenter.getCustomerInfo(result);
        } else {
            ToastUtils.show("识别失败");
        }
    }

    @Override
    public void onOpenCameraError() {
        Logger.e("打开相机出错");
        // Cleared so onResume does not keep retrying a camera that failed to open.
        isCameraOpened = false;
    }

    @NotNull
    @Override
    public String viewName() {
        return getLocalClassName();
    }

    @Override
    public void showCustomer(@NotNull ScanCustomerInfoBean.DataBean customerInfo) {
        // Shows the name and formatted mobile; "添加" at position 0 saves the customer by the
        // scanned user's IMEI.
        new ActionSheetDialog("提示", "姓名：" + customerInfo.getUser().getName() + "\n" + "电话：" + DeviceUtils.StatusBarUtils.formatMobile(customerInfo.getUser().getMobile()), "取消", null,
                new String[]{"添加"}, CodeScannerActivity.this, ActionSheetDialog.DialogType.Alert, new DialogClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    presenter.saveCustomer(customerInfo.getUser().getIMEI());
                }
            }
        }).setCancelable(true).show();

    }

    @Override
    public void showSaveSuccess() {
        // Subscribers to RefreshHome reload before this screen closes.
        EventBus.getDefault().post(new EventCenter.RefreshHome());
        finish();
    }

    @Override
    public void showError(@NotNull String msg) {
        ToastUtils.show(msg);
    }


    public CodeScannerContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(CodeScannerContract.Presenter presenter) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
