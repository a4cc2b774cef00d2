// Replacement for ZBar's ImageScanner (the served ZBar classes are native for Android only), over
// ZXing core: scanImage decodes every 1D and QR barcode in the image, read along both axes as ZBar
// does (the image is also tried turned by 90 degrees).
package net.sourceforge.zbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ImageScanner {
    private static final Map<DecodeHintType, Object> HINTS = new EnumMap<>(DecodeHintType.class);

    static {
        HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        HINTS.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(
                BarcodeFormat.EAN_8, BarcodeFormat.EAN_13, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
                BarcodeFormat.ITF, BarcodeFormat.CODABAR, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
                BarcodeFormat.CODE_128, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED,
                BarcodeFormat.QR_CODE));
    }

    private SymbolSet results = new SymbolSet();

    /**
     * @return 找到的条码个数，0 为没有
     */
    public int scanImage(Image image) {
        results = new SymbolSet();
        byte[] y = image.getLuminance();
        if (y == null) {
            return 0;
        }
        int w = image.getWidth();
        int h = image.getHeight();
        // Codes with the same text merge into one symbol here, whereas ZBar returns each symbol it
        // finds.
        Set<String> found = new LinkedHashSet<>();
        decode(y, w, h, found);
        // This stub reads the turned image only when the upright pass finds nothing, unlike ZBar,
        // which scans along rows and columns on every call.
        if (found.isEmpty()) {
            // 竖向的条码：转 90 度再扫
            byte[] rotated = new byte[y.length];
            for (int row = 0; row < h; row++) {
                for (int col = 0; col < w; col++) {
                    rotated[col * h + (h - 1 - row)] = y[row * w + col];
                }
            }
            decode(rotated, h, w, found);
        }
        for (String text : found) {
            results.add(new Symbol(text));
        }
        return results.size();
    }

    public SymbolSet getResults() {
        return results;
    }

    private static void decode(byte[] y, int w, int h, Set<String> found) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(y, w, h, 0, 0, w, h, false);
        GenericMultipleBarcodeReader reader = new GenericMultipleBarcodeReader(new MultiFormatReader());
        try {
            for (Result result : reader.decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)), HINTS)) {
                found.add(result.getText());
            }
        } catch (ReaderException e) {
            // 没有条码
        }
    }

    /**
     * 放开上次的结果；已取走的 SymbolSet 仍可用。
     */
    public void destroy() {
        results = new SymbolSet();
    }
}
