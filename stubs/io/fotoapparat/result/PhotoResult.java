// Stand-in for the camera library's photo result (the library is not served): the JPEG the camera
// takes, decoded on request to a bitmap of the size the transformer gives.
package io.fotoapparat.result;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import io.fotoapparat.parameter.Resolution;

import java.util.function.Function;

public class PhotoResult {
    private final PendingResult<Photo> photo = new PendingResult<>();

    private static class Photo {
        final byte[] jpeg;
        final int rotationDegrees;

        Photo(byte[] jpeg, int rotationDegrees) {
            this.jpeg = jpeg;
            this.rotationDegrees = rotationDegrees;
        }
    }

    /**
     * 相机拍到的 JPEG（失败为 null）
     */
    public void deliver(byte[] jpeg, int rotationDegrees) {
        photo.complete(jpeg == null ? null : new Photo(jpeg, rotationDegrees));
    }

    public PendingResult<BitmapPhoto> toBitmap(Function<Resolution, Resolution> sizeTransformer) {
        return photo.map(p -> {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(p.jpeg, 0, p.jpeg.length, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            Resolution target = sizeTransformer.apply(new Resolution(options.outWidth, options.outHeight));
            int sample = 1;
            while (options.outWidth / (sample * 2) >= target.width && options.outHeight / (sample * 2) >= target.height) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeByteArray(p.jpeg, 0, p.jpeg.length, options);
            if (bitmap == null) {
                return null;
            }
            if (target.width > 0 && target.height > 0
                    && (bitmap.getWidth() != target.width || bitmap.getHeight() != target.height)) {
                bitmap = Bitmap.createScaledBitmap(bitmap, target.width, target.height, true);
            }
            return new BitmapPhoto(bitmap, p.rotationDegrees);
        });
    }
}
