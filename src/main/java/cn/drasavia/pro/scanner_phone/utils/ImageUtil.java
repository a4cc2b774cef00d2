/*
 * Turns camera output into rotated JPEG files and bitmaps. The fast path converts a raw NV21
 * preview frame to JPEG bytes, decodes them to a Bitmap and hands that to the stable path. The
 * stable path rotates when needed and writes the image through one shared JPEG writer at quality
 * 90, while saveBitmap writes into the app root directory instead. Each public save catches every
 * exception, logs it and returns null.
 */
package cn.drasavia.pro.scanner_phone.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import cn.drasavia.pro.scanner_phone.base.Constants;
import io.fotoapparat.preview.Frame;

/**
 * 拍照图片的保存与处理
 */
public class ImageUtil {
    private static final int JPEG_QUALITY = 90;

    private ImageUtil() {
    }

    public static ImageUtil getInstatce() {
        return SingletonHolder.instatce;
    }

    private static class SingletonHolder {
        public static ImageUtil instatce = new ImageUtil();
    }

    /**
     * 高速模式：把最近一帧预览(NV21)转成JPEG，按 -rotation 转正后写入file；没有帧或失败返回null
     */
    public Bitmap saveImageSpeedModel(Frame frame, File file) {
        if (frame == null) {
            return null;
        }
        try {
            int width = frame.getSize().width;
            int height = frame.getSize().height;
            YuvImage yuvImage = new YuvImage(frame.getImage(), ImageFormat.NV21, width, height, null);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            yuvImage.compressToJpeg(new Rect(0, 0, width, height), JPEG_QUALITY, bos);
            byte[] jpeg = bos.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            // The frame's rotation is passed negated, so a frame reporting 90 is turned by -90
            // degrees.
            return saveImageStableModel(bitmap, -frame.getRotation(), file);
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
    }

    /**
     * 稳定模式：拍好的图片旋转rotationDegrees后写入file，返回旋转后的图片；失败返回null
     */
    public Bitmap saveImageStableModel(Bitmap bitmap, int rotationDegrees, File file) {
        if (bitmap == null) {
            return null;
        }
        try {
            Bitmap result = bitmap;
            // Multiples of 360, including 0 and negatives such as -360, skip the rotation, and the
            // same Bitmap object is written and returned.
            if (rotationDegrees % 360 != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotationDegrees);
                // The new Bitmap takes the rotated bounds, e.g. 1080x1920 turned by 90 becomes
                // 1920x1080.
                result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            writeJpeg(result, file);
            return result;
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
    }

    /**
     * 保存到 APP_ROOT_DIR 下的 fileName，失败返回null
     */
    public File saveBitmap(Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return null;
        }
        try {
            File file = new File(Constants.APP_ROOT_DIR, fileName);
            writeJpeg(bitmap, file);
            return file;
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
    }

    public Bitmap getFileToBitmap(Context context, String path) {
        // context is not used; decodeFile returns null when the path cannot be decoded.
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 缩放到指定宽高
     */
    public Bitmap Tobitmap(Bitmap bitmap, int width, int height) {
        // Stretches to the exact size, so the aspect ratio is not kept.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    private void writeJpeg(Bitmap bitmap, File file) throws Exception {
        File dir = file.getParentFile();
        // Parent directories are created first so the stream can open a path in a new folder; an
        // existing file is overwritten.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, fos);
            fos.flush();
        }
    }
}
