// About, and back and swipe-back closing a screen.
package com.evtavex.jinglelifeclinic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evtavex.jinglelifeclinic.bean.ECGBean;
import com.evtavex.jinglelifeclinic.main.about.AboutActivity;
import com.evtavex.jinglelifeclinic.main.ecgresult.ECGResultActivity;
import com.evtavex.jinglelifeclinic.main.mine.MineActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AboutAndBackTest extends AppTestBase {
    /**
     * Kept across calls to about(), so a second call opens About again from the same Mine without
     * a second login.
     */
    private Activity mine;

    private Activity about() {
        if (mine == null) {
            click(login(), R.id.imageViewMine);
            mine = next(MineActivity.class);
        }
        click(mine, R.id.layoutAbout);
        return next(AboutActivity.class);
    }

    /** A swipe from the left edge to the given share of the width, on the screen's decor view. */
    private static void swipe(Activity screen, float share) {
        // Events go to the decor so they pass through any swipe-back layout that wraps the
        // content, as a finger would.
        View decor = screen.getWindow().getDecorView();
        float y = decor.getHeight() / 2f, width = decor.getWidth();
        assertTrue(width > 0);
        long down = SystemClock.uptimeMillis();
        // Down at x 5, inside the left edge zone, then moves to half and then the full share, then
        // up. With width 480 and share 0.8, dx reaches 379, an offset of about 0.79.
        float[][] moves = {{MotionEvent.ACTION_DOWN, 5}, {MotionEvent.ACTION_MOVE, width * share / 2},
                {MotionEvent.ACTION_MOVE, width * share}, {MotionEvent.ACTION_UP, width * share}};
        for (float[] m : moves) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), (int) m[0], m[1], y, 0);
            decor.dispatchTouchEvent(event);
            event.recycle();
            // Idling after each event runs work posted to the main looper before the next event.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aboutShowsTheAppNameAndVersion() {
        Activity about = about();
        assertEquals("关于我们", text(about, R.id.textViewTitle));
        assertEquals("诊所助手", text(about, R.id.textViewAppName));
        assertEquals("版本 V1.0", text(about, R.id.textViewVersion));
    }

    @Test
    public void backAndALongSwipeFromTheLeftEdgeCloseAScreen() {
        Activity about = about();
        about.onBackPressed();
        assertTrue(about.isFinishing());

        about = about();
        // A 0.2 swipe stays below the 0.3 default threshold, so the screen remains.
        swipe(about, 0.2f);
        assertFalse(about.isFinishing());
        swipe(about, 0.8f);
        assertTrue(about.isFinishing());
        // The swipe closes only the top screen, not Mine beneath it.
        assertFalse(mine.isFinishing());

        ECGBean ecg = new Gson().fromJson("{\"Time\":\"2024-05-03 10:00:00\",\"HR\":75,\"Data\":[{\"Value\":40},{\"Value\":90}]}", ECGBean.class);
        Activity result = open(new Intent(RuntimeEnvironment.getApplication(), ECGResultActivity.class).putExtra("eCGBean", ecg));
        swipe(result, 0.8f);
        // The ECG result screen stays open after the same long swipe; only the back press closes
        // it.
        assertFalse(result.isFinishing());
        result.onBackPressed();
        assertTrue(result.isFinishing());
    }
}
