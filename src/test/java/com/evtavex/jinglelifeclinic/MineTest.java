// Mine from Home: the clinic's name and avatar from the server, a new avatar (picked, compressed,
// uploaded, set on the server), the preview of the avatar, clean cache, the entries, logout.
package com.evtavex.jinglelifeclinic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evtavex.jinglelifeclinic.bean.UserBean;
import com.evtavex.jinglelifeclinic.constants.AppConstants;
import com.evtavex.jinglelifeclinic.main.about.AboutActivity;
import com.evtavex.jinglelifeclinic.main.feedback.FeedbackActivity;
import com.evtavex.jinglelifeclinic.main.home.HomeActivity;
import com.evtavex.jinglelifeclinic.main.hospital.info.HospitalInfoActivity;
import com.evtavex.jinglelifeclinic.main.hospital.leader.LeaderInfoActivity;
import com.evtavex.jinglelifeclinic.main.login.LoginActivity;
import com.evtavex.jinglelifeclinic.main.login.forgetpassword.ForgetPasswordActivity;
import com.evtavex.jinglelifeclinic.main.mine.MineActivity;
import com.evtavex.jinglelifeclinic.network.RetrofitFactory;
import com.evtavex.jinglelifeclinic.util.PreferenceHelper;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * NATIVE graphics mode gives decoded and drawn bitmaps real pixels, so sameAs and the decoded
 * sizes below are meaningful.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineTest extends AppTestBase {
    @Test
    public void mine() throws Exception {
        HomeActivity home = login();
        click(home, R.id.imageViewMine);
        MineActivity mine = next(MineActivity.class);
        ImageView portrait = mine.findViewById(R.id.imageView_portrait);
        // The path is relative to the test's working directory; if the file is missing decodeFile
        // returns null and sameAs can never pass.
        Bitmap seed = BitmapFactory.decodeFile("stubs/server/files/guide1.png"); // the seed's avatar
        // The portrait must be pixel-identical to the seed file, not just hold some image.
        waitUntil(() -> text(mine, R.id.textViewName).equals("京乐社区诊所") && ((BitmapDrawable) portrait.getDrawable()).getBitmap().sameAs(seed));
        String seedAvatar = "http://127.0.0.1:8090/files/guide1.png";
        assertEquals(seedAvatar, portrait.getTag());

        // The preview's content holds the big image as its first child, tagged with the same URL;
        // clicking that image closes the preview.
        portrait.performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        ImageView big = (ImageView) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("查看大图", big.getContentDescription());
        assertEquals(seedAvatar, big.getTag());
        big.performClick();
        assertFalse(preview.isShowing());

        // a 2000x1000 picture: compressed to 1280x640, uploaded, then the clinic's avatar
        Bitmap picture = Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF3366CC);
        File file = new File(mine.getFilesDir(), "avatar.png"); // a gallery file, outside the cache
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file's bytes are kept to check afterwards that compressing and uploading left the
        // picked file untouched.
        byte[] original = Files.readAllBytes(file.toPath());
        click(mine, R.id.layoutHead);
        Intent gallery = shadowOf(mine).getNextStartedActivity();
        // The intent started by the head click is answered with RESULT_OK and the file's Uri, as a
        // gallery pick would be.
        shadowOf(mine).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitForToast("更换诊所头像成功");
        // The avatar is read back from the server through the app's own API with a synchronous
        // execute, so the check doesn't rest on the screen.
        String avatar = RetrofitFactory.getInstance().getApiService().getHospitalInfo().execute().body().getData().getUser().getAvatar();
        assertTrue(avatar, avatar.startsWith("http://127.0.0.1:8090/files/clinic_"));
        assertNotEquals(seedAvatar, avatar);
        // Both the portrait's tag and the new preview's tag must switch to the uploaded URL.
        assertEquals(avatar, portrait.getTag());
        portrait.performClick();
        ImageView newBig = (ImageView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(avatar, newBig.getTag());
        // The uploaded file is fetched by its URL and decoded to check the compressed size.
        try (InputStream in = new URL(avatar).openStream()) {
            Bitmap uploaded = BitmapFactory.decodeStream(in);
            assertEquals(Arrays.asList(1280, 640), Arrays.asList(uploaded.getWidth(), uploaded.getHeight()));
        }
        assertArrayEquals(original, Files.readAllBytes(file.toPath())); // the user's picture is kept

        click(mine, R.id.layoutCleanCache);
        assertEquals(Arrays.asList("提示", "是否确定清除缓存？", "取消", "确定"), answerDialog(AlertDialog.BUTTON_POSITIVE));
        assertEquals("清除成功", toast());
        // After cleaning, the cache folder must exist and be empty; list() returns null if the
        // folder is gone, and the check then throws.
        assertEquals(0, mine.getCacheDir().list().length);

        // Each pair is a row id and the activity its click must open; the cast to Class is
        // unchecked.
        Object[][] entries = {{R.id.layoutAbout, AboutActivity.class}, {R.id.layoutFeedback, FeedbackActivity.class},
                {R.id.layoutChangePassword, ForgetPasswordActivity.class}, {R.id.layoutLeaderInfo, LeaderInfoActivity.class},
                {R.id.layoutHospitalInfo, HospitalInfoActivity.class}};
        for (Object[] e : entries) {
            click(mine, (Integer) e[0]);
            next((Class<? extends Activity>) e[1]);
        }

        PreferenceHelper prefs = new PreferenceHelper(mine, AppConstants.PREFS_NAME);
        // A search history is stored first so the check after logout shows it is cleared.
        prefs.putList("SearchHistory", Arrays.asList("张"));
        click(mine, R.id.layoutLogout);
        assertEquals(Arrays.asList("提示", "是否退出当前账号?", "取消", "退出"), answerDialog(AlertDialog.BUTTON_POSITIVE));
        int newClearedTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK; // no logged-in screen stays behind
        // Only these two flags are masked, so other flags may be set as well.
        assertEquals(newClearedTask, peekNext().getFlags() & newClearedTask);
        next(LoginActivity.class);
        assertTrue(mine.isFinishing());
        // Logout must delete every stored UserBean row, the search history and the token;
        // getString's default "" also passes when the key was removed.
        assertTrue(LitePal.findAll(UserBean.class).isEmpty());
        assertNull(prefs.getList("SearchHistory"));
        assertEquals("", prefs.getString(AppConstants.PREF_KEY_TOKEN, ""));
    }
}
