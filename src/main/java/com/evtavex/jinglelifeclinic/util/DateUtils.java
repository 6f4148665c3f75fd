// 日期工具
package com.evtavex.jinglelifeclinic.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Builds the timestamp used as a compact 14-digit string.
 */
public class DateUtils {

    /** 当前时间，格式 yyyyMMddHHmmss */
    public static String currentCompactDateTime() {
        // A new SimpleDateFormat is made on each call because the class is not thread-safe, so one
        // instance cannot be shared across threads.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }
}
