// 5.0 及以上的状态栏实现：直接设置窗口状态栏颜色，6.0 起支持浅色状态栏（深色图标）
package com.evtavex.jinglelifeclinic.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * For Android 5.0 and later. The bar color is set directly on the window; the light-bar flag needs
 * 6.0 and is checked in setLightStatusBar.
 */
public class LollipopStatusBarImpl {

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // setStatusBarColor shows only when FLAG_TRANSLUCENT_STATUS is clear and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, hence these two lines.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void setLightStatusBar(Activity activity, boolean light) {
        // Below 6.0 this does nothing, and the icons stay light.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = activity.getWindow().getDecorView();
        // Reads, changes and writes back the flags, so the other system UI flags are kept and only
        // the light-status-bar bit changes.
        int flags = decor.getSystemUiVisibility();
        if (light) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        else flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /** 折叠标题栏：状态栏透明，内容延伸到状态栏下，折叠后由 scrim 显示颜色 */
    public static void setCollapsingToolbarStatusBar(Activity activity, AppBarLayout appBarLayout,
                                                     CollapsingToolbarLayout collapsingToolbarLayout, Toolbar toolbar, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN lets content draw behind the transparent bar. LAYOUT_STABLE keeps the
        // insets from changing as the bars show or hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // With fitsSystemWindows these layouts take the status-bar inset into account, so their
        // content is not placed under the bar.
        appBarLayout.setFitsSystemWindows(true);
        collapsingToolbarLayout.setFitsSystemWindows(true);
        // The status-bar scrim colors the bar area once the toolbar has collapsed. The content
        // scrim colors the collapsed toolbar.
        collapsingToolbarLayout.setStatusBarScrimColor(color);
        collapsingToolbarLayout.setContentScrimColor(color);
    }

    public static void setCollapsingToolbarStatusBarCompat(Activity activity, AppBarLayout appBarLayout,
                                                           CollapsingToolbarLayout collapsingToolbarLayout, Toolbar toolbar, int color) {
        setCollapsingToolbarStatusBar(activity, appBarLayout, collapsingToolbarLayout, toolbar, color);
        // Dark status-bar icons take effect only on 6.0 and later.
        setLightStatusBar(activity, true);
    }
}
