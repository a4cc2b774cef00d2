// Replacement for the on-device OCR package's helpers (that package is not served): parses the
// stored model settings ("1,3,960", "0.485, 0.456, 0.406").
package ocr.atlas.lite;

public class Utils {

    public static long[] parseLongsFromString(String string, String delimiter) {
        String[] parts = string.split(delimiter);
        long[] values = new long[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Long.parseLong(parts[i].trim());
        }
        return values;
    }

    public static float[] parseFloatsFromString(String string, String delimiter) {
        String[] parts = string.split(delimiter);
        float[] values = new float[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Float.parseFloat(parts[i].trim());
        }
        return values;
    }
}
