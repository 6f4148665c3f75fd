// An ECG record opened from the health records: the waveform views draw its data; save writes a PNG
// with the watermark to DCIM/Camera.
package com.evtavex.jinglelifeclinic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.content.Context;
import android.os.Environment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.evtavex.jinglelifeclinic.main.ecgresult.ECGResultActivity;
import com.evtavex.jinglelifeclinic.view.ecgview.ECG_allData_View;
import com.evtavex.jinglelifeclinic.view.ecgview.WH_ECGView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.function.IntPredicate;

/**
 * NATIVE graphics mode makes Robolectric rasterize Canvas drawing into real pixels, so getPixel,
 * the colour counts and sameAs below see what the views actually drew.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EcgTest extends AppTestBase {
    /** Pixels of this colour in the top rows of b. */
    private static int count(Bitmap b, int rows, IntPredicate colour) {
        // Every column across the full width is scanned, but only rows 0 to rows-1, so rows must
        // not exceed the height or getPixel throws; count(png, 20, …) looks only at the top
        // 20-pixel band.
        int n = 0;
        for (int x = 0; x < b.getWidth(); x++) for (int y = 0; y < rows; y++) if (colour.test(b.getPixel(x, y))) n++;
        return n;
    }

    private static boolean red(int c) { // the trace, colorDeepRed #D81E06 (anti-aliased)
        // Shift binds tighter than &, so this is red minus green with alpha ignored: #D81E06 gives
        // 216 - 30 = 186, and a half blend with white, about 235 - 142 = 93, still passes, while
        // white and greys give 0.
        return (c >> 16 & 0xFF) - (c >> 8 & 0xFF) > 80;
    }

    private static boolean green(int c) { // colorECOBottomLine #1E9E5A
        // Green minus red: #1E9E5A gives 158 - 30 = 128, white and greys give 0 and the red trace
        // goes negative, so the red and green tests never match the same pixel.
        return (c >> 8 & 0xFF) - (c >> 16 & 0xFF) > 60;
    }

    private static boolean darkGrey(int c) { // the watermark's #333333
        // Red, green and blue must be equal and below 0x80, so #333333 (51 each) and black match,
        // while white, light grey and any tinted pixel do not.
        return (c >> 16 & 0xFF) == (c & 0xFF) && (c >> 8 & 0xFF) == (c & 0xFF) && (c & 0xFF) < 0x80;
    }

    private static Bitmap draw(View v) {
        // The bitmap takes the view's current size, so the view must already be laid out, since
        // createBitmap throws on a zero width or height; each call draws afresh.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    @Test
    public void waveformAndSave() {
        ViewPager pager = openRecords(login(), 0).findViewById(R.id.viewPager);
        // Page 3 is the ECG tab, as HealthRecordsTest checks the tab order; its fragment's view
        // must already exist or getView() returns null.
        RecyclerView ecgs = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView().findViewById(R.id.recyclerView);
        waitUntil(() -> ecgs.getChildCount() == 3); // 2 records and the end
        ecgs.getChildAt(0).findViewById(R.id.layoutECG).performClick();
        ECGResultActivity ecg = next(ECGResultActivity.class);

        // The saved image is later compared with the third view's size, not the waveform's.
        View wave = ecg.findViewById(R.id.ecg_data_ecgView), all = ecg.findViewById(R.id.allData_ecgView), back = ecg.findViewById(R.id.allData_ecgViewBack);
        Bitmap w = draw(wave), a = draw(all);
        // More than 100 matching pixels shows a trace was drawn, not a few stray edge pixels; the
        // waveform draws in red, the all-data view in green.
        assertTrue(count(w, w.getHeight(), EcgTest::red) > 100);
        assertTrue(count(a, a.getHeight(), EcgTest::green) > 100);

        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        // Both storage permissions are granted before the click so the save passes its permission
        // check; the folder above is made first and the file must land directly in it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(ecg, R.id.textViewSave);
        // The toast's text is the saved file's full path, which the next line opens.
        waitUntil(() -> toast() != null && toast().endsWith(".png"));
        File saved = new File(toast());
        assertEquals(dir, saved.getParentFile());
        // The name must be exactly 14 digits starting with 20, then .png.
        assertTrue(saved.getName().matches("20\\d{12}\\.png"));
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        assertNotNull(png);
        assertEquals(back.getWidth(), png.getWidth());
        assertEquals(back.getHeight(), png.getHeight());
        assertTrue(count(png, png.getHeight(), EcgTest::red) > 100); // the trace
        // Only the top 20 rows are scanned, so the watermark must be drawn there; the red trace
        // never passes the grey test.
        int grey = count(png, 20, EcgTest::darkGrey); // "测量数据仅供参考"
        assertTrue("watermark pixels: " + grey, grey > 20);
    }

    /** Lays the view out at 800x400 px, as a layout pass does. */
    private static <V extends View> V layout(V view) {
        // EXACTLY specs fix the size at 800x400 whatever the layout params say, and layout gives
        // the view the bounds that draw() reads.
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 800, 400);
        return view;
    }

    private static void touch(View view, int action, float x) {
        // Times and metaState are 0 and y stays at 10, so only x varies; the event goes straight
        // to onTouchEvent, skipping dispatch and any touch listener.
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
    }

    @Test
    public void waveformViewsTakeDataAfterLayoutAndScrollByTheDragDistance() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<String> data = new ArrayList<>();
        // 3000 samples of 30·sin(i/5) truncated to int, running -30 to 30 with a period of about
        // 31 samples; i = 8 gives sin(1.6) ≈ 0.9996, so 29.
        for (int i = 0; i < 3000; i++) data.add(String.valueOf((int) (30 * Math.sin(i / 5.0))));

        WH_ECGView wave = layout(new WH_ECGView(context, null)); // laid out empty, then given its data
        wave.setData(data);
        // The second layout repeats the same size, so the red count shows that data given after
        // the first layout is still drawn.
        assertTrue(count(draw(layout(wave)), 400, EcgTest::red) > 100);
        ECG_allData_View all = layout(new ECG_allData_View(context, null));
        all.setData(data);
        assertTrue(count(draw(layout(all)), 400, EcgTest::green) > 100);

        // dragged 100 px, drawn, then 100 px more: where one 200 px drag of another view puts it, also on a later redraw
        WH_ECGView dragged = new WH_ECGView(context, null), once = new WH_ECGView(context, null);
        for (WH_ECGView view : new WH_ECGView[]{dragged, once}) {
            view.setData(data);
            layout(view);
            touch(view, MotionEvent.ACTION_DOWN, 500);
        }
        touch(dragged, MotionEvent.ACTION_MOVE, 400);
        draw(dragged);
        touch(dragged, MotionEvent.ACTION_MOVE, 300);
        // The dragged view goes 500→400→300, 100 px each with a draw between, and must match the
        // single 500→300 move; redrawn, drawn again with no touch, must match as well.
        Bitmap twoMoves = draw(dragged), redrawn = draw(dragged);
        touch(once, MotionEvent.ACTION_MOVE, 300);
        Bitmap oneMove = draw(once);
        assertTrue(twoMoves.sameAs(oneMove));
        assertTrue(redrawn.sameAs(oneMove));
        assertTrue(count(oneMove, 400, EcgTest::red) > 100);
    }
}
