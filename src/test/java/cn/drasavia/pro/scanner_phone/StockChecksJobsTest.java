/*
 * Robolectric tests of stock counting, OCR phone checking and cabinet door inspection. Each test
 * starts logged in on the main screen once its tiles have loaded, walks screen by screen with next
 * and returnResult, and checks the outcome in the server's parcel and cell records as well as in
 * toasts. The inspection tabs are fragments, reached by their pager position.
 */
package cn.drasavia.pro.scanner_phone;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.drasavia.pro.scanner_phone.module.CaptureActivity;
import cn.drasavia.pro.scanner_phone.module.MainUiActivity;
import cn.drasavia.pro.scanner_phone.module.box_inspectipn.ExpressBoxInspectipnActivity;
import cn.drasavia.pro.scanner_phone.module.common.ReturnReasonAcitivty;
import cn.drasavia.pro.scanner_phone.module.express_inventory.StockExpressListActivity;
import cn.drasavia.pro.scanner_phone.module.express_inventory.StockHandleActivity;
import cn.drasavia.pro.scanner_phone.module.express_inventory.StockListActivity;
import cn.drasavia.pro.scanner_phone.module.express_query.ExpressQueryUpdatePhoneActivity;
import cn.drasavia.pro.scanner_phone.module.phone_check.ChooseExpressCompanyActivity;
import cn.drasavia.pro.scanner_phone.module.phone_check.PhoneCheckHandleActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Stock counts, OCR phone check and cabinet door inspection, from the main screen (the shelf-layer inventory has no entry shown). */
public class StockChecksJobsTest extends AppTestBase {

    /**
     * Logs in, starts the main screen and waits until the tiles have loaded, using the inspection
     * tile's text as the mark.
     */
    private MainUiActivity main() {
        loginAs("13800000001");
        MainUiActivity main = start(MainUiActivity.class);
        waitUntil("home tiles", () -> findText(main.getWindow().getDecorView(), "箱门巡检") != null);
        return main;
    }

    private boolean shows(Activity a, String text) {
        return findText(a.getWindow().getDecorView(), text) != null;
    }

