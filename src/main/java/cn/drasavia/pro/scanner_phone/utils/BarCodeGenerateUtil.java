/*
 * Encodes text as a CODE_128 barcode with no quiet zone and converts the bit matrix into a
 * black-and-white bitmap.
 */
package cn.drasavia.pro.scanner_phone.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成 CODE_128 条形码图片
 */
public class BarCodeGenerateUtil {

    /**
     * 内容为空或生成失败时返回null
     */
    public static Bitmap getBarcodeBitmap(String content, int width, int height) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // A margin of 0 drops the default quiet zone around the bars.
            hints.put(EncodeHintType.MARGIN, 0);
            BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width, height, hints);
            // The matrix can be wider than requested when the content needs more modules, so the
            // bitmap takes the matrix's own size.
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Pixels are stored row by row: with w of 200, the point (3, 1) lands at index
                    // 203.
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
    }
}
