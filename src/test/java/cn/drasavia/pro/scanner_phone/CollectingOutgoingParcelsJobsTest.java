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

import android.app.Dialog;
import android.widget.TabHost;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import cn.drasavia.pro.scanner_phone.module.MainUiActivity;
import cn.drasavia.pro.scanner_phone.module.OrderTakeAndOpenCellActivity;
import cn.drasavia.pro.scanner_phone.module.lanjian_cabinet.CabinetCollectActivity;
import cn.drasavia.pro.scanner_phone.module.lanjian_shop.ShopActivity;
import cn.drasavia.pro.scanner_phone.module.lanjian_visit.VisitActivity;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.view.SelectDialog;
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
        waitUntil("out of stock", () -> "揽件出库成功".equals(lastToast()));
        assertEquals(5, order(9006).get("status").getAsInt());
        assertTrue(order(9006).get("img").getAsString().startsWith("img/"));
    }

    /** Robolectric's TabHost shadow keeps the tab indicators out of the TabWidget, so a tap on one
     *  does not reach it: select the tab as its tap would. */
    private void tab(MainUiActivity main, String title) {
        TabHost host = main.findViewById(R.id.tabHost);
        host.setCurrentTabByTag(title);
        ShadowLooper.idleMainLooper();
    }

    /** A user's pause between taps: the app ignores a tap within 500 ms of the last one. */
    private void pause() {
        long end = System.currentTimeMillis() + 600;
        waitUntil("a pause", () -> System.currentTimeMillis() > end);
    }

    private void confirmDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.dialog_ok).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View rowOf(Activity a, String text) {
        return rowIn(a.getWindow().getDecorView(), text);
    }

    private static View rowIn(View root, String text) {
        View v = findText(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private <T extends Activity> T tile(MainUiActivity main, int id, Class<T> cls) {
        click(main, id);
        return next(main, cls);
    }

    @Test
    public void pendingOverviewCountsAndListsByState() {
        MainUiActivity main = home();
        waitUntil("user info", () -> SPUtil.getBoolean("user_type"));
        tab(main, "待处理");
        TextView waitOrderDoor = main.findViewById(R.id.tv_wait_order_door);
        waitUntil("counts", () -> "2".contentEquals(waitOrderDoor.getText()));
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_wait_take_shop)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_wait_pay_shop)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_paid_shop)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_wait_take_cabinet)).getText().toString());

        ShopActivity shop = tile(main, R.id.ll_shop, ShopActivity.class);
        waitUntil("shop orders", () -> findText(shop.getWindow().getDecorView(), "寄件人3") != null);
        System.out.println("Screen reached: " + describe(shop));
        waitUntil("tab counts", () -> findText(shop.getWindow().getDecorView(), "已支付(1)") != null);
    }

    @Test
    public void doorPickupAcceptAndCancelWithReason() {
        MainUiActivity main = home();
        waitUntil("user info", () -> SPUtil.getBoolean("user_type"));
        tab(main, "待处理");
        VisitActivity visit = tile(main, R.id.ll_door, VisitActivity.class);
        waitUntil("door orders", () -> findText(visit.getWindow().getDecorView(), "寄件人1") != null);
        System.out.println("Screen reached: " + describe(visit));
        pause();
        rowOf(visit, "寄件人1").findViewById(R.id.bt_handle).performClick();
        confirmDialog();
        waitUntil("order accepted", () -> "接单成功".equals(lastToast()));
        assertEquals(2, order(9001).get("status").getAsInt());

        View waitTake = visit.adapter.getPage(0).getView();
        waitUntil("list reloaded", () -> findText(waitTake, "寄件人1") == null && findText(waitTake, "寄件人7") != null);
        rowIn(waitTake, "寄件人7").performClick();
        OrderTakeAndOpenCellActivity detail = next(visit, OrderTakeAndOpenCellActivity.class);
        waitUntil("order detail", () -> findText(detail.getWindow().getDecorView(), "寄件人7") != null);
        System.out.println("Screen reached: " + describe(detail));
        // the reasons load after the detail: until then a tap only toasts
        waitUntil("cancel reasons", () -> {
            click(detail, R.id.common_right);
            return ShadowDialog.getLatestDialog() instanceof SelectDialog;
        });
        clickIn(ShadowDialog.getLatestDialog(), "联系不上寄件人");
        waitUntil("order cancelled", detail::isFinishing);
        assertEquals(6, order(9007).get("status").getAsInt());
        assertEquals(3, order(9007).get("cancel_reason_id").getAsInt());
    }

    /** Like findText, but also in views not yet shown (a dialog's list before its first layout). */
    private static View anyText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = anyText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void clickIn(Dialog d, String text) {
        View v = anyText(d.getWindow().getDecorView(), text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }
}
