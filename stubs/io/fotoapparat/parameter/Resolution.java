// Stand-in for the camera library's size value (the library is not served): width and height in pixels.
package io.fotoapparat.parameter;

public class Resolution {
    public final int width;
    public final int height;

    public Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
