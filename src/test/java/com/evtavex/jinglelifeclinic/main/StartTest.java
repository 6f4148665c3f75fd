// The app's start (Welcome -> Guide / Login / Home) and the guide.
package com.evtavex.jinglelifeclinic.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evtavex.jinglelifeclinic.AppTestBase;
import com.evtavex.jinglelifeclinic.R;
import com.evtavex.jinglelifeclinic.main.home.HomeActivity;
import com.evtavex.jinglelifeclinic.main.login.LoginActivity;
import com.evtavex.jinglelifeclinic.main.welcome.GuideActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * Native graphics let the downloaded guide images decode into real drawables, which the guide test
 * waits for.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestBase {

    @Test
    public void firstLaunchShowsGuideLaterLaunchesLoginOrHome() {
        // On a first launch the guide has not been seen, so the guide opens.
        launch();
        next(GuideActivity.class);

        LoginActivity login = loginScreen(); // guide seen, no user stored
        type(login, R.id.editTextAccount, "clinic01");
        type(login, R.id.editTextPassword, "123456");
        click(login, R.id.buttonLogin);
        next(HomeActivity.class);

        launch(); // user stored
        // Two seconds of main-looper time are run so the welcome screen moves on before the test
        // checks where it went.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        next(HomeActivity.class);
    }

    @Test
    public void guideTurnsServerImagesAndEnterIsRemembered() {
        launch();
        GuideActivity guide = next(GuideActivity.class);
        // The banner's first child is the ViewPager that holds the guide pages.
        ViewPager pager = (ViewPager) ((ViewGroup) guide.findViewById(R.id.banner)).getChildAt(0);
        // Two pages, one for each guide image URL the server gives.
        assertEquals(2, pager.getAdapter().getCount());
        String[] urls = {"http://127.0.0.1:8090/files/guide1.png", "http://127.0.0.1:8090/files/guide2.png"};
        for (int i = 0; i < 2; i++) {
            // Each page's tag holds its image URL, which checks that the pages keep the server's
            // order.
            ImageView page = (ImageView) pager.getChildAt(i);
            assertEquals(urls[i], page.getTag());
            waitUntil(() -> page.getDrawable() != null); // downloaded and decoded
        }
        assertEquals(0, pager.getCurrentItem());
        // 3.1 seconds of looper time turn the banner once, from page 0 to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(1, pager.getCurrentItem());

        // Entering finishes the guide and opens login, and is stored so that later launches skip
        // the guide.
        click(guide, R.id.buttonIn);
        assertNotNull(next(LoginActivity.class));
        assertTrue(guide.isFinishing());

        launch(); // the guide is not shown again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        next(LoginActivity.class);
    }
}
