// 图片工具：压缩、保存为 JPEG、清除缓存目录
package com.evtavex.jinglelifeclinic.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /** 长边缩到不超过 1280px，再以 JPEG 80 质量重新编码 */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        // A null input gives null.
        if (bitmap == null) return null;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int longer = Math.max(w, h);
        Bitmap scaled = bitmap;
        // For 4000x3000 the ratio is 0.32, giving 1280x960. A 1000x800 image is not scaled but is
        // still re-encoded.
        if (longer > MAX_SIDE) {
            float ratio = (float) MAX_SIDE / longer;
            // Math.max(1, ...) keeps a very thin image from rounding a side to 0, which
            // createScaledBitmap rejects.
            scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * ratio)),
                    Math.max(1, Math.round(h * ratio)), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        byte[] bytes = out.toByteArray();
        // Returns a new decoded copy that carries the JPEG loss. The input bitmap is not recycled
        // here and stays the caller's.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** 以 JPEG 写入 path，bitmap 为 null 时不做任何事 */
    public static void saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) return;
        FileOutputStream fos = null;
        try {
            // Overwrites any file already at path.
            fos = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
            fos.flush();
        } catch (IOException e) {
            // Write failures are only printed. The caller gets no sign that saving failed.
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** 清空内部与外部缓存目录的内容 */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        // The external cache directory can be null when external storage is unavailable, and
        // deleteContents returns early in that case.
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        if (dir == null) return;
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            // Empties a subdirectory before deleting it, since File.delete fails on a directory
            // that is not empty. Delete results are ignored, and the two top-level cache
            // directories themselves are kept.
            if (f.isDirectory()) deleteContents(f);
            f.delete();
        }
    }
}
