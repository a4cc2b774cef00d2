// Stand-in for the camera library's preview scale type (the library is not served): CenterCrop
// fills the CameraView with the preview, cutting off what overflows.
package io.fotoapparat.parameter;

public enum ScaleType {
    CenterCrop
}
