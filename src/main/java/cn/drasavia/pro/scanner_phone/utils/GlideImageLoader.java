/*
 * Adapts Glide to the image picker's ImageLoader interface, loading a local file path into an
 * ImageView at the requested pixel size and clearing Glide's memory cache through the application
 * context.
 */
package cn.drasavia.pro.scanner_phone.utils;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

import cn.drasavia.pro.scanner_phone.base.JlbApp;

/**
 * 图片选择器用Glide加载本地图片
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // Skips the load when the Activity is gone or finishing.
        if (!SystemUtils.isValidContextForGlide(activity)) {
            return;
        }
        Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .override(width, height)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        Glide.get(JlbApp.mApp).clearMemory();
    }
}
