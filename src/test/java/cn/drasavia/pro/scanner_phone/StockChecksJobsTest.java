package cn.drasavia.pro.scanner_phone;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import cn.drasavia.pro.scanner_phone.module.CaptureActivity;
import cn.drasavia.pro.scanner_phone.module.MainUiActivity;
import cn.drasavia.pro.scanner_phone.module.express_inventory.StockExpressListActivity;
import cn.drasavia.pro.scanner_phone.module.express_inventory.StockHandleActivity;
import cn.drasavia.pro.scanner_phone.module.express_inventory.StockListActivity;
import cn.drasavia.pro.scanner_phone.module.common.ReturnReasonAcitivty;
import cn.drasavia.pro.scanner_phone.module.express_query.ExpressQueryUpdatePhoneActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Stock counts, OCR phone check, shelf inventory and cabinet door inspection, from the main screen. */
public class StockChecksJobsTest extends AppTestBase {

    private MainUiActivity main() {
        loginAs("13800000001");
        MainUiActivity main = start(MainUiActivity.class);
        waitUntil("home tiles", () -> findText(main.getWindow().getDecorView(), "箱门巡检") != null);
        return main;
    }

    private JsonObject parcel(int id) {
        for (com.google.gson.JsonElement e : server.db.getAsJsonArray("parcels")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new AssertionError("no parcel " + id);
    }

    private boolean shows(Activity a, String text) {
        return findText(a.getWindow().getDecorView(), text) != null;
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private void returnResult(Activity caller, Activity callee) {
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void stockCountOfACabinetFindsTheCabinetByScanAndCompletesEachParcel() {
        MainUiActivity main = main();
        clickText(main, "快递盘点(新)");
        StockListActivity list = next(main, StockListActivity.class);
        waitUntil("counts per type", () -> shows(list, "快递柜(1)") && shows(list, "1号智能柜"));
        System.out.println("Screen reached: " + describe(list));
        clickText(list, "1号智能柜");
        CaptureActivity scan = next(list, CaptureActivity.class);
        type(scan, R.id.et_code, "CAB001");
        click(scan, R.id.bt_confirm);
        assertTrue(scan.isFinishing());
        returnResult(list, scan);
        StockExpressListActivity parcels = next(list, StockExpressListActivity.class);
        waitUntil("parcels of the cabinet", () -> shows(parcels, "SF1000000001"));
        clickText(parcels, "SF1000000001");
        StockHandleActivity handle = next(parcels, StockHandleActivity.class);
        waitUntil("parcel detail", () -> shows(handle, "13900000001"));
        System.out.println("Screen reached: " + describe(handle));
        click(handle, R.id.tv_complete_stock);
        waitUntil("count completed", handle::isFinishing);
        assertEquals("已全部盘点完成", lastToast());
        assertEquals(1, parcel(1).get("inventory_flag").getAsInt());
        returnResult(parcels, handle);
        assertTrue(parcels.isFinishing());
        returnResult(list, parcels);
        waitUntil("counts refreshed", () -> shows(list, "快递柜(0)"));
    }

    @Test
    public void stockCountOfAShelfChangesPhoneMovesAndReturnsParcels() {
        MainUiActivity main = main();
        clickText(main, "快递盘点(新)");
        StockListActivity list = next(main, StockListActivity.class);
        waitUntil("shelf row", () -> shows(list, "1号货架"));
        clickText(list, "1号货架");
        StockExpressListActivity parcels = next(list, StockExpressListActivity.class);
        waitUntil("parcels of the shelf", () -> shows(parcels, "ZT2000000002") && shows(parcels, "SF1000000007"));
        clickText(parcels, "ZT2000000002");
        StockHandleActivity handle = next(parcels, StockHandleActivity.class);
        waitUntil("parcel detail", () -> shows(handle, "13900000002"));

        click(handle, R.id.btn_supply_phone);
        ExpressQueryUpdatePhoneActivity phone = next(handle, ExpressQueryUpdatePhoneActivity.class);
        type(phone, R.id.et_new_phone, "13911112222");
        click(phone, R.id.bt_define);
        waitUntil("phone changed", phone::isFinishing);
        assertEquals("13911112222", parcel(2).get("consignee_phone").getAsString());
        returnResult(handle, phone);
        waitUntil("new phone shown", () -> shows(handle, "13911112222"));

        click(handle, R.id.btn_move_warehouse);
        waitUntil("moved, next parcel shown", () -> shows(handle, "ZT2000000006"));
        assertEquals(10130, parcel(2).get("status").getAsInt());

        click(handle, R.id.btn_return);
        ReturnReasonAcitivty reason = next(handle, ReturnReasonAcitivty.class);
        waitUntil("reasons", () -> shows(reason, "1.收件人拒收"));
        click(reason, R.id.btn_ok);
        waitUntil("returned", reason::isFinishing);
        assertEquals(10122, parcel(6).get("status").getAsInt());
        returnResult(handle, reason);

        waitUntil("parcel waiting for return shown", () -> shows(handle, "SF1000000007") && shows(handle, "完成退回"));
        click(handle, R.id.btn_return);
        waitUntil("all counted", handle::isFinishing);
        assertEquals(10122, parcel(7).get("status").getAsInt());
        assertEquals(209, shadowOf(handle).getResultCode());
    }
}
