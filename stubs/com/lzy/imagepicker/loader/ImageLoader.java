// Replacement for the image picker library's image loader interface (that library is not served):
// the picker screen (ui.ImageGridActivity) draws its thumbnails through it; the app's
// utils.GlideImageLoader implements it.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
