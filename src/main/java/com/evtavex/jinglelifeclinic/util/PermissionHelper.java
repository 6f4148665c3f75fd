// 运行时权限申请：已授权立即回调，否则申请并在结果返回时回调（BaseActivity 转发结果）
package com.evtavex.jinglelifeclinic.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

public class PermissionHelper {

    private static final int REQUEST_CAMERA = 201;
    private static final int REQUEST_STORAGE = 202;
    private static final int REQUEST_CALL_PHONE = 203;

    // 等待结果的回调，按请求码保存
    private static final Map<Integer, PermissionCallback> PENDING = new HashMap<>();

    private final Activity activity;

    private PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public static PermissionHelper with(Activity activity) {
        return new PermissionHelper(activity);
    }

    public void requestCamera(PermissionCallback callback) {
        request(REQUEST_CAMERA, callback, Manifest.permission.CAMERA);
    }

    public void requestStorage(PermissionCallback callback) {
        request(REQUEST_STORAGE, callback,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void requestCallPhone(PermissionCallback callback) {
        request(REQUEST_CALL_PHONE, callback, Manifest.permission.CALL_PHONE);
    }

    /**
     * Calls back at once only if every listed permission is already granted. If any one is
     * missing, the whole group is requested again.
     */
    private void request(int requestCode, PermissionCallback callback, String... permissions) {
        boolean granted = true;
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            callback.onGranted();
            return;
        }
        // The callback is stored before requesting because the result arrives later through the
        // activity and is matched back by request code.
        PENDING.put(requestCode, callback);
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Removing the entry makes each callback fire at most once, and codes that are unknown or
        // already handled return early.
        PermissionCallback callback = PENDING.remove(requestCode);
        if (callback == null) return;
        // An empty result array counts as denied. Otherwise one non-granted entry denies the whole
        // group. For example, a storage request with read granted but write denied calls onDenied.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) callback.onGranted();
        else callback.onDenied();
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }
}
