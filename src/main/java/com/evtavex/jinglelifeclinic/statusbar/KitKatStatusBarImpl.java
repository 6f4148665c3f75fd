// 4.4 的状态栏实现：半透明状态栏，再盖一块状态栏高度的着色 View
package com.evtavex.jinglelifeclinic.statusbar;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.evtavex.jinglelife.toast.DeviceUtils;

/**
 * For Android 4.4: the status bar becomes translucent, and its color comes from a View added to
 * the decor at status-bar height. Content is moved down by the same height.
 */
public class KitKatStatusBarImpl {

    /**
     * The tag lets later calls find and recolor the same View instead of adding another one.
     */
    private static final String TAG_STATUS_VIEW = "kitkat_status_bar_view";

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int height = DeviceUtils.StatusBarUtils.getStatusBarHeight(activity);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View statusView = decor.findViewWithTag(TAG_STATUS_VIEW);
        if (statusView == null) {
            statusView = new View(activity);
            statusView.setTag(TAG_STATUS_VIEW);
            decor.addView(statusView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        statusView.setBackgroundColor(color);
        // Padding equal to the bar height keeps content from drawing under the translucent bar.
        StatusBarUtil.setTopPadding(activity, height);
    }

    /** 4.4 原生不支持深色图标，仅对 MIUI / Flyme 生效 */
    public static void setLightStatusBar(Activity activity) {
        // Tries the MIUI route first, and the Meizu route only when that returns false.
        if (!StatusBarUtil.setMiuiDarkMode(activity, true)) {
            StatusBarUtil.setMeizuDarkMode(activity, true);
        }
    }

    public static void setCollapsingToolbarStatusBar(Activity activity, AppBarLayout appBarLayout,
                                                     CollapsingToolbarLayout collapsingToolbarLayout, Toolbar toolbar, int color) {
        // No colored View is added here. The toolbar is padded down by the bar height, and the
        // collapsed color comes from the content scrim.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int height = DeviceUtils.StatusBarUtils.getStatusBarHeight(activity);
        // Sets the top padding rather than adding to it, so repeated calls do not stack.
        toolbar.setPadding(toolbar.getPaddingLeft(), height, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        collapsingToolbarLayout.setContentScrimColor(color);
    }

    public static void setCollapsingToolbarStatusBarCompat(Activity activity, AppBarLayout appBarLayout,
                                                           CollapsingToolbarLayout collapsingToolbarLayout, Toolbar toolbar, int color) {
        setCollapsingToolbarStatusBar(activity, appBarLayout, collapsingToolbarLayout, toolbar, color);
        setLightStatusBar(activity);
    }
}
