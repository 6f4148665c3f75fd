// 打开本应用的系统设置详情页（用于手动开启权限）
package com.evtavex.jinglelifeclinic.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class SettingsOpener {

    private final Activity activity;

    public SettingsOpener(Activity activity) {
        this.activity = activity;
    }

    public void open() {
        // A "package" scheme URI with this app's package name makes the settings screen open
        // directly on this app's details page rather than on a list of apps.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
