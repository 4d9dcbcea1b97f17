/*
 * Builds QR code bitmaps with the ZXing encoder. The text is encoded into a bit matrix of the
 * requested size and copied pixel by pixel into an ARGB bitmap. When a logo is given, it is scaled
 * into a square at the centre.
 */
package app.core.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * QR code images.
 */
public class QrCodeUtil {

    /**
     * A width x height QR code for url with the logo (may be null) drawn over its centre at a fifth
     * of the width. High error correction keeps it readable under the logo. Null for an empty url.
     */
    public static Bitmap createQrCode(String url, int width, int height, Bitmap logo) {
        // Non-positive sizes are rejected up front, because the pixel array and the bitmap need a
        // positive width and height.
        if (TextUtils.isEmpty(url) || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 keeps non-ASCII text in the url intact.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // The quiet zone around the code is one module wide.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            // Content the encoder can't fit returns null, the same as empty input.
            return null;
        }
        // Row-major order: pixel (x, y) sits at y * width + x, which matches the stride passed to
        // setPixels.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            // Example: width 500 and height 500 give a 100-pixel square with left 200 and top 200.
            // The side always comes from width, even when height differs.
            int size = width / 5;
            int left = (width - size) / 2;
            int top = (height - size) / 2;
            // A null source rect draws the whole logo, scaled to fit the target square.
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + size, top + size), null);
        }
        return bitmap;
    }
}