    /**
     * Clicks the nearest clickable ancestor of the text in the newest dialog, then runs the looper
     * so the click takes effect.
     */
    private void clickInDialog(String text) {
        android.view.View v = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        while (!v.isClickable()) v = (android.view.View) v.getParent();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The phone of the order the screen last loaded from the server (it shows a returned phone before reloading). */
    private static String loadedPhone(StockHandleActivity a) {
        // Reads the private field orderDetailBean by reflection; a null bean gives null, and a
        // missing field fails the test.
        try {
            java.lang.reflect.Field f = StockHandleActivity.class.getDeclaredField("orderDetailBean");
            f.setAccessible(true);
            Object bean = f.get(a);
            return bean == null ? null : ((cn.drasavia.pro.scanner_phone.entity.StockOrderDetailResult) bean).consignee_phone;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void stockCountOfACabinetFindsTheCabinetByScanAndCompletesEachParcel() {
        MainUiActivity main = main();
        clickText(main, "快递盘点(新)");
        StockListActivity list = next(main, StockListActivity.class);
        waitUntil("counts per type", () -> shows(list, "快递柜(1)") && shows(list, "1号智能柜"));
        assertTrue(shows(list, "快递盘点"));
        System.out.println("Screen reached: " + describe(list));
        clickText(list, "1号智能柜");
        CaptureActivity scan = next(list, CaptureActivity.class);
        // The cabinet code is typed and confirmed instead of scanned.
        type(scan, R.id.et_code, "CAB001");
        click(scan, R.id.bt_confirm);
        assertTrue(scan.isFinishing());
        // Hands the scan's result back to the list, which then opens the cabinet's parcels.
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
        // parcel(1) is the server's record, whose inventory_flag becomes 1 once the parcel is
        // counted.
        assertEquals(1, parcel(1).get("inventory_flag").getAsInt());
        returnResult(parcels, handle);
        // With its only parcel done, the parcel list finishes once the result comes back.
        assertTrue(parcels.isFinishing());
        returnResult(list, parcels);
        // The cabinet count drops from 1 to 0.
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
        // The screen can show the new phone before it reloads, so the loaded bean is checked
        // instead.
        waitUntil("order reloaded with the new phone", () -> "13911112222".equals(loadedPhone(handle)));

        click(handle, R.id.btn_move_warehouse);
        // Moving the parcel advances to the next one on the shelf and sets the parcel's status on
        // the server to 10130.
        waitUntil("moved, next parcel shown", () -> shows(handle, "ZT2000000006"));
        assertEquals(10130, parcel(2).get("status").getAsInt());

        click(handle, R.id.btn_return);
        ReturnReasonAcitivty reason = next(handle, ReturnReasonAcitivty.class);
        waitUntil("reasons", () -> shows(reason, "1.收件人拒收"));
        click(reason, R.id.btn_ok);
        waitUntil("returned", reason::isFinishing);
        // The return is recorded on parcel 6, the parcel shown after the move.
        assertEquals(10122, parcel(6).get("status").getAsInt());
        returnResult(handle, reason);

        // For parcel 7 the screen offers to finish the return, and pressing btn_return then
        // finishes the screen without the reason list.
        waitUntil("parcel waiting for return shown", () -> shows(handle, "SF1000000007") && shows(handle, "完成退回"));
        click(handle, R.id.btn_return);
        waitUntil("all counted", handle::isFinishing);
        assertEquals(10122, parcel(7).get("status").getAsInt());
        // The screen finishes with result code 209 once all its parcels are counted.
        assertEquals(209, shadowOf(handle).getResultCode());
    }

    /**
     * Opens the OCR check for one company and waits until the counter reads 0/1; parcel 5 is the
     * parcel the tests then check.
     */
    private PhoneCheckHandleActivity phoneCheck(String company) {
        MainUiActivity main = main();
        clickText(main, "OCR校验");
        ChooseExpressCompanyActivity choose = next(main, ChooseExpressCompanyActivity.class);
        waitUntil("companies", () -> shows(choose, company));
        clickText(choose, company);
        PhoneCheckHandleActivity check = next(choose, PhoneCheckHandleActivity.class);
        waitUntil("unchecked parcel", () -> shows(check, "0/1"));
        return check;
    }

    @Test
    public void ocrCheckConfirmsACorrectedPhoneUntilNoneIsLeft() {
        PhoneCheckHandleActivity check = phoneCheck("顺丰速运");
        System.out.println("Screen reached: " + describe(check));
        // Spaces are stripped because the field may show the number split into groups.
        assertEquals("13900000005", ((android.widget.TextView) check.findViewById(R.id.phone_num)).getText().toString().replace(" ", ""));
        type(check, R.id.phone_num, "13955556666");
        click(check, R.id.bt_confirm);
        waitUntil("all checked", check::isFinishing);
        assertEquals("待核验订单已全部处理", lastToast());
        assertEquals("13955556666", parcel(5).get("consignee_phone").getAsString());
        // The confirmed parcel's status moves from 10135 to 10101.
        assertEquals(10101, parcel(5).get("status").getAsInt());
    }

    @Test
    public void ocrCheckReissuesTheSmsOfAnAlreadyNotifiedParcel() {
        PhoneCheckHandleActivity check = phoneCheck("全部快递");
        type(check, R.id.phone_num, "13955557777");
        // btn_issued asks for confirmation in a dialog before the SMS is sent again.
        click(check, R.id.btn_issued);
        clickInDialog("确定");
        waitUntil("all checked", check::isFinishing);
        assertEquals("13955557777", parcel(5).get("consignee_phone").getAsString());
        assertEquals("已发送", parcel(5).get("sms_status").getAsString());
    }

    @Test
    public void ocrCheckRefusesAWrongNumberAndABarredReceiver() {
        PhoneCheckHandleActivity check = phoneCheck("顺丰速运");
        // A 7-digit number and a number with the wrong first digit are refused at once on the
        // device; the barred receiver is refused only after the server answers.
        type(check, R.id.phone_num, "1395555");
        click(check, R.id.bt_confirm);
        assertEquals("手机号应为11位", lastToast());
        type(check, R.id.phone_num, "23955556666");
        click(check, R.id.bt_confirm);
        assertEquals("请输入正确的手机号", lastToast());
        type(check, R.id.phone_num, "13900000008");  // barred from delivery (禁止投递)
        click(check, R.id.bt_confirm);
        waitUntil("the refusal", () -> check.getString(R.string.user_no_delivery_tips).equals(lastToast()));
        // After the refusal the confirm button stays disabled.
        assertFalse(check.findViewById(R.id.bt_confirm).isEnabled());
        // Runs pending main-looper work before the server data is read, so any late request would
        // show in it.
        ShadowLooper.idleMainLooper();
        assertEquals("13900000005", parcel(5).get("consignee_phone").getAsString());
        assertEquals(10135, parcel(5).get("status").getAsInt());
    }

    /** Taps a view of one inspection tab after a user's pause (the screen drops taps less than half a second apart). */
    private void tap(ExpressBoxInspectipnActivity a, int page, int id) throws Exception {
        pause();
        tabView(a, page, id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Finds the tab's fragment by the position argument FragmentPagerItem gives it and searches
     * its view; a missing tab fails the test.
     */
    private <T extends android.view.View> T tabView(ExpressBoxInspectipnActivity a, int page, int id) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (FragmentPagerItem.getPosition(f.getArguments()) == page) return f.requireView().findViewById(id);
        }
        throw new AssertionError("no tab " + page);
    }

    private TextView field(ExpressBoxInspectipnActivity a, int page, int id) {
        return tabView(a, page, id);
    }

    /** The cell of cabinet CAB001 with this number. */
    private JsonObject cellNo(int code) {
        // Searches the first cabinet's cells by code; a cell that has been opened carries
        // open_time.
        for (com.google.gson.JsonElement e : server.db.getAsJsonArray("cabinets").get(0).getAsJsonObject().getAsJsonArray("cells")) {
            if (e.getAsJsonObject().get("code").getAsInt() == code) return e.getAsJsonObject();
        }
        throw new AssertionError("no cell " + code);
    }

    @Test
    public void doorInspectionScansACabinetOpensItsEmptyCellsThenOneCell() throws Exception {
        MainUiActivity main = main();
        clickText(main, "箱门巡检");
        ExpressBoxInspectipnActivity inspect = next(main, ExpressBoxInspectipnActivity.class);
        System.out.println("Screen reached: " + describe(inspect));
        tap(inspect, 0, R.id.iv_scan);
        CaptureActivity scan = next(inspect, CaptureActivity.class);
        type(scan, R.id.et_code, "CAB001");
        click(scan, R.id.bt_confirm);
        returnResult(inspect, scan);
        assertEquals("CAB001", field(inspect, 0, R.id.et_code).getText().toString());
        // On tab 0, bt_cancel opens the cabinet's empty cells: cell 1 is opened and cell 3 is not.
        tap(inspect, 0, R.id.bt_cancel);
        waitUntil("empty cells opened", () -> "开箱成功".equals(lastToast()));
        assertTrue(cellNo(1).has("open_time"));
        assertTrue(!cellNo(3).has("open_time"));

        clickText(inspect, "精准验视");
        // On the second tab the same button is labelled for opening a single cell.
        assertEquals("单次开箱", field(inspect, 1, R.id.bt_cancel).getText().toString());
        // Fields are set directly, without the type helper.
        field(inspect, 1, R.id.et_code).setText("CAB001");
        field(inspect, 1, R.id.et_cell_code).setText("3");
        tap(inspect, 1, R.id.bt_cancel);
        waitUntil("cell 3 opened", () -> cellNo(3).has("open_time"));
    }

    @Test
    public void doorInspectionNeedsACabinetAndACellAndAKnownCabinet() throws Exception {
        MainUiActivity main = main();
        clickText(main, "箱门巡检");
        ExpressBoxInspectipnActivity inspect = next(main, ExpressBoxInspectipnActivity.class);
        // With no cabinet code entered, the device refuses before any request.
        tap(inspect, 0, R.id.bt_cancel);
        assertEquals("快递柜信息有误", lastToast());
        field(inspect, 0, R.id.et_code).setText("CAB999");
        tap(inspect, 0, R.id.bt_cancel);
        // A well-formed but unknown cabinet is refused by the server.
        waitUntil("server refusal", () -> "柜体不存在: CAB999".equals(lastToast()));

        clickText(inspect, "精准验视");
        field(inspect, 1, R.id.et_code).setText("CAB001");
        tap(inspect, 1, R.id.bt_cancel);
        // The second tab also needs a cell number before it sends a request.
        assertEquals("请输入格口号", lastToast());
        field(inspect, 1, R.id.et_cell_code).setText("99");
        tap(inspect, 1, R.id.bt_cancel);
        waitUntil("server refusal", () -> "格口不存在: 99".equals(lastToast()));
    }
}
