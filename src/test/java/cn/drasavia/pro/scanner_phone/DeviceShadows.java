package cn.drasavia.pro.scanner_phone;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/** The device's camera and JPEG encoder as the tests need them; a test class names the ones it uses in its @Config(shadows). */
public final class DeviceShadows {

    private DeviceShadows() {
    }

    /** The camera takes the photo the test put in front of it (Robolectric's camera gives an empty picture). */
    @Implements(Camera.class)
    public static class PhotoCamera extends ShadowCamera {
        static byte[] photo;
        @RealObject
        Camera real;

        /** The camera whose preview is running, to show it a frame. */
        static PhotoCamera previewing;

        @Implementation
        protected void setPreviewCallback(Camera.PreviewCallback cb) {
            super.setPreviewCallback(cb);
            previewing = cb == null ? null : this;
        }

        /** Shows the preview one frame of this picture of the preview's size (as NV21, grey). */
        static void showFrame(Bitmap b) {
            previewing.invokePreviewCallback(greyNv21(b));
        }

        /** The preview's size of the camera whose preview is running. */
        static Camera.Size previewSize() {
            return previewing.real.getParameters().getPreviewSize();
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            if (jpeg != null) jpeg.onPictureTaken(photo, real);
        }

        /** Puts a waybill photo in front of the camera: the code as a Code 128 barcode on white paper. */
        static void putWaybill(String code) {
            BitMatrix m = new Code128Writer().encode(code, BarcodeFormat.CODE_128, 400, 120);
            BufferedImage img = new BufferedImage(2000, 1200, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 1200; y++)
                for (int x = 0; x < 2000; x++) {
                    int bx = (x - 200) / 4, by = (y - 400) / 4;
                    img.setRGB(x, y, bx >= 0 && bx < 400 && by >= 0 && by < 120 && m.get(bx, by) ? 0 : 0xffffff);
                }
            photo = jpeg(img);
        }
    }

    /** Preview frames (NV21) to JPEG as the device does (Robolectric's YuvImage writes nothing); the frames here are grey. */
    @Implements(YuvImage.class)
    public static class GreyYuvImage {
        @RealObject
        private YuvImage real;

        @Implementation
        protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
            int w = real.getWidth();
            int[] argb = new int[rect.width() * rect.height()];
            for (int y = 0; y < rect.height(); y++)
                for (int x = 0; x < rect.width(); x++) {
                    int l = real.getYuvData()[(rect.top + y) * w + rect.left + x] & 0xff;
                    argb[y * rect.width() + x] = 0xff000000 | l << 16 | l << 8 | l;
                }
            return Bitmap.createBitmap(argb, rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
    }

    /**
     * A parcel as the camera shows it, w x h: the waybill's Code 128 barcode at the top and the phone
     * number in the band the OCR service reads (from 1/2.2 of the height, 1/12 high).
     */
    static Bitmap parcelPicture(int w, int h, String code, String phone) {
        Bitmap photo = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(h / 17f);
        canvas.drawText(phone, w / 20f, h / 2.2f + h / 15f, paint);
        BitMatrix m = new Code128Writer().encode(code, BarcodeFormat.CODE_128, w / 2, h / 8);
        for (int y = 0; y < m.getHeight(); y++)
            for (int x = 0; x < m.getWidth(); x++)
                if (m.get(x, y)) photo.setPixel(w / 8 + x, h / 12 + y, Color.BLACK);
        return photo;
    }

    /** A camera preview frame (NV21) of this picture: its grey levels, no colour. */
    static byte[] greyNv21(Bitmap b) {
        int w = b.getWidth(), h = b.getHeight();
        byte[] nv21 = new byte[w * h * 3 / 2];
        java.util.Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int c = b.getPixel(x, y);
                nv21[y * w + x] = (byte) ((299 * Color.red(c) + 587 * Color.green(c) + 114 * Color.blue(c)) / 1000);
            }
        return nv21;
    }

    /** The picture as a JPEG file's bytes. */
    static byte[] jpeg(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "jpg", out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return out.toByteArray();
    }
}
