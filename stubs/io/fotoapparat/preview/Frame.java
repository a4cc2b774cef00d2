// Stand-in for the camera library's preview frame (the library is not served): one NV21 preview
// buffer from android.hardware.Camera, its size and its rotation in degrees, the same value as
// BitmapPhoto.rotationDegrees: rotating the image by -rotation shows it upright.
package io.fotoapparat.preview;

import io.fotoapparat.parameter.Resolution;

public class Frame {
    private final Resolution size;
    private final byte[] image;
    private final int rotation;

    public Frame(Resolution size, byte[] image, int rotation) {
        this.size = size;
        this.image = image;
        this.rotation = rotation;
    }

    public Resolution getSize() {
        return size;
    }

    public byte[] getImage() {
        return image;
    }

    public int getRotation() {
        return rotation;
    }
}
