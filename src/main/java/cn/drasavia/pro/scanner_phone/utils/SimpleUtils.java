/*
 * Renders a View that need not be on screen into an ARGB_8888 bitmap of an exact pixel size,
 * returning null for a null view or a non-positive size.
 */
package cn.drasavia.pro.scanner_phone.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * 把未显示的View按指定宽高排版后画成图片，用于打印
 */
public class SimpleUtils {

    public static Bitmap getCacheBitmapFromView(View view, int width, int height) {
        if (view == null || width <= 0 || height <= 0) {
            return null;
        }
        // Measure and layout must both run before draw; EXACTLY forces the given size whatever the
        // view's own layout params say.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }
}
