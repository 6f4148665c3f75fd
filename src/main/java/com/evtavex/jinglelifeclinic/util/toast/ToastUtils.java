// Toast 工具：用 Application 上下文在主线程弹出短 Toast
package com.evtavex.jinglelifeclinic.util.toast;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Holds the application context rather than an activity, so the static field does not keep a
     * finished activity alive.
     */
    private static Context appContext;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void show(final CharSequence text) {
        // Empty text, or a call made before any context was set, is ignored silently instead of
        // throwing.
        if (TextUtils.isEmpty(text) || appContext == null) return;
        // Calls on the main thread show the toast directly. Calls from other threads are posted to
        // the main looper, so the toast appears after the main thread's current work.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /** 未调用 init 时，从第一个创建的 Activity 取得上下文 */
    public static Application.ActivityLifecycleCallbacks lifecycleCallbacks() {
        // Register the returned object with Application.registerActivityLifecycleCallbacks. Only
        // onActivityCreated acts, and only while appContext is still null, so an explicit init is
        // never overwritten.
        return new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // init calls getApplicationContext, so even when it is given an activity it keeps
                // the application context.
                if (appContext == null) init(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        };
    }
}
