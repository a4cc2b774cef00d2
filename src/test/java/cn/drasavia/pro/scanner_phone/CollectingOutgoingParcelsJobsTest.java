/*
 * Drives the collecting-parcels (揽件) screens end to end from a logged-in home screen, then checks
 * each result on screen and in the stored order records read back through order(id) or server.db.
 * Most tests move between activities with next or open, wait for late loads with waitUntil, and
 * assert on toasts, view texts and stored JSON fields. The private helpers cover a few special
 * cases: anyText and clickIn reach rows of dialogs and popups that are not laid out yet, turn
 * moves a wheel picker the way a flick does, keyIn types a code one key at a time, and shopOrder
 * opens one shop order's handling screen with its tariff loaded.
 */
package cn.drasavia.pro.scanner_phone;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonObject;

import org.junit.Test;

import android.app.Dialog;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.drasavia.pro.scanner_phone.module.CitySelActivity;
import cn.drasavia.pro.scanner_phone.module.MainUiActivity;
import cn.drasavia.pro.scanner_phone.module.OrderDetailActivity;
import cn.drasavia.pro.scanner_phone.module.OrderModifyActivity;
import cn.drasavia.pro.scanner_phone.module.lanjian_query.ChooseQueryWayActivity;
import cn.drasavia.pro.scanner_phone.module.print_set.ExpressCompanyTemplateDetailsActivity;
import cn.drasavia.pro.scanner_phone.module.print_set.ExpressCompanyTemplateSetListActivity;
import cn.drasavia.pro.scanner_phone.module.lanjian_query.QueryActivity;
import cn.drasavia.pro.scanner_phone.module.common.CollectPayPopupWindowAcitivty;
import cn.drasavia.pro.scanner_phone.module.common.SelectExpCompanyFeePopupWindowActivity;
import cn.drasavia.pro.scanner_phone.module.lanjian_cabinet.CabinetOrderHandleActivity;
import cn.drasavia.pro.scanner_phone.module.OrderTakeAndOpenCellActivity;
import cn.drasavia.pro.scanner_phone.module.lanjian_cabinet.CabinetCollectActivity;
import cn.drasavia.pro.scanner_phone.module.lanjian_shop.ShopActivity;
import cn.drasavia.pro.scanner_phone.module.lanjian_visit.VisitActivity;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;
import cn.drasavia.pro.scanner_phone.view.SelectDialog;
import cn.drasavia.pro.scanner_phone.module.lanjian_out.CollectOutActivity;
import cn.drasavia.pro.scanner_phone.module.lanjian_out.SelectCourierActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Collecting outgoing parcels (揽件). */
public class CollectingOutgoingParcelsJobsTest extends AppTestBase {

