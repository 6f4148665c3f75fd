// The app's start (README): the clinic server stand-in on 127.0.0.1:8090 and the app under Robolectric,
// launched from its launcher with the real MyApplication; prints the screen that shows and its texts.
package com.evtavex.jinglelifeclinic;

import android.app.Activity;

import org.junit.Test;

public class AppStart extends AppTestBase {
    @Test
    public void start() {
        Activity screen = launch();
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            waitUntil(() -> true);
            if (peekNext() != null) {
                try {
                    screen = next(Class.forName(peekNext().getComponent().getClassName()).asSubclass(Activity.class));
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String t : texts(screen.getWindow().getDecorView())) System.out.println("  " + t);
    }
}
