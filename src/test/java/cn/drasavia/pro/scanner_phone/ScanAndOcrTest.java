/*
 * Drives two device paths under Robolectric. First, the home screen's scan icon opens
 * CaptureActivity, and its ZBarScannerView is fed hand-built NV21 frames through decodeFrame; a
 * decoded waybill must lead to an ExpressQueryDetailActivity that carries that order. Second, an
 * OcrService is created directly, its listener writes the load and recognition callbacks into a
 * shared array, and detect runs on a generated parcel picture only once loading has succeeded.
 */
package cn.drasavia.pro.scanner_phone;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import com.drasavia.zbar.base.IViewFinder;
import com.drasavia.zbar.zbar.ZBarScannerView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import cn.drasavia.pro.scanner_phone.entity.OrderQueryListBean;
import cn.drasavia.pro.scanner_phone.module.CaptureActivity;
import cn.drasavia.pro.scanner_phone.module.MainUiActivity;
import cn.drasavia.pro.scanner_phone.module.express_query.ExpressQueryDetailActivity;
import cn.drasavia.pro.scanner_phone.service.OcrService;
import cn.drasavia.pro.scanner_phone.service.OcrStatusListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scanner path (camera frame to CaptureActivity's handler) and the on-device OCR of a phone number. */
public class ScanAndOcrTest extends AppTestBase {

    /** Home screen's scan icon opens the scanner; a camera frame showing a waybill barcode queries that waybill. */
    @Test
    public void scannedBarcodeReachesTheScreen() {
        loginAs("13800000001");
        MainUiActivity main = start(MainUiActivity.class);
        click(main, R.id.iv_scan);
        CaptureActivity capture = next(main, CaptureActivity.class);
        ZBarScannerView scanner = find(capture.getWindow().getDecorView(), ZBarScannerView.class);
        // The barcode is painted inside the rectangle the finder reports, so the scanner's crop
        // contains it.
        Rect finder = find(scanner, IViewFinder.class).getFramingRect();
        int w = scanner.getWidth(), h = scanner.getHeight();

        // A frame without a barcode must decode to false, which shows the true result below comes
        // from the painted code.
        assertFalse(scanner.decodeFrame(frame(w, h, finder, null), w, h));
        assertTrue(scanner.decodeFrame(frame(w, h, finder, "SF1000000001"), w, h));
        Intent[] started = new Intent[1];
        // The query answers asynchronously, so the next started activity is polled and kept in the
        // one-slot array, which the lambda may write to.
        waitUntil("the query's answer", () -> (started[0] = shadowOf(capture).getNextStartedActivity()) != null);
        assertEquals(ExpressQueryDetailActivity.class.getName(), started[0].getComponent().getClassName());
        OrderQueryListBean.ListBean order = (OrderQueryListBean.ListBean) started[0].getParcelableExtra("orderInfos");
        assertEquals("SF1000000001", order.exp_code);
    }

    /**
     * A parcel photo with its waybill barcode and, in the band the OCR service cuts out, the phone
     * number: the app's OCR service (LocalOcrHelper over the on-device predictor) reads both.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ocrServiceReadsPhoneAndWaybill() {
        OcrService service = Robolectric.buildService(OcrService.class).create().get();
        // Slot 0 holds the load outcome, slot 1 the phone or "failed", and slot 2 the waybill; the
        // callbacks fill them and waitUntil polls them.
        String[] got = new String[3];
        service.setOcrListener(new OcrStatusListener() {
            public void onLoadModelSuccessed() { got[0] = "loaded"; }
            public void onLoadModelFailed() { got[0] = "load failed"; }
            public void onRunModelSuccessed(String phone, String code) { got[1] = phone; got[2] = code; }
            public void onRunModelFailed() { got[1] = "failed"; }
        });
        // Either load callback ends this wait, and the assertion then tells success from failure
        // before detect is called.
        waitUntil("the model", () -> got[0] != null);
        assertEquals("loaded", got[0]);

        Bitmap photo = DeviceShadows.parcelPicture(800, 1200, "YT3000000009", "139 1234 5678");
        service.detect(new View(app()), photo, false);
        waitUntil("the OCR result", () -> got[1] != null);
        // The picture prints the number as "139 1234 5678", and the result must be the 11 digits
        // without the spaces.
        assertEquals("13912345678", got[1]);
        assertEquals("YT3000000009", got[2]);
    }

    /** A grey NV21 preview frame (camera orientation = view orientation), with a Code 128 barcode in the finder. */
    private static byte[] frame(int w, int h, Rect finder, String code) {
        // NV21 holds w*h luma bytes followed by w*h/2 interleaved chroma bytes; for 640x480 that
        // is 307200 + 153600 = 460800.
        byte[] nv21 = new byte[w * h * 3 / 2];
        java.util.Arrays.fill(nv21, (byte) 128);
        // Chroma stays at the neutral 128 and the luma plane becomes a light grey 200, so only
        // luma carries the barcode.
        for (int i = 0; i < w * h; i++) nv21[i] = (byte) 200;
        if (code != null) {
            BitMatrix m = new Code128Writer().encode(code, BarcodeFormat.CODE_128, finder.width() * 4 / 5, finder.height() / 2);
            // Centres the matrix in the finder: with centerX 360 and a 400-wide matrix, left is
            // 360 - 200 = 160.
            int left = finder.centerX() - m.getWidth() / 2, top = finder.centerY() - m.getHeight() / 2;
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    // Row-major luma index, with dark bars (20) and light gaps (230); nothing
                    // clips the matrix, so it must fit inside the frame.
                    nv21[(top + y) * w + left + x] = (byte) (m.get(x, y) ? 20 : 230);
                }
            }
        }
        return nv21;
    }
}