    @Test
    public void collectionOutStockScansPaidParcelOut() throws Exception {
        MainUiActivity main = homeAnswered();
        clickText(main, "揽件出库");
        SelectCourierActivity couriers = next(main, SelectCourierActivity.class);
        waitUntil("courier list", () -> findText(couriers.getWindow().getDecorView(), "顺丰速运") != null);
        clickText(couriers, "顺丰速运");
        CollectOutActivity out = next(couriers, CollectOutActivity.class);
        // Before any order is scanned, the planned-fee row is not shown.
        assertFalse(out.findViewById(R.id.civ_accounts_plan_yuan).isShown());
        scan(out, "SF8000009006");
        waitUntil("out of stock", () -> "揽件出库成功".equals(lastToast()));
        // Status 5 is what the server records once the order has gone out, and the stored image
        // path must lie under /img/.
        assertEquals(5, order(9006).get("status").getAsInt());
        assertTrue(order(9006).get("img").getAsString().contains("/img/"));

        // an editable order goes out with the weight and fees entered on the form
        ShadowToast.reset();
        // The toast was cleared just above, so the wait below can only pass on a new success
        // toast. This order does not go out at once: scanning it fills the form with its current
        // fee instead.
        scan(out, "SF8000009009");
        CommonItemView plan = out.findViewById(R.id.civ_accounts_plan_yuan);
        // The planned fee arrives late, so each fee check waits for the row's right-hand text
        // instead of reading it once.
        waitUntil("the order's fee", () -> "10.0".equals(plan.getRightText()));
        type(out, R.id.et_pkg_weight_out, "1.5");
        // The plus button adds one kilogram, so 1.5 becomes 2.5. The fee is then requoted for the
        // new weight: 14.0, against 10.0 for 1 kg.
        click(out, R.id.iv_add_out);
        assertEquals("2.5", text(out, R.id.et_pkg_weight_out));
        waitUntil("the fee for 2.5 kg", () -> "14.0".equals(plan.getRightText()));
        type(out, R.id.et_pkg_weight_out, "1");
        waitUntil("the fee for 1 kg", () -> "10.0".equals(plan.getRightText()));
        // From 1 kg, plus gives 2 kg. With a package fee of 3 and an insured amount of 5 entered,
        // the requoted plan shows 15.0.
        click(out, R.id.iv_add_out);
        type(out, R.id.et_pkg_fee_out, "3");
        type(out, R.id.et_insured_amount_out, "5");
        waitUntil("the fee for 2 kg", () -> "15.0".equals(plan.getRightText()));
        // Sending the order needs both the define button and the confirmation dialog it raises.
        click(out, R.id.bt_define);
        confirmDialog();
        waitUntil("out of stock", () -> "揽件出库成功".equals(lastToast()));
        JsonObject o = order(9009);
        assertEquals(5, o.get("status").getAsInt());
        // Amounts are stored scaled. The 2 kg weight is stored as "2000", the fees 3 and 5 as
        // "300" and "500", and the 15.0 total as 1500, so weights are multiplied by 1000 and money
        // by 100.
        assertEquals("2000", o.get("weight").getAsString());
        assertEquals("300", o.get("package_fee").getAsString());
        assertEquals("500", o.get("evaluation").getAsString());
        assertEquals(1500, o.get("should_fee").getAsInt());
    }

    /**
     * Clicks a main-screen tile by its id and returns the activity that click started, typed as
     * cls.
     */
    private <T extends Activity> T tile(MainUiActivity main, int id, Class<T> cls) {
        click(main, id);
        return next(main, cls);
    }

