// 应用级工具的初始化：把 Application 上下文交给需要它的工具
package com.evtavex.jinglelifeclinic.util;

import com.evtavex.jinglelifeclinic.MyApplication;
import com.evtavex.jinglelifeclinic.util.toast.ToastUtils;

public class AppInitializer {

    public static void init() {
        // Passes the application instance to ToastUtils, reading it through the Kotlin companion's
        // generated getter.
        ToastUtils.init(MyApplication.Companion.getMApplication());
    }
}
