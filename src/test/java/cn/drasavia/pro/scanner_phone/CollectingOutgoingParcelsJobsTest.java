package cn.drasavia.pro.scanner_phone;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.drasavia.zbar.zbar.ZBarScannerView;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;

import cn.drasavia.pro.scanner_phone.module.MainUiActivity;
import cn.drasavia.pro.scanner_phone.module.lanjian_out.CollectOutActivity;
import cn.drasavia.pro.scanner_phone.module.lanjian_out.SelectCourierActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs of issue 15: collecting outgoing parcels (揽件). */
public class CollectingOutgoingParcelsJobsTest extends AppTestBase {

    private MainUiActivity home() {
        loginAs("13800000001");
        return start(MainUiActivity.class);
    }

    private JsonObject order(int id) {
        for (com.google.gson.JsonElement e : server.db.getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** Shows the scanner a camera frame (NV21) holding this code as a barcode. */
    private void scan(Activity a, String code) throws Exception {
        ZBarScannerView scanner = find(a.getWindow().getDecorView(), ZBarScannerView.class);
        int w = 640, h = 480;
        BitMatrix m = new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, w - 80, 160);
        byte[] nv21 = new byte[w * h * 3 / 2];
        java.util.Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean black = x >= 40 && x < w - 40 && y >= 160 && y < 320 && m.get(x - 40, y - 160);
                nv21[y * w + x] = (byte) (black ? 16 : 235);
            }
        }
        assertTrue("the scanner reads the frame", scanner.decodeFrame(nv21, w, h));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = find(((ViewGroup) v).getChildAt(i), cls);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void collectionOutStockScansPaidParcelOut() throws Exception {
        MainUiActivity main = home();
        clickText(main, "揽件出库");
        SelectCourierActivity couriers = next(main, SelectCourierActivity.class);
        waitUntil("courier list", () -> findText(couriers.getWindow().getDecorView(), "顺丰速运") != null);
        clickText(couriers, "顺丰速运");
        CollectOutActivity out = next(couriers, CollectOutActivity.class);
        scan(out, "SF8000009006");
        waitUntil("out of stock", () -> order(9006).get("status").getAsInt() == 5);
        System.out.println("Screen reached: " + describe(out));
        assertEquals("揽件出库成功", lastToast());
        assertTrue(server.db.toString(), order(9006).has("img"));
    }
}