    @Test
    public void pendingOverviewCountsAndListsByState() {
        MainUiActivity main = homeAnswered();
        tab(main, "待处理");
        TextView waitOrderDoor = main.findViewById(R.id.tv_wait_order_door);
        // The counts load after the tab shows, so the first one is awaited and the rest are read
        // once it has arrived. The expected counts are two door orders waiting to be accepted and
        // one each for the shop and cabinet states.
        waitUntil("counts", () -> "2".contentEquals(waitOrderDoor.getText()));
        assertTrue(waitOrderDoor.isShown());
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_wait_take_shop)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_wait_pay_shop)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_paid_shop)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_wait_take_cabinet)).getText().toString());

        // The shop list also loads late. Its tab titles carry counts, and 已支付(1) has to agree with
        // the single paid shop order counted on the overview.
        ShopActivity shop = tile(main, R.id.ll_shop, ShopActivity.class);
        waitUntil("shop orders", () -> findText(shop.getWindow().getDecorView(), "寄件人3") != null);
        // Prints the screen's description so the run's output shows which screen the test reached.
        System.out.println("Screen reached: " + describe(shop));
        waitUntil("tab counts", () -> findText(shop.getWindow().getDecorView(), "已支付(1)") != null);
    }

    @Test
    public void pendingOverviewOfAClerkWithoutPickupHasNoOrdersToAccept() {
        // This account belongs to a clerk without door pickup. Once the to-collect count is filled
        // in, the to-accept count has to stay hidden.
        MainUiActivity main = home("13800000002");
        tab(main, "待处理");
        TextView waitTakeDoor = main.findViewById(R.id.tv_wait_take_door);
        // Any non-empty text means the counts have arrived; the value itself is not checked.
        waitUntil("counts", () -> waitTakeDoor.length() > 0);
        assertTrue(waitTakeDoor.isShown());
        assertFalse(main.findViewById(R.id.tv_wait_order_door).isShown());
    }

    @Test
    public void doorPickupAcceptAndCancelWithReason() {
        MainUiActivity main = homeAnswered();
        tab(main, "待处理");
        VisitActivity visit = tile(main, R.id.ll_door, VisitActivity.class);
        waitUntil("door orders", () -> findText(visit.getWindow().getDecorView(), "寄件人1") != null);
        System.out.println("Screen reached: " + describe(visit));
        pause();
        // Accepts the first door order: the row's handle button asks for confirmation, and the
        // server then records status 2 for order 9001.
        rowOf(visit, "寄件人1").findViewById(R.id.bt_handle).performClick();
        confirmDialog();
        waitUntil("order accepted", () -> "接单成功".equals(lastToast()));
        assertEquals(2, order(9001).get("status").getAsInt());

        // Page 0 of the visit screen's pager holds the list read next. Its batch-accept button
        // must not show, and the list has to reload until 寄件人1 has gone and 寄件人7 is present.
        View waitTake = visit.adapter.getPage(0).getView();
        assertFalse(waitTake.findViewById(R.id.bt_batch_handle_order).isShown());
        waitUntil("list reloaded", () -> findText(waitTake, "寄件人1") == null && findText(waitTake, "寄件人7") != null);
        rowIn(waitTake, "寄件人7").performClick();
        // Tapping the row opens the take-and-open-cell detail screen, which loads the order before
        // its cancel action does anything.
        OrderTakeAndOpenCellActivity detail = next(visit, OrderTakeAndOpenCellActivity.class);
        waitUntil("order detail", () -> findText(detail.getWindow().getDecorView(), "寄件人7") != null);
        System.out.println("Screen reached: " + describe(detail));
        // the reasons load after the detail: until then a tap only toasts
        waitUntil("cancel reasons", () -> {
            // Each poll clicks the cancel action again, so the loop ends on the first click made
            // after the reasons have arrived, when the newest dialog is a SelectDialog.
            click(detail, R.id.common_right);
            return ShadowDialog.getLatestDialog() instanceof SelectDialog;
        });
        // The reason list is not laid out yet, so clickIn is used instead of a visible-text
        // search. This reason is stored as cancel_reason_id 3, the order gets status 6, and the
        // detail screen closes.
        clickIn(ShadowDialog.getLatestDialog(), "联系不上寄件人");
        waitUntil("order cancelled", detail::isFinishing);
        assertEquals(6, order(9007).get("status").getAsInt());
        assertEquals(3, order(9007).get("cancel_reason_id").getAsInt());
    }

    /** Like findText, but also in views not yet shown (a dialog's list before its first layout). */
    private static View anyText(View v, String text) {
        // Searches depth-first through every descendant, whatever its visibility. The first
        // TextView whose whole text equals the given text wins, and null means nothing in the tree
        // matches.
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
        // The matching TextView usually sits inside a row, so the loop climbs to the nearest
        // clickable ancestor, which owns the click listener. Idling the main looper afterwards
        // runs whatever the click posted.
        View v = anyText(d.getWindow().getDecorView(), text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Turns a wheel picker one step on, as a flick of the wheel ends (value set, listener told). */
    private static void turn(NumberPicker p) throws Exception {
        // NumberPicker.setValue does not call the value-change listener, so the private
        // setValueInternal is called with notify set to true, and the screen hears the change as
        // it would after a flick. For example, a value of 0 becomes 1 and the listener is told of
        // the change from 0 to 1.
        java.lang.reflect.Method m = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        m.setAccessible(true);
        m.invoke(p, p.getValue() + 1, true);
        // Idles the looper so any work the listener posted has run before the caller's next step.
        ShadowLooper.idleMainLooper();
    }

    /** 待处理 tab, shop orders, the order of this sender: its handling screen with its tariff. */
    private CabinetOrderHandleActivity shopOrder(String sender) {
        // Starts from the home screen with pending orders. It returns only once the express-fee
        // row has text, so callers always begin from a loaded tariff.
        MainUiActivity main = homeAnswered();
        tab(main, "待处理");
        click(main, R.id.ll_shop);
        ShopActivity shop = open(main, ShopActivity.class);
        waitUntil("shop orders", () -> findText(shop.getWindow().getDecorView(), sender) != null);
        rowOf(shop, sender).performClick();
        CabinetOrderHandleActivity handle = open(shop, CabinetOrderHandleActivity.class);
        waitUntil("tariff", () -> !((CommonItemView) handle.findViewById(R.id.civ_exp_fee)).getRightText().isEmpty());
        pause();
        return handle;
    }

    @Test
    public void handleShopOrderWeighCompanyDiscountNewPlaceAndCollect() throws Exception {
        CabinetOrderHandleActivity handle = shopOrder("寄件人3");
        System.out.println("Screen reached: " + describe(handle));

        type(handle, R.id.iet_pkg_weight, "3");
        // The company list is opened after weighing 3 kg, so it quotes fees for that weight.
        // Choosing 中通快递 shows it on the handling screen, and it is later stored as express_id "2".
        click(handle, R.id.ll_exp_company);
        SelectExpCompanyFeePopupWindowActivity fees = open(handle, SelectExpCompanyFeePopupWindowActivity.class);
        waitUntil("fees for 3 kg", () -> findText(fees.getWindow().getDecorView(), "中通快递") != null);
        clickText(fees, "中通快递");
        back(handle, fees);
        assertEquals("中通快递", text(handle, R.id.tv_exp_company));

        click(handle, R.id.ll_consignee);
        OrderModifyActivity modify = open(handle, OrderModifyActivity.class);
        click(modify, R.id.tv_address);
        CitySelActivity city = open(modify, CitySelActivity.class);
        // One step on the province wheel and one on the area wheel give 上海市上海市徐汇区, which the test
        // compares with spaces removed. The street line starts filled with the order's old address
        // and is then replaced.
        turn(city.findViewById(R.id.np_province));
        turn(city.findViewById(R.id.np_area));
        click(city, R.id.bt_define);
        back(modify, city);
        assertEquals("上海市上海市徐汇区", text(modify, R.id.tv_address).replace(" ", ""));
        assertEquals("世纪大道3号", text(modify, R.id.iet_consignee_address));
        type(modify, R.id.iet_consignee_address, "漕溪北路1号");
        // Going back keeps the receiver edits: the county code 310104, the county 徐汇区 and the new
        // street are all asserted at the end.
        click(modify, R.id.common_back);
        back(handle, modify);

        // An actual amount of 12 is stored as should_fee 1200. The adjustment reason is picked
        // from a popup whose list is not laid out yet, which is why anyText is used and the search
        // climbs to a clickable row.
        type(handle, R.id.iet_accounts_ctual, "12");
        click(handle, R.id.tv_adjust_price_reason);
        waitUntil("discount reasons", () -> shadowOf(app()).getLatestPopupWindow() != null);
        View reason = anyText(shadowOf(app()).getLatestPopupWindow().getContentView(), "老客户优惠");
        while (!reason.isClickable()) reason = (View) reason.getParent();
        reason.performClick();

        pause();
        // Collecting and printing moves order 9003 to status 24, and its waybill number then
        // starts with ZT, matching the company chosen.
        click(handle, R.id.bt_collect_and_print);
        waitUntil("collected", () -> order(9003).get("status").getAsInt() == 24);
        JsonObject o = order(9003), to = o.getAsJsonObject("consignee_addr");
        assertEquals("2", o.get("express_id").getAsString());
        assertEquals("3000", o.get("weight").getAsString());
        assertEquals(1200, o.get("should_fee").getAsInt());
        assertEquals("1", o.get("coupon_reason_id").getAsString());
        assertEquals("310104", to.get("county_code").getAsString());
        assertEquals("徐汇区", to.get("county").getAsString());
        assertEquals("漕溪北路1号", to.get("address").getAsString());
        assertTrue(o.get("exp_code").getAsString().startsWith("ZT"));
    }

    @Test
    public void collectFeeByQrStaysUnpaid() {
        // The order is collected first (status 24) before the receivables button is used.
        CabinetOrderHandleActivity handle = shopOrder("寄件人3");
        click(handle, R.id.bt_collect_and_print);
        waitUntil("collected", () -> order(9003).get("status").getAsInt() == 24);
        pause();
        click(handle, R.id.bt_receivables);
        CollectPayPopupWindowAcitivty pay = open(handle, CollectPayPopupWindowAcitivty.class);
        // The pay screen embeds a WebView whose page has to come from the configured api.base.url
        // under poseidon/. Its button shows the amount to collect.
        assertTrue(shadowOf(find(pay.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl().startsWith(System.getProperty("api.base.url") + "poseidon/"));
        assertEquals("收款 ¥10.0", text(pay, R.id.bt_receivables));
        // The default payment button and then the Alipay option each get 订单未支付 from the server.
        // The toast is reset between the two, so the second wait needs its own answer.
        click(pay, R.id.bt_receivables);
        waitUntil("WeChat answer", () -> "订单未支付".equals(lastToast()));
        ShadowToast.reset();
        click(pay, R.id.rb_ali);
        waitUntil("Alipay answer", () -> "订单未支付".equals(lastToast()));
        // With the payment unconfirmed, the web content stays hidden, the screen stays open and
        // the order keeps status 24.
        assertEquals(View.GONE, pay.findViewById(R.id.ll_web_content).getVisibility());
        assertTrue(!pay.isFinishing());
        assertEquals(24, order(9003).get("status").getAsInt());
    }

    @Test
    public void searchCollectionOrderByWaybillAndOpenIt() {
        MainUiActivity main = homeAnswered();
        tab(main, "待处理");
        click(main, R.id.tv_search);
        ChooseQueryWayActivity way = open(main, ChooseQueryWayActivity.class);
        // Chooses to query by waybill number and by the shop-pickup kind before typing the number.
        clickText(way, "运单号码");
        clickText(way, "门店揽件");
        type(way, R.id.iet_query, "SF8000009006");
        click(way, R.id.tv_search);
        QueryActivity query = open(way, QueryActivity.class);
        // The row text joins the sender's name and phone with three spaces, and the match is
        // against that exact text.
        String row = "寄件人6   13700000006";
        waitUntil("found order", () -> findText(query.getWindow().getDecorView(), row) != null);
        // Exactly one order has to match the waybill.
        assertEquals(1, ((RecyclerView) query.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        rowOf(query, row).performClick();
        OrderDetailActivity detail = open(query, OrderDetailActivity.class);
        waitUntil("order detail", () -> findText(detail.getWindow().getDecorView(), "SF8000009006") != null);
        System.out.println("Screen reached: " + describe(detail));
        assertTrue(findText(detail.getWindow().getDecorView(), "收件人6  13600000006") != null);
        // The detail screen shows the receiver's name and phone together and the fee as 12.0元.
        assertTrue(findText(detail.getWindow().getDecorView(), "12.0元") != null);
    }

    /** Types the code key by key, as the out-stock screen's delayed lookup expects. */
    private static void keyIn(Activity a, int id, String text) {
        // Focuses the field first. Each append is a separate text change, one per key, which is
        // what the screen's delayed lookup listens for.
        TextView t = a.findViewById(id);
        t.requestFocus();
        for (char c : text.toCharArray()) ((android.widget.EditText) t).append(String.valueOf(c));
    }

    @Test
    public void outStockRefusesUnknownAndUnpaidOrders() {
        MainUiActivity main = homeAnswered();
        clickText(main, "揽件出库");
        SelectCourierActivity couriers = next(main, SelectCourierActivity.class);
        waitUntil("courier list", () -> findText(couriers.getWindow().getDecorView(), "全部快递") != null);
        // 全部快递 opens the out-stock screen without limiting it to one company.
        clickText(couriers, "全部快递");
        CollectOutActivity out = next(couriers, CollectOutActivity.class);
        // An unknown code is answered with a toast that names the code.
        keyIn(out, R.id.et_query_code_out, "SF0000000000");
        waitUntil("unknown code answer", () -> lastToast() != null);
        assertEquals("未找到该运单的寄件订单: SF0000000000", lastToast());
        ShadowToast.reset();
        // Clears the field first, because keyIn appends to whatever text is already there.
        type(out, R.id.et_query_code_out, "");
        keyIn(out, R.id.et_query_code_out, "SF8000009005");
        waitUntil("unpaid order answer", () -> lastToast() != null);
        assertEquals("该订单不是已支付订单无法出库", lastToast());
        // An unpaid order is refused and keeps status 24.
        assertEquals(24, order(9005).get("status").getAsInt());
    }

    @Test
    public void modifyReceiverRefusesEmptyName() {
        CabinetOrderHandleActivity handle = shopOrder("寄件人3");
        click(handle, R.id.ll_consignee);
        OrderModifyActivity modify = open(handle, OrderModifyActivity.class);
        // A name made of a single space counts as empty: the receiver screen shows a toast and
        // stays open.
        type(modify, R.id.iet_consignee_realname, " ");
        click(modify, R.id.common_back);
        assertEquals("请填写收件人姓名", lastToast());
        assertTrue(!modify.isFinishing());
        // A seven-digit phone fails the rule of 11-digit mobiles and 13-digit landlines. The name
        // is fixed first, so the phone check is the one that fails.
        type(modify, R.id.iet_consignee_phone, "1360000");
        type(modify, R.id.iet_consignee_realname, "新收件人");
        click(modify, R.id.common_back);
        assertEquals("电话仅支持11位手机号和13位固话", lastToast());
        assertTrue(!modify.isFinishing());
    }

    @Test
    public void cloudPrinterTemplatePerCompany() {
        MainUiActivity main = homeAnswered();
        tab(main, "我的");
        click(main, R.id.iiv_cloud_printer_template);
        ExpressCompanyTemplateSetListActivity list = open(main, ExpressCompanyTemplateSetListActivity.class);
        waitUntil("companies", () -> findText(list.getWindow().getDecorView(), "中通快递") != null);
        rowOf(list, "中通快递").performClick();
        ExpressCompanyTemplateDetailsActivity details = open(list, ExpressCompanyTemplateDetailsActivity.class);
        waitUntil("templates", () -> findText(details.getWindow().getDecorView(), "二联单") != null);
        rowOf(details, "二联单").performClick();
        click(details, R.id.bt_define);
        waitUntil("saved", details::isFinishing);
        // The first stored template setting ties express_id "2" (中通快递) to common template 2. After
        // going back, the company's row shows 二联单100x180.
        JsonObject set = server.db.getAsJsonArray("tpl_settings").get(0).getAsJsonObject();
        assertEquals("2", set.get("express_id").getAsString());
        assertEquals(2, set.get("common_tpl_id").getAsInt());
        back(list, details);
        waitUntil("list shows the new template", () -> findText(rowOf(list, "中通快递"), "二联单100x180") != null);
    }

    @Test
    public void cabinetOrderOpensItsCellThenHandling() {
        MainUiActivity main = homeAnswered();
        tab(main, "待处理");
        click(main, R.id.ll_cabinet);
        CabinetCollectActivity cabinet = open(main, CabinetCollectActivity.class);
        waitUntil("cabinet orders", () -> findText(cabinet.getWindow().getDecorView(), "寄件人4") != null);
        rowOf(cabinet, "寄件人4").performClick();
        OrderTakeAndOpenCellActivity detail = open(cabinet, OrderTakeAndOpenCellActivity.class);
        // The order of 寄件人4 sits in cabinet 1, cell 8. Opening the box needs a confirmation and
        // then leads to the handling screen.
        waitUntil("cell shown", () -> findText(detail.getWindow().getDecorView(), "1号智能柜8号格口") != null);
        click(detail, R.id.bt_open_box);
        confirmDialog();
        CabinetOrderHandleActivity handle = open(detail, CabinetOrderHandleActivity.class);
        // Cell 8 is index 7 of the first cabinet's cells, with id 3008, and opening it records
        // opened_time.
        JsonObject cell = server.db.getAsJsonArray("cabinets").get(0).getAsJsonObject().getAsJsonArray("cells").get(7).getAsJsonObject();
        assertEquals(3008, cell.get("id").getAsInt());
        assertTrue(cell.has("opened_time"));
        System.out.println("Screen reached: " + describe(handle));
    }
}
