package cn.drasavia.pro.scanner_phone;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavia.zbar.zbar.ZBarScannerView;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import cn.drasavia.pro.scanner_phone.module.CaptureActivity;
import cn.drasavia.pro.scanner_phone.module.MainUiActivity;
import cn.drasavia.pro.scanner_phone.module.cab_delivery.Step2_Activity;
import cn.drasavia.pro.scanner_phone.module.cab_delivery.Step3_Activity;
import cn.drasavia.pro.scanner_phone.module.cab_delivery.Step4_Finish_Activity;
import cn.drasavia.pro.scanner_phone.module.main.SelectDeliveryModeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Issue 11: delivering parcels into the lockers (cabinets), from the main screen's 柜体投递 tile. */
public class LockerDeliveryJobsTest extends AppTestBase {

    /** Main screen → 柜体投递 → the given delivery mode; returns the mode screen. */
    private SelectDeliveryModeActivity openMode(String mode) {
        loginAs("13800000001");
        MainUiActivity main = start(MainUiActivity.class);
        waitUntil("the cabinet tile", () -> findText(main.getWindow().getDecorView(), "柜体投递") != null);
        clickText(main, "柜体投递");
        SelectDeliveryModeActivity sel = next(main, SelectDeliveryModeActivity.class);
        clickText(sel, mode);
        return sel;
    }

    /** Feeds the scanner one camera frame showing this code as a barcode. */
    private void scan(Activity capture, String code) {
        BitMatrix m = new Code128Writer().encode(code, BarcodeFormat.CODE_128, 600, 200);
        int w = m.getWidth() + (m.getWidth() & 1), h = m.getHeight() + (m.getHeight() & 1);
        byte[] nv21 = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) nv21[y * w + x] = (byte) (x < m.getWidth() && y < m.getHeight() && m.get(x, y) ? 0 : 255);
        for (int i = w * h; i < nv21.length; i++) nv21[i] = (byte) 128;
        assertTrue("barcode read", find(capture.getWindow().getDecorView(), ZBarScannerView.class).decodeFrame(nv21, w, h));
        ShadowLooper.idleMainLooper();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = find(((ViewGroup) v).getChildAt(i), cls);
                if (f != null) return f;
            }
        return null;
    }

    /** Clicks row pos of the screen's (first) list. */
    private void clickRow(Activity a, int pos) {
        RecyclerView rv = find(a.getWindow().getDecorView(), RecyclerView.class);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        assertNotNull("row " + pos + " on " + describe(a), rv.findViewHolderForAdapterPosition(pos));
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    private JsonObject cell(int id) {
        for (com.google.gson.JsonElement e : server.db.getAsJsonArray("cabinets").get(0).getAsJsonObject().getAsJsonArray("cells"))
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private JsonObject parcel(String expCode) {
        JsonObject found = null;
        for (com.google.gson.JsonElement e : server.db.getAsJsonArray("parcels"))
            if (e.getAsJsonObject().get("exp_code").getAsString().equals(expCode)) found = e.getAsJsonObject();
        return found;
    }

    @Test
    public void cabinetSingleDelivery() {
        SelectDeliveryModeActivity sel = openMode("柜体单投");
        CaptureActivity capture = next(sel, CaptureActivity.class);
        scan(capture, "CAB001");
        Step2_Activity step2 = next(capture, Step2_Activity.class);
        System.out.println("Screen reached: " + describe(step2));
        clickRow(step2, 0);
        Step3_Activity step3 = next(step2, Step3_Activity.class);
        type(step3, R.id.et_exp_code, "SF1000000011");
        click(step3, R.id.bt_next);
        Step4_Finish_Activity step4 = next(step3, Step4_Finish_Activity.class);
        System.out.println("Screen reached: " + describe(step4));
        click(step4, R.id.bt_finish);
        waitUntil("the delivery completes", step4::isFinishing);
        JsonObject p = parcel("SF1000000011");
        assertEquals(10101, p.get("status").getAsInt());
        assertEquals(1, p.get("storage_type").getAsInt());
        assertEquals(1, cell(p.get("storage_id").getAsInt()).get("status").getAsInt());
    }
}
