// 设备相关工具：状态栏高度、手机号校验/打码、dp 转换、查看大图、身份证打码
package com.evtavex.jinglelife.toast;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evtavex.jinglelifeclinic.ImageLoader;

/**
 * Callers reach the status bar height, the mobile-number checks and the dp conversion through
 * DeviceUtils.StatusBarUtils.x.
 */
public class DeviceUtils {

    public static class StatusBarUtils {

        /** 状态栏高度（px），取不到时为 0 */
        public static int getStatusBarHeight(Context context) {
            // getIdentifier returns 0 when the platform has no such dimension resource, and the
            // next line turns that into a height of 0.
            int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        }

        /** 11 位、以 1 开头的手机号 */
        public static boolean isMobileNumber(String mobile) {
            // matches needs the whole string to fit the pattern: a 1 followed by exactly ten
            // digits. So 13812345678 passes, but 138123456789 or a leading space fails, and null
            // gives false.
            return mobile != null && mobile.matches("1\\d{10}");
        }

        /** 中间四位打码：138****5678 */
        public static String formatMobile(String mobile) {
            // Longer input keeps characters 0 to 2 and everything from index 7 on, so 13812345678
            // becomes 138****5678 and any extra trailing characters stay.
            if (mobile == null || mobile.length() < 11) return mobile;
            return mobile.substring(0, 3) + "****" + mobile.substring(7);
        }

        public static float dpToPx(Context context, float dp) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        }
    }

    /** 查看大图：全屏显示图片，点击关闭 */
    public static void previewImage(Context context, String url) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setContentDescription("查看大图");
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // MATCH_PARENT both ways makes the image view the whole dialog, so a tap anywhere reaches
        // its click listener.
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The load is asynchronous, so the dialog first shows black. A null or empty url leaves it
        // black, because ImageLoader then loads nothing.
        ImageLoader.with(context).load(url).into(imageView);
        dialog.show();
    }

    /** 身份证号保留前 6 位和后 4 位，中间打星 */
    public static String maskIdCard(String idCard) {
        // Input of ten characters or fewer would have nothing left to mask. An 18-character number
        // keeps 6 + 4 characters with 8 stars between them.
        if (idCard == null || idCard.length() <= 10) return idCard;
        StringBuilder sb = new StringBuilder(idCard.substring(0, 6));
        for (int i = 6; i < idCard.length() - 4; i++) sb.append('*');
        return sb.append(idCard.substring(idCard.length() - 4)).toString();
    }
}
