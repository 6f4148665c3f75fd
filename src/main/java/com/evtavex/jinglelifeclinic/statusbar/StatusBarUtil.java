/*
 * Static helpers that color the status bar and switch its icon mode, choosing an implementation by
 * SDK level. Lollipop and above go to LollipopStatusBarImpl, KitKat goes to KitKatStatusBarImpl,
 * and older versions do nothing. setStatusBarColorCompat first tries vendor dark-icon flags
 * through reflection, MIUI then Meizu, and falls back to the standard light-status-bar flag on M
 * and above. The remaining helpers set top padding on the content root and convert dp to pixels.
 */
package com.evtavex.jinglelifeclinic.statusbar;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class StatusBarUtil {

    /**
     * Below KitKat this is a no-op.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LollipopStatusBarImpl.setStatusBarColor(activity, color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            KitKatStatusBarImpl.setStatusBarColor(activity, color);
        }
    }

    public static void clearDarkMode(Activity activity) {
        // Equivalent to asking for a non-light status bar.
        setLightStatusBar(activity, false);
    }

    public static void setLightStatusBar(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LollipopStatusBarImpl.setLightStatusBar(activity, light);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The KitKat path takes no light flag, so the requested value is not passed on here.
            KitKatStatusBarImpl.setLightStatusBar(activity);
        }
    }

    public static void setCollapsingToolbarStatusBar(@NonNull Activity activity, AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbarLayout, Toolbar toolbar, @ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LollipopStatusBarImpl.setCollapsingToolbarStatusBar(activity, appBarLayout, collapsingToolbarLayout, toolbar, color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            KitKatStatusBarImpl.setCollapsingToolbarStatusBar(activity, appBarLayout, collapsingToolbarLayout, toolbar, color);
        }
    }

    public static void setStatusBarColorCompat(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The || short-circuits, so Meizu is tried only when the MIUI call fails; if either
            // applies, only the color remains to set.
            if (setMiuiDarkMode(activity, true) || setMeizuDarkMode(activity, true)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity.getWindow().setStatusBarColor(color);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    setStatusBarColor(activity, color);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                activity.getWindow().setStatusBarColor(color);
                // Because of LAYOUT_FULLSCREEN, the first content child is told to fit system
                // windows and insets are re-dispatched so it stays below the bar.
                ViewGroup viewGroup = activity.getWindow().findViewById(android.R.id.content);
                View childAt = viewGroup.getChildAt(0);
                // The content view may not have been set yet, in which case there is no child to
                // adjust.
                if (childAt != null) {
                    childAt.setFitsSystemWindows(true);
                    ViewCompat.requestApplyInsets(childAt);
                }
            }
        }
    }

    public static void setCollapsingToolbarStatusBarCompat(Activity activity, AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbarLayout, Toolbar toolbar, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LollipopStatusBarImpl.setCollapsingToolbarStatusBarCompat(activity, appBarLayout, collapsingToolbarLayout, toolbar, color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            KitKatStatusBarImpl.setCollapsingToolbarStatusBarCompat(activity, appBarLayout, collapsingToolbarLayout, toolbar, color);
        }
    }

    static boolean setMiuiDarkMode(Activity activity, boolean dark) {
        Class<?> windowClass = activity.getWindow().getClass();
        try {
            // On other ROMs this class is absent, so the lookup throws and the method returns
            // false.
            Class<?> layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkModeFlag = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParamsClass);
            // setExtraFlags(value, mask): the mask limits the change to the dark-mode bit, and the
            // value sets that bit when dark is true or clears it when false.
            windowClass.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE).invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    static boolean setMeizuDarkMode(Activity activity, boolean dark) {
        try {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            // These fields exist only on Meizu builds; elsewhere getDeclaredField throws and the
            // method returns false.
            Field darkIconField = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlagsField = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkIconField.setAccessible(true);
            meizuFlagsField.setAccessible(true);
            int darkIconFlag = darkIconField.getInt(null);
            int meizuFlags = meizuFlagsField.getInt(attributes);
            // Example: with meizuFlags 0b0100 and a flag bit of 0b0001, dark gives 0b0101 and
            // light gives 0b0100, leaving other bits untouched.
            meizuFlagsField.setInt(attributes, dark ? meizuFlags | darkIconFlag : ~darkIconFlag & meizuFlags);
            // The modified attributes object must be reapplied for the window to pick up the
            // change.
            activity.getWindow().setAttributes(attributes);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    static void setTopPadding(Activity activity, int padding) {
        ViewGroup viewGroup = activity.getWindow().findViewById(android.R.id.content);
        // Only the top padding is kept; any existing left, right or bottom padding is replaced
        // with 0.
        viewGroup.setPadding(0, padding, 0, 0);
    }

    public static int dpToPx(Context context, float dp) {
        // applyDimension scales dp by display density and the cast truncates: 10 dp at density
        // 2.75 gives 27.5, then 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

}
