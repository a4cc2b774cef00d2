// Replacement for ZBar's Image (the served ZBar classes are native for Android only): an image of
// width x height pixels, either packed ARGB ints ("RGB4") or 8-bit luminance ("Y800"/"GREY").
package net.sourceforge.zbar;

public class Image {
    private final int width;
    private final int height;
    private final String format;
    int[] pixels;
    byte[] luminance;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public void setData(int[] data) {
        pixels = data;
    }

    public void setData(byte[] data) {
        luminance = data;
    }

    /**
     * 放开像素数据。
     */
    public void destroy() {
        pixels = null;
        luminance = null;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * 转为 8 位灰度（"Y800"/"GREY"），其它格式原样返回。
     */
    public Image convert(String format) {
        if (!"Y800".equals(format) && !"GREY".equals(format)) {
            return this;
        }
        Image image = new Image(width, height, format);
        image.luminance = getLuminance();
        return image;
    }

    byte[] getLuminance() {
        if (luminance != null || pixels == null) {
            return luminance;
        }
        byte[] y = new byte[width * height];
        for (int i = 0; i < y.length; i++) {
            int p = pixels[i];
            int r = (p >> 16) & 0xff;
            int g = (p >> 8) & 0xff;
            int b = p & 0xff;
            y[i] = (byte) ((r * 299 + g * 587 + b * 114) / 1000);
        }
        return y;
    }
}
