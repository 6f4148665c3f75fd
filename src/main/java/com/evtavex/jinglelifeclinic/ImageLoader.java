// 简单图片加载：后台线程下载（HTTP）或读取本地文件，主线程设置到 ImageView
package com.evtavex.jinglelifeclinic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each with() call builds a new loader, so the url set by load belongs to one request. All loaders
 * share the static pool and the main-thread handler.
 */
public class ImageLoader {

    /**
     * At most three images download or decode at once, and further requests wait in the pool's
     * queue.
     */
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private String url;

    public static ImageLoader with(Context context) {
        return new ImageLoader();
    }

    public ImageLoader load(String url) {
        this.url = url;
        return this;
    }

    public void into(final ImageView imageView) {
        // The url is copied before the task is queued, so a later load() on the same loader cannot
        // change what this task fetches.
        final String src = url;
        if (src == null || src.isEmpty() || imageView == null) return;
        // The tag is what the posted callback compares against, so a view that has been asked for
        // another url since then is left alone.
        imageView.setTag(src);
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(src);
                // A failed read or decode posts nothing, so the view keeps whatever it already
                // shows.
                if (bitmap == null) return;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // 视图已被复用去加载别的图片时不再设置
                        if (src.equals(imageView.getTag())) imageView.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    private static Bitmap decode(String src) {
        if (!src.startsWith("http://") && !src.startsWith("https://")) {
            return BitmapFactory.decodeFile(src.startsWith("file://") ? src.substring(7) : src);
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(src).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // Any status other than 200 gives no bitmap. An exception from connecting, reading or
            // decoding is printed and also gives null, and the connection is disconnected either
            // way.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
