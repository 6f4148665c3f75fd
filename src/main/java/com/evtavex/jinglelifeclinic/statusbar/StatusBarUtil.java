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

    public static void setStatusBarColor2(Activity activity, int i) {
        if (Build.VERSION.SDK_INT >= 21) {
            LollipopStatusBarImpl.setStatusBarColor(activity, i);
        } else if (Build.VERSION.SDK_INT >= 19) {
            KitKatStatusBarImpl.setStatusBarColor(activity, i);
        }
    }

    public static void clearDarkMode(Activity activity) {
        setLightStatusBar(activity, false);
    }

    public static void setLightStatusBar(Activity activity, boolean z) {
        if (Build.VERSION.SDK_INT >= 21) {
            LollipopStatusBarImpl.setLightStatusBar(activity, z);
        } else if (Build.VERSION.SDK_INT >= 19) {
            KitKatStatusBarImpl.setLightStatusBar(activity);
        }
    }

    public static void setCollapsingToolbarStatusBar(@NonNull Activity activity, AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbarLayout, Toolbar toolbar, @ColorInt int i) {
        if (Build.VERSION.SDK_INT >= 21) {
            LollipopStatusBarImpl.setCollapsingToolbarStatusBar(activity, appBarLayout, collapsingToolbarLayout, toolbar, i);
        } else if (Build.VERSION.SDK_INT >= 19) {
            KitKatStatusBarImpl.setCollapsingToolbarStatusBar(activity, appBarLayout, collapsingToolbarLayout, toolbar, i);
        }
    }

    public static void setStatusBarColorCompat(Activity activity, int i) {
        if (Build.VERSION.SDK_INT >= 19) {
            boolean z = true;
            if (!setMiuiDarkMode(activity, true) && !setMeizuDarkMode(activity, true)) {
                z = false;
            }
            if (z) {
                if (Build.VERSION.SDK_INT >= 21) {
                    activity.getWindow().setStatusBarColor(i);
                } else if (Build.VERSION.SDK_INT >= 19) {
                    setStatusBarColor2(activity, i);
                }
            } else if (Build.VERSION.SDK_INT >= 23) {
                activity.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // light status bar icons combined with layout fullscreen
                int flags = 9216;
                activity.getWindow().getDecorView().setSystemUiVisibility(flags);
                activity.getWindow().setStatusBarColor(i);
                ViewGroup viewGroup = (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
                View childAt = viewGroup.getChildAt(0);
                if (childAt != null) {
                    childAt.setFitsSystemWindows(true);
                    ViewCompat.requestApplyInsets(childAt);
                }
            }
        }
    }

    public static void setCollapsingToolbarStatusBarCompat(Activity activity, AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbarLayout, Toolbar toolbar, int i) {
        if (Build.VERSION.SDK_INT >= 21) {
            LollipopStatusBarImpl.setCollapsingToolbarStatusBarCompat(activity, appBarLayout, collapsingToolbarLayout, toolbar, i);
        } else if (Build.VERSION.SDK_INT >= 19) {
            KitKatStatusBarImpl.setCollapsingToolbarStatusBarCompat(activity, appBarLayout, collapsingToolbarLayout, toolbar, i);
        }
    }

    static boolean setMiuiDarkMode(Activity activity, boolean z) {
        Class<?> cls = activity.getWindow().getClass();
        try {
            Class<?> cls2 = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int i = cls2.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(cls2);
            cls.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE).invoke(activity.getWindow(), Integer.valueOf(z ? i : 0), Integer.valueOf(i));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    static boolean setMeizuDarkMode(Activity activity, boolean z) {
        try {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            Field declaredField = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field declaredField2 = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            declaredField.setAccessible(true);
            declaredField2.setAccessible(true);
            int i = declaredField.getInt(null);
            int i2 = declaredField2.getInt(attributes);
            declaredField2.setInt(attributes, z ? i2 | i : (i ^ -1) & i2);
            activity.getWindow().setAttributes(attributes);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    static void setTopPadding(Activity activity, int i) {
        ViewGroup viewGroup = (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
        viewGroup.setPadding(0, i, 0, 0);
    }

    public static int dpToPx(Context context, float f) {
        return (int) TypedValue.applyDimension(1, f, context.getResources().getDisplayMetrics());
    }

}
