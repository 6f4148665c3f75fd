// QRCodeView whose decoder is ZXing's MultiFormatReader: QR codes, or with changeToScanBarcodeStyle 1D barcodes too.
package com.evtavex.jinglelifeclinic.main.scan.zxing;

import android.content.Context;
import android.util.AttributeSet;

import com.evtavex.jinglelifeclinic.main.scan.core.QRCodeView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Uses one shared MultiFormatReader, locked on itself, because setFormats runs on the caller's
 * thread while processData runs on the decode thread.
 */
public class ZXingView extends QRCodeView {

    private final MultiFormatReader reader = new MultiFormatReader();

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads QR codes only until changeToScanBarcodeStyle is called.
        setFormats(EnumSet.of(BarcodeFormat.QR_CODE));
    }

    /** Reads the common 1D barcodes as well as QR codes. */
    public void changeToScanBarcodeStyle() {
        setFormats(EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39,
                BarcodeFormat.CODE_93, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A,
                BarcodeFormat.UPC_E, BarcodeFormat.CODABAR, BarcodeFormat.ITF));
    }

    private void setFormats(Collection<BarcodeFormat> formats) {
        // TRY_HARDER spends more time per image to find a code. CHARACTER_SET tells the reader to
        // take the text as UTF-8.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        synchronized (reader) {
            reader.setHints(hints);
        }
    }

    @Override
    protected String processData(LuminanceSource source) {
        synchronized (reader) {
            try {
                // HybridBinarizer turns luminance into black and white. decodeWithState keeps the
                // hints set above, whereas plain decode would reset them.
                return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
            } catch (NotFoundException e) {
                // Finding nothing is the normal miss. Other ZXing exceptions reach
                // QRCodeView.decode, which also turns them into null.
                return null;
            } finally {
                // Clears the reader's state after every attempt, whether it succeeded or failed.
                reader.reset();
            }
        }
    }
}
