// Replacement for the image picker library's crop view (that library is not served): only the crop
// frame shape the app names in its picker settings.
package com.lzy.imagepicker.view;

public class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }
}
