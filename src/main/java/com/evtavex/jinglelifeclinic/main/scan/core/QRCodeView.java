// Camera preview that decodes its frames (or a picture file) off the main thread; the decoder is the subclass's.
package com.evtavex.jinglelifeclinic.main.scan.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Owns the camera, its preview surface and one decode thread; subclasses supply only processData.
 * Opening the camera and creating the surface can happen in either order, so startPreview runs
 * from whichever of startCamera and surfaceCreated comes second.
 */
public abstract class QRCodeView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * onScanSuccess receives the decoded text from a preview frame, or the text or null from
     * decodeQRCode. onOpenCameraError follows any failure in opening the camera or starting its
     * preview.
     */
    public interface Delegate {
        void onScanSuccess(String result);

        void onOpenCameraError();
    }

    /**
     * Decode results are posted here, so delegate calls and later changes to spotting happen on
     * the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single worker decodes one image at a time. A new preview frame is requested only after the
     * previous result is posted, so at most one frame is in flight, and picture decodes queue
     * behind it.
     */
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final SurfaceView surfaceView;
    private Delegate delegate;
    private Camera camera;
    /**
     * surfaceReady follows the surface callbacks. previewing is true from a successful
     * startPreview until release or surface destruction. spotting stays on from startSpot until a
     * result arrives or stopCamera runs.
     */
    private boolean surfaceReady;
    private boolean previewing;
    private boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Decodes one image; returns the text or null when nothing is found. Runs off the main thread. */
    protected abstract String processData(LuminanceSource source);

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        // A second call while a camera is open does nothing.
        if (camera != null) return;
        try {
            // Camera.open() with no argument opens the first back-facing camera and returns null
            // when there is none, hence the explicit check.
            camera = Camera.open();
            if (camera == null) throw new IllegalStateException("no back camera");
            // Rotates only what is displayed. The frame bytes given to onPreviewFrame keep the
            // sensor's orientation.
            camera.setDisplayOrientation(90);
            try {
                Camera.Parameters parameters = camera.getParameters();
                List<String> modes = parameters.getSupportedFocusModes();
                // Continuous focus is set only when the camera lists it. Otherwise the default
                // mode stays.
                if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    camera.setParameters(parameters);
                }
            } catch (Exception ignored) {
                // 不支持自动对焦也可以扫码
            }
            // If the surface already exists, the preview starts now; otherwise surfaceCreated
            // starts it later.
            if (surfaceReady) startPreview();
        } catch (Exception e) {
            // After a failure the camera is null again, so a later startCamera can retry.
            releaseCamera();
            if (delegate != null) delegate.onOpenCameraError();
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
            previewing = true;
            // If startSpot was called before the preview ran, this is where the first frame is
            // requested.
            requestFrame();
        } catch (Exception e) {
            releaseCamera();
            if (delegate != null) delegate.onOpenCameraError();
        }
    }

    /** Starts decoding preview frames until one gives a result. */
    public void startSpot() {
        // Can come before or after startCamera. requestFrame does nothing until the preview is
        // running, and startPreview calls it again.
        spotting = true;
        requestFrame();
    }

    private void requestFrame() {
        if (spotting && previewing && camera != null) {
            // A one-shot callback delivers a single frame and then unregisters. Scanning continues
            // only because each failed decode calls requestFrame again.
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        // Frames that arrive after stopCamera, or without data, are dropped.
        if (!spotting || camera == null || data == null) return;
        // The preview size is read from the camera so the luminance source matches the frame's
        // real dimensions. The whole frame is used as the crop area.
        Camera.Size size = cam.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        decoder.execute(() -> {
            // PlanarYUVLuminanceSource reads only the luminance plane. In the default NV21 preview
            // format, that plane is the first width*height bytes.
            String result = decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
            mainHandler.post(() -> {
                // Checked again on the main thread because stopCamera may have run while the frame
                // was being decoded.
                if (!spotting) return;
                if (result != null) {
                    // Cleared before the delegate call, so one scan gives one callback. Scanning
                    // again needs another startSpot.
                    spotting = false;
                    if (delegate != null) delegate.onScanSuccess(result);
                } else {
                    requestFrame();
                }
            });
        });
    }

    /**
     * Any exception from the subclass decoder counts as nothing found.
     */
    private String decode(LuminanceSource source) {
        try {
            return processData(source);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The decode thread keeps running, so startCamera and startSpot can be used again later; only
     * onDestroy shuts it down.
     */
    public void stopCamera() {
        spotting = false;
        releaseCamera();
    }

    private void releaseCamera() {
        previewing = false;
        if (camera != null) {
            try {
                // Exceptions here are ignored so that release() still runs and camera is cleared.
                camera.setOneShotPreviewCallback(null);
                camera.stopPreview();
            } catch (Exception ignored) {
            }
            camera.release();
            camera = null;
        }
    }

    /**
     * Meant as the last call. After shutdownNow the executor accepts no further tasks, and any
     * results already posted are removed.
     */
    public void onDestroy() {
        stopCamera();
        decoder.shutdownNow();
        mainHandler.removeCallbacksAndMessages(null);
        delegate = null;
    }

    public void openFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        // Only acts while a camera is open. If the mode cannot be set, the camera settings stay as
        // they were.
        if (camera == null) return;
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        } catch (Exception ignored) {
            // 没有闪光灯
        }
    }

    /** Decodes the code in a picture file; the text, or null, goes to onScanSuccess. */
    public void decodeQRCode(final String picturePath) {
        // Runs on the decode thread, so a picture waits behind any frame being decoded.
        decoder.execute(() -> {
            String result = null;
            Bitmap bitmap = decodeSampled(picturePath);
            // If the file cannot be decoded, null is delivered as the result.
            if (bitmap != null) {
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                int[] pixels = new int[w * h];
                bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
                // The pixels have already been copied into the array, so the bitmap can be
                // recycled before decoding.
                bitmap.recycle();
                result = decode(new RGBLuminanceSource(w, h, pixels));
            }
            final String text = result;
            mainHandler.post(() -> {
                // Unlike preview results, this ignores spotting and also delivers null.
                if (delegate != null) delegate.onScanSuccess(text);
            });
        });
    }

    private static Bitmap decodeSampled(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image dimensions into options.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample until the longer side is at most 1024. For 4000x3000, 4000/2 is 2000
        // and 4000/4 is 1000, so a sample of 4 gives about 1000x750. For an unreadable file the
        // sizes are -1, the loop is skipped and the second decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / sample > 1024) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        // Covers the case where startCamera ran before the surface existed.
        if (camera != null && !previewing) startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview is stopped but the camera stays open. Because previewing becomes false, the
        // next surfaceCreated restarts the preview.
        surfaceReady = false;
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (Exception ignored) {
            }
        }
        previewing = false;
    }
}
