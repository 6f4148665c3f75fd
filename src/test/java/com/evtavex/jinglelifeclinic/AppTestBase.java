// Test base: the app runs under Robolectric from its manifest, against the clinic server stand-in.
package com.evtavex.jinglelifeclinic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtavex.clinicserver.ClinicServer;
import com.evtavex.jinglelifeclinic.constants.AppConstants;
import com.evtavex.jinglelifeclinic.main.home.HomeActivity;
import com.evtavex.jinglelifeclinic.main.login.LoginActivity;
import com.evtavex.jinglelifeclinic.main.measuringinstrumentresult.MeasuringInstrumentResultActivity;
import com.evtavex.jinglelifeclinic.util.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ClinicServer server;

    @Before
    public void startServer() throws Exception {
        // Retrofit posts callbacks to the main looper only on Dalvik; make its platform the device's one.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        server = new ClinicServer(8090);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the app as Android does: the launcher activity of the package. */
    protected Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(intent);
        return open(intent);
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the next activity the app started, checking its class. */
    protected <T extends Activity> T next(Class<T> expected) {
        waitUntil(() -> peekNext() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    protected Intent peekNext() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** Runs the main looper (network callbacks land there) until the condition holds. */
    protected void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A code of the same length that differs from this one in its first digit. */
    protected static String otherCode(String code) {
        return (code.charAt(0) == '9' ? "0" : "9") + code.substring(1);
    }

    protected void waitForToast(String text) {
        waitUntil(() -> text.equals(toast()));
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A later launch (guide seen, no stored user): Welcome waits 1 s, then Login. */
    protected LoginActivity loginScreen() {
        new PreferenceHelper(RuntimeEnvironment.getApplication(), AppConstants.PREFS_NAME).put(AppConstants.PREF_KEY_FIRST_LAUNCH, false);
        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return next(LoginActivity.class);
    }

    /** Clicks the view that opens the picture picker and picks a picture. */
    protected void pickPicture(Activity activity, int id) {
        click(activity, id);
        pickPicture(activity);
    }

    /** Clicks until the click shows this toast (null: none), for checks that wait on background uploads. */
    protected void clickUntilToast(Activity activity, int id, String expected) {
        waitUntil(() -> {
            ShadowToast.reset();
            activity.findViewById(id).performClick();
            return Objects.equals(expected, toast());
        });
    }

    /** Opens the health records of the patient at this position of Home's list. */
    protected MeasuringInstrumentResultActivity openRecords(Activity home, int position) {
        android.support.v7.widget.RecyclerView patients = home.findViewById(R.id.recyclerView);
        waitUntil(() -> patients.getChildCount() > position + 1);
        patients.getChildAt(position).performClick();
        return next(MeasuringInstrumentResultActivity.class);
    }

    /** The latest dialog's texts; then clicks its button (AlertDialog.BUTTON_POSITIVE etc.), or none when which is 0. */
    protected List<String> answerDialog(int which) {
        android.support.v7.app.AlertDialog d = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(d);
        List<String> shown = texts(d.getWindow().getDecorView());
        if (which != 0) d.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    /** The texts a person sees on the screen. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t.length() == 0) t = ((TextView) view).getHint();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Logs in on the login screen with the seed account (token and user stored); returns Home. */
    protected HomeActivity login() {
        Activity login = open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        type(login, R.id.editTextAccount, "clinic01");
        type(login, R.id.editTextPassword, "123456");
        click(login, R.id.buttonLogin);
        return next(HomeActivity.class);
    }

    private final List<File> picked = new ArrayList<>();

    /** The pictures picked in this test are still the seed PNG: the app uploads a compressed copy, not the user's file. */
    protected void assertPickedPicturesUnchanged() throws IOException {
        byte[] seed = Files.readAllBytes(new File("stubs/server/files/guide1.png").toPath());
        for (File file : picked) assertArrayEquals(file.getPath(), seed, Files.readAllBytes(file.toPath()));
    }

    /** Answers the gallery the activity opened last with a picture (a copy of a seed PNG in the app's files, as a gallery file lies outside the cache). */
    protected void pickPicture(Activity activity) {
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        File file = new File(activity.getFilesDir(), "picked" + System.nanoTime() + ".png");
        picked.add(file);
        try {
            Files.copy(new File("stubs/server/files/guide1.png").toPath(), file.toPath());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Taps an item of the action sheet (list dialog) shown last, by its label. */
    protected void chooseItem(String label) {
        ListView list = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no item " + label);
    }
}
