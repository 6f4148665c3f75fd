// Scan a device's QR code (a gallery picture) from Home: the customer's name and masked mobile, "添加"
// makes them the clinic's patient and Home refreshes; an unknown device; the flashlight toggle.
package com.evtavex.jinglelifeclinic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.evtavex.jinglelifeclinic.main.home.HomeActivity;
import com.evtavex.jinglelifeclinic.main.scan.CodeScannerActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest extends AppTestBase {
    /** Picks a picture of the QR code of text in the gallery the scanner opened. */
    private void pickQrPicture(CodeScannerActivity scanner, String text) throws Exception {
        // Encodes the text as a 300×300 QR matrix, so each pixel below maps to one matrix cell.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // Copies the matrix pixel by pixel: set cells become opaque black (0xFF000000), clear
        // cells opaque white, which gives the decoder a plain two-colour picture.
        for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) bitmap.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        // Naming the file after the encoded text keeps the two picks of one test in separate files
        // in the scanner's cache directory.
        File file = new File(scanner.getCacheDir(), text + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so the cell edges reach the
            // decoder unchanged.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(scanner, R.id.top_openpicture);
        // Clicking the picture button must have started a gallery request; the test takes that
        // request and checks its action before answering it.
        Intent gallery = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // Answers the gallery request with RESULT_OK and the file's Uri, as a user's pick would,
        // so the scanner decodes this picture.
        shadowOf(scanner).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void addScannedCustomer() throws Exception {
        HomeActivity home = login();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // Seven texts before the scan; after the add there are nine, the extra two being the new
        // name and masked mobile.
        waitUntil(() -> texts(list).size() == 7);
        // The permissions are granted before the scanner is opened, so no permission request comes
        // between the click and the scanner screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(home, R.id.imageViewScan);
        CodeScannerActivity scanner = next(CodeScannerActivity.class);
        click(scanner, R.id.top_mask); // flashlight on
        click(scanner, R.id.top_mask); // and off

        // An id the server doesn't know gives only a toast, and the same scanner stays open for
        // the next pick.
        pickQrPicture(scanner, "860000000000009");
        waitForToast("设备不存在");

        pickQrPicture(scanner, "860000000000004");
        // The dialog appears only after the lookup answers, so the test waits for it before
        // answering it.
        waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        // Checks the dialog's title, message with the masked mobile, and both button labels, and
        // presses 添加.
        assertEquals(Arrays.asList("提示", "姓名：赵立新\n电话：139****0004", "取消", "添加"), answerDialog(AlertDialog.BUTTON_POSITIVE));
        // Adding closes the scanner; Home then reloads its list.
        waitUntil(scanner::isFinishing);
        waitUntil(() -> texts(list).size() == 9);
        // The new patient heads the list, ahead of 张秀英, who was first before.
        assertEquals(Arrays.asList("赵立新", "139****0004", "张秀英"), texts(list).subList(0, 3));
        assertTrue(texts(list).contains("没有更多数据"));
    }
}
