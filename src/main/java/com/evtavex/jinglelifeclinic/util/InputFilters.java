// 输入过滤器：插入的文字须整体匹配正则，否则拒绝并提示
package com.evtavex.jinglelifeclinic.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.evtavex.jinglelifeclinic.util.toast.ToastUtils;

import java.util.regex.Pattern;

public class InputFilters {

    public static InputFilter getRegexFilter(Context context, final String toast, String regex) {
        final Pattern pattern = Pattern.compile(regex);
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // When start >= end, nothing is being inserted, as in a deletion, so returning
                // null lets the change pass through unchanged.
                if (start >= end) return null; // 删除
                // The whole inserted slice must match. For example, pasting "a1" against [0-9]+ is
                // rejected as a unit rather than trimmed to "1". Returning null keeps the source
                // text as it is.
                if (pattern.matcher(source.subSequence(start, end)).matches()) return null;
                ToastUtils.show(toast);
                // Returning an empty string drops the insertion entirely, so the field keeps its
                // previous text.
                return "";
            }
        };
    }
}
