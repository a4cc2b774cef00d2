/*
 * Walks courier and staff accounts through the app's parcel jobs under Robolectric, starting from
 * the home screens, and checks each outcome in the UI (toasts, started screens, list rows) and in
 * the records of the test server's db. Each test chains screens by taking the activity the current
 * one started, then closes them in reverse with handBack so each screen receives the result of the
 * one above it. The private helpers at the end find list rows by their visible text. Lists are
 * measured and laid out by hand so their rows exist, and every TextView under a row is joined into
 * one string to match against. Dialogs, popups and the image picker are driven the same way, and
 * the main looper is idled after each click so posted work runs before the next check.
 */
package cn.drasavia.pro.scanner_phone;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import cn.drasavia.pro.scanner_phone.module.CaptureActivity;
import cn.drasavia.pro.scanner_phone.view.SelectDialog;
import cn.drasavia.pro.scanner_phone.enums.BluetoothPrinterEnums;
import cn.drasavia.pro.scanner_phone.module.JDHomeActivity;
import cn.drasavia.pro.scanner_phone.module.common.PrintPickUpCodePopupNewWindowActivity;
import cn.drasavia.pro.scanner_phone.module.print_pick_up_code.SearchBluetoothPrinterActivity;
import cn.drasavia.pro.scanner_phone.service.BluService;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.module.MainUiActivity;
import cn.drasavia.pro.scanner_phone.module.express_return.ExpressReturnActivity;
import cn.drasavia.pro.scanner_phone.module.express_return.ExpressReturnInfoActivity;
import cn.drasavia.pro.scanner_phone.module.problem_handling.ExpressProblemHandlingActivity;
import cn.drasavia.pro.scanner_phone.module.problem_handling.ExpressProblemHandlingInfoActivity;
import cn.drasavia.pro.scanner_phone.module.problem_handling.ExpressProblemHandlingWaitPickUpActivity;
import cn.drasavia.pro.scanner_phone.module.problem_handling_batch.ExpressProblemHandlingBatchActivity;
import cn.drasavia.pro.scanner_phone.module.problem_handling_batch.ExpressProblemHandlingBatchInfoActivity;
import cn.drasavia.pro.scanner_phone.module.problem_handling_batch.ExpressProblemHandlingBatchMoveActivity;
import cn.drasavia.pro.scanner_phone.view.CommonDialog;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;
import cn.drasavia.pro.scanner_phone.module.dispatch_signature.ExpressSignForInfoActivity;
import cn.drasavia.pro.scanner_phone.module.express_query.ExpressQueryDetailActivity;
import cn.drasavia.pro.scanner_phone.module.express_query.ExpressQueryListActivity;
import cn.drasavia.pro.scanner_phone.module.express_query.ExpressQueryOperationLogActivity;
import cn.drasavia.pro.scanner_phone.module.express_query.ExpressQueryPreviewActivity;
import cn.drasavia.pro.scanner_phone.module.express_query.ExpressQueryUpdatePhoneActivity;
import cn.drasavia.pro.scanner_phone.module.express_inventory.SupplyPhoneActivity;
import cn.drasavia.pro.scanner_phone.module.common.FailPickDialogAcitivty;
import cn.drasavia.pro.scanner_phone.module.common.ReturnReasonAcitivty;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.module.express_pick.ExpressPickCashPayActivity;
import cn.drasavia.pro.scanner_phone.module.express_pick.ExpressPickChoosePayActivity;
import cn.drasavia.pro.scanner_phone.module.express_pick.ExpressPickInfoActivity;
import cn.drasavia.pro.scanner_phone.module.express_pick.ExpressPickListActivity;
import cn.drasavia.pro.scanner_phone.module.express_pick.ExpressPickPayQrcodeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pickup, sign-off, query, parcel detail actions, returns and problem parcels, from the app's start. */
public class PickupQueryReturnProblemJobsTest extends AppTestBase {

    /**
     * Cash pickup of paid parcel 3: the cash screen refuses to confirm without a photo, then
     * refuses 11, then accepts 12, which the server keeps as paid_amount 1200, a factor of 100
     * between the typed and the stored amount.
     */
    @Test
    public void pickUpPaidParcelByCash() throws Exception {
        // The short code brings up a choice dialog, so pickList picks its row at index 1 and then
        // waits for ZT2000000003 to appear in the list.
        ExpressPickListActivity list = pickList("0002", 1);
        View paidRow = rowOf(list, "  运单号：    ZT2000000003");
        assertNull(findText(paidRow, list.getString(R.string.label_look_img)));  // photos belong to free rows
        assertEquals(View.GONE, paidRow.findViewById(R.id.iv_take_photo).getVisibility());
        // The paid row is ticked before the batch button is pressed.
        clickInRow(list, "ZT2000000003", R.id.iv_check);
        click(list, R.id.bt_batch_handle_order);
        ExpressPickChoosePayActivity choose = next(list, ExpressPickChoosePayActivity.class);
        click(choose, R.id.iiv_cash_payment);
        ExpressPickCashPayActivity cash = next(choose, ExpressPickCashPayActivity.class);
        click(cash, R.id.bt_define);
        assertEquals(cash.getString(R.string.express_pick_tips5), lastToast());  // no photo yet
        click(cash, R.id.iv_add);
        // Index 0 of the photo-source dialog leads to the image picker; takePhoto must come after
        // this, since it looks for the picker among the activities the cash screen has started.
        pickInDialog(0);
        takePhoto(cash);
        type(cash, R.id.et_amount_received, "11");
        click(cash, R.id.bt_define);
        assertEquals(cash.getString(R.string.express_pick_tips2), lastToast());  // less than the fee due on arrival
        type(cash, R.id.et_amount_received, "12");
        click(cash, R.id.bt_define);
        waitUntil("pickup confirmed", cash::isFinishing);
        assertEquals("取件成功 1/1", lastToast());
        // The server record of parcel 3 after pickup: its status, payment way, amount and the
        // stored photo path.
        JsonObject p = parcel(3);
        assertEquals(10102, p.get("status").getAsInt());
        assertEquals("cash", p.get("pay_way").getAsString());
        assertEquals(1200, p.get("paid_amount").getAsInt());
        assertTrue(p.get("img").getAsString().contains("/img/"));
        // Results are handed back down the chain, cash screen to choice screen and choice screen
        // to list, which is what makes the list reload.
        handBack(cash, choose);
        handBack(choose, list);
        // the list now holds the same person's other waiting parcel only
        waitUntil("the list reloaded", () -> rows(list).contains("ZT2000000002"));
        assertFalse(rows(list).contains("ZT2000000003"));
    }

    /**
     * Free parcel 2: the photo is taken from its own row before pickup, and the server record
     * still holds the image path once the status has changed.
     */
    @Test
    public void pickUpFreeParcelKeepsItsPhoto() throws Exception {
        ExpressPickListActivity list = pickList("ZT2000000002", -1);
        clickInRow(list, "ZT2000000002", R.id.iv_check);
        clickInRow(list, "ZT2000000002", R.id.iv_take_photo);
        pickInDialog(0);
        takePhoto(list);
        // The test takes the appearance of next_id in the db as the sign that the photo upload
        // reached the server.
        waitUntil("the photo uploaded", () -> server.db.has("next_id"));
        pause();  // the upload's answer reaches the list
        click(list, R.id.bt_batch_handle_order);
        // Success is read from the server record here, not from a toast or a finishing screen.
        waitUntil("pickup confirmed", () -> parcel(2).get("status").getAsInt() == 10102);
        assertTrue(parcel(2).get("img").getAsString().contains("/img/"));
    }

    /**
     * Three refusals on the same capture screen: nothing typed, a code the server doesn't know,
     * and a cabinet parcel. The final null check makes sure none of them opened another screen.
     */
    @Test
    public void pickUpRefusesEmptyUnknownAndCabinetCodes() {
        MainUiActivity main = home("13800000001");
        tile(main, "快递取件");
        CaptureActivity capture = next(main, CaptureActivity.class);
        click(capture, R.id.bt_confirm);
        assertEquals("请输入订单号", lastToast());
        type(capture, R.id.et_code, "XX0000");
        click(capture, R.id.bt_confirm);
        // Only the start of the message is compared, so text after this prefix doesn't matter.
        waitUntil("the server's answer", () -> lastToast().startsWith("未找到相关快件"));
        type(capture, R.id.et_code, "SF1000000001");
        click(capture, R.id.bt_confirm);
        waitUntil("the cabinet refusal", () -> "不支持柜机订单".equals(lastToast()));
        assertNull(shadowOf(capture).getNextStartedActivity());
    }

    /**
     * The online option loads a QR code page into a WebView, and leaving it with back must leave
     * the parcel as it was.
     */
    @Test
    public void onlinePaymentPageLeavesParcelUnpaid() {
        ExpressPickListActivity list = pickList("0002", 1);
        clickInRow(list, "ZT2000000003", R.id.iv_check);
        click(list, R.id.bt_batch_handle_order);
        ExpressPickChoosePayActivity choose = next(list, ExpressPickChoosePayActivity.class);
        click(choose, R.id.iiv_ali_payment);
        ExpressPickPayQrcodeActivity pay = next(choose, ExpressPickPayQrcodeActivity.class);
        String url = shadowOf((WebView) pay.findViewById(R.id.wv_qrcode)).getLastLoadedUrl();
        // The expected URL is the api.base.url system property followed by the charge path, order
        // id 3, a charge_way code and a uid.
        assertEquals(System.getProperty("api.base.url") + "cabzoo/szoo2/pickup/charge/qrcode_request?order_id=3&charge_way=14101&uid=1001", url);
        pay.onBackPressed();
        handBack(pay, choose);
        // Back from the payment page returns to the payment choice, which stays open.
        assertFalse(choose.isFinishing());
        JsonObject p = parcel(3);
        // Status 10101 and is_paid 0 are the values before payment, unchanged.
        assertEquals(10101, p.get("status").getAsInt());
        assertEquals(0, p.get("is_paid").getAsInt());
    }

    /**
     * The balance option depends on the wallet: with 100 against the fee of 300 it is hidden, and
     * with 500 it pays and leaves 500 - 300 = 200.
     */
    @Test
    public void balancePaysDelayFeeOnlyWhenItCovers() throws Exception {
        // parcel 14 owes a delay fee of 300; its receiver's wallet holds 500, here first less
        JsonObject wallet = server.db.getAsJsonArray("wallets").get(0).getAsJsonObject();
        // The wallet object is edited in place in the server's db, and the later assertion reads
        // the same object.
        wallet.addProperty("balance", 100);
        ExpressPickListActivity list = pickList("SF1000000014", -1);
        clickInRow(list, "SF1000000014", R.id.iv_check);
        click(list, R.id.bt_batch_handle_order);
        ExpressPickChoosePayActivity choose = next(list, ExpressPickChoosePayActivity.class);
        assertEquals(View.GONE, choose.findViewById(R.id.iiv_balance_payment).getVisibility());

        wallet.addProperty("balance", 500);
        // A fresh pickup run opens new screens, so the choice screen is built again against the
        // raised balance.
        list = pickList("SF1000000014", -1);
        clickInRow(list, "SF1000000014", R.id.iv_check);
        click(list, R.id.bt_batch_handle_order);
        choose = next(list, ExpressPickChoosePayActivity.class);
        click(choose, R.id.iiv_balance_payment);
        ExpressPickInfoActivity info = next(choose, ExpressPickInfoActivity.class);
        click(info, R.id.iv_show);
        pickInDialog(0);
        takePhoto(info);
        click(info, R.id.bt_ok);
        waitUntil("pickup confirmed", info::isFinishing);
        assertEquals(10102, parcel(14).get("status").getAsInt());
        assertEquals(200, wallet.get("balance").getAsInt());
    }

    /**
     * Sign-off from the dispatch tile: the same empty and unknown code refusals as pickup, then
     * parcel 13 needs a photo before it can be signed.
     */
    @Test
    public void signOffDispatchedParcelWithPhoto() throws Exception {
        MainUiActivity main = home("13800000001");
        tile(main, "派件签收");
        CaptureActivity capture = next(main, CaptureActivity.class);
        click(capture, R.id.bt_confirm);
        assertEquals("请输入订单号", lastToast());
        type(capture, R.id.et_code, "ZT2000009999");
        click(capture, R.id.bt_confirm);
        // As with pickup, only the start of the not-found message is compared.
        waitUntil("the server's answer", () -> lastToast().startsWith("未找到该运单"));
        type(capture, R.id.et_code, "ZT2000000013");
        click(capture, R.id.bt_confirm);
        ExpressSignForInfoActivity info = next(capture, ExpressSignForInfoActivity.class);
        assertTrue(describe(info), describe(info).contains("ZT2000000013"));
        click(info, R.id.bt_define);
        assertEquals(info.getString(R.string.express_pick_tips5), lastToast());  // a parcel with a fee needs the photo
        click(info, R.id.iv_add);
        pickInDialog(0);
        takePhoto(info);
        click(info, R.id.bt_define);
        waitUntil("sign-off confirmed", info::isFinishing);
        handBack(info, capture);
        // Once the sign-off screen hands its result back, the capture screen finishes as well.
        assertTrue(capture.isFinishing());
        JsonObject p = parcel(13);
        assertEquals(10102, p.get("status").getAsInt());
        assertEquals(1, p.get("is_signed").getAsInt());
        assertTrue(p.get("img").getAsString().contains("/img/"));
    }

    /**
     * Each filter tag has its own input rule, and each refusal's toast is checked right after the
     * tap without waiting. A waybill containing '*' is refused, the phone filter refuses three
     * digits and accepts four, and a pickup code that matches nothing ends in a not-found toast.
     */
    @Test
    public void queryListFilters() throws Exception {
        MainUiActivity main = home("13800000001");
        click(main, R.id.iv_query);
        ExpressQueryListActivity q = next(main, ExpressQueryListActivity.class);
        type(q, R.id.iet_code, "SF10000*");
        query(q);
        assertEquals("运单号有误", lastToast());
        // clickRow with id 0 taps the tag row itself rather than a view inside it.
        clickRow(q, R.id.rv_query_tag, "手机号后4位", 0);
        type(q, R.id.iet_code, "002");
        query(q);
        assertEquals("请输入收件人手机号后四位", lastToast());
        type(q, R.id.iet_code, "0002");
        query(q);
        waitUntil("the hits", () -> rows(q).contains("ZT2000000003"));
        assertTrue(rows(q).contains("ZT2000000002"));
        clickRow(q, R.id.rv_query_tag, "取件码", 0);
        type(q, R.id.iet_code, "A-1-001");
        query(q);
        // The condition also requires the earlier phone hits to be gone, so the list must have
        // been replaced and not added to.
        waitUntil("the hit", () -> rows(q).contains("SF1000000004") && !rows(q).contains("ZT2000000002"));
        type(q, R.id.iet_code, "Z9");
        query(q);
        waitUntil("no hit", () -> "订单不存在".equals(lastToast()));
        // the chosen filter comes first next time
        ExpressQueryListActivity again = start(ExpressQueryListActivity.class);
        // rows joins the tag texts in list order, so startsWith checks which tag comes first.
        assertTrue(rows(again, R.id.rv_query_tag).startsWith("取件码"));
    }

    @Test
    public void scanQueryOpensDetailForOneHitAndListForSeveral() {
        // Scan query from the home scan icon: a waybill with one record opens its detail directly,
        // and once a second record with the same waybill exists, the same search opens a list
        // instead.
        MainUiActivity main = home("13800000001");
        click(main, R.id.iv_scan);
        CaptureActivity capture = next(main, CaptureActivity.class);
        // Queries use their own field on the capture screen, et_query_code, not et_code.
        type(capture, R.id.et_query_code, "SF1000000004");
        click(capture, R.id.bt_confirm);
        ExpressQueryDetailActivity detail = next(capture, ExpressQueryDetailActivity.class);
        waitUntil("the detail", () -> describe(detail).contains("A-1-001"));
        assertFalse(describe(detail), describe(detail).contains("取消时间") || describe(detail).contains("退回时间"));
        // the parcel was picked up; a delivery job stores the same waybill again, on the pile
        parcel(4).addProperty("status", 10102);
        java.util.Map<String, Object> delivery = new java.util.HashMap<>();
        delivery.put("exp_code", "SF1000000004");
        delivery.put("consignee_phone", "13900000044");
        delivery.put("storage_type", 3);
        delivery.put("storage_pid", 601);
        delivery.put("storage_id", 601);
        delivery.put("pkg_num", "D1-9");
        // blockingFirst waits for the second record to be stored before the search is repeated, so
        // the next search sees two parcels with this waybill.
        RetrofitUtils.getApiUrl().ocrTranshipManual2(delivery).blockingFirst();
        // The typed code is still in the field, so confirming again repeats the same search.
        click(capture, R.id.bt_confirm);
        ExpressQueryListActivity list = next(capture, ExpressQueryListActivity.class);
        waitUntil("both hits", () -> rows(list).contains("13900000044"));
        // The new record is told apart from the first one by its phone number.
        clickRow(list, R.id.recycler_view, "13900000044", 0);
        ExpressQueryDetailActivity found = next(list, ExpressQueryDetailActivity.class);
        waitUntil("the delivered parcel", () -> describe(found).contains("1号地堆"));
        // stored with a phone, the consignee was sent the pickup SMS
        assertEquals("已发送", ((CommonItemView) found.findViewById(R.id.civ_sms_status)).getRightText());
    }

    /**
     * Parcel detail actions in one pass: resend the SMS, change the phone, read the operation log,
     * and mark the parcel for return.
     */
    @Test
    public void detailResendSmsChangePhoneLogAndMarkReturn() {
        ExpressQueryDetailActivity detail = detail("SF1000000004");
        click(detail, R.id.btn_more);
        // btn_more opens a popup; popupClick taps its resend entry and confirmDialog answers the
        // confirmation that follows.
        popupClick(R.id.btn_resend_sms_pop);
        confirmDialog();
        waitUntil("sms sent", () -> parcel(4).has("sms_status"));
        assertEquals("已发送", parcel(4).get("sms_status").getAsString());
        click(detail, R.id.tv_modify_phone);
        ExpressQueryUpdatePhoneActivity phone = next(detail, ExpressQueryUpdatePhoneActivity.class);
        type(phone, R.id.et_new_phone, "13900000004");
        click(phone, R.id.bt_define);
        assertEquals(phone.getString(R.string.updata_phone_error2), lastToast());  // unchanged number
        type(phone, R.id.et_new_phone, "13900000444");
        click(phone, R.id.bt_define);
        waitUntil("phone changed", phone::isFinishing);
        assertEquals("13900000444", parcel(4).get("consignee_phone").getAsString());
        handBack(phone, detail);
        // The detail reloads after the phone screen hands back, and must then show the new number.
        waitUntil("detail reloaded", () -> describe(detail).contains("13900000444"));
        click(detail, R.id.btn_operation_log);
        ExpressQueryOperationLogActivity log = next(detail, ExpressQueryOperationLogActivity.class);
        // Both earlier actions must show up as rows in the log, the phone change with its new
        // number.
        waitUntil("the log", () -> rows(log).contains("重发短信") && rows(log).contains("修改手机号为 13900000444"));
        click(detail, R.id.btn_return_tag);
        ReturnReasonAcitivty reason = next(detail, ReturnReasonAcitivty.class);
        waitUntil("the reasons", () -> rows(reason).contains("地址错误"));
        clickRow(reason, R.id.recycler_view, "地址错误", 0);
        // The return is sent only after a reason row has been picked.
        click(reason, R.id.btn_ok);
        waitUntil("return marked", reason::isFinishing);
        assertEquals("标记退回成功", lastToast());
        JsonObject p = parcel(4);
        assertEquals(10124, p.get("status").getAsInt());
        assertTrue(p.get("withdraw_reason").getAsString().startsWith("地址错误"));
        handBack(reason, detail);
        // The detail's own result code is read after the reason screen has handed back to it.
        assertEquals(193, shadowOf(detail).getResultCode());
    }

    @Test
    public void detailCabinetParcelOpenCellRepushAndFailedPickup() {
        // Cabinet parcel 1 gets its cell opened remotely from the popup; the server's logs for the
        // parcel confirm the opening, beyond the toast.
        ExpressQueryDetailActivity detail = detail("SF1000000001");
        click(detail, R.id.btn_more);
        popupClick(R.id.btn_open_cab_pop);
        confirmDialog();
        waitUntil("cell opened", () -> "开箱成功".equals(lastToast()));
        assertTrue(parcel(1).get("logs").toString().contains("远程开箱"));
        // a parcel still waiting for its cabinet's answer (10121) is pushed again, back in stock
        ExpressQueryDetailActivity pushed = detail("SF1000000015");
        click(pushed, R.id.btn_resend_cab);
        confirmDialog();
        waitUntil("pushed again", () -> "重发成功".equals(lastToast()));
        assertEquals(10101, parcel(15).get("status").getAsInt());
        // The same screen then records a failed pickup through a dialog-style activity.
        click(pushed, R.id.btn_fail_pick);
        FailPickDialogAcitivty fail = next(pushed, FailPickDialogAcitivty.class);
        click(fail, R.id.dialog_ok);
        waitUntil("failed pickup recorded", fail::isFinishing);
        assertEquals(10108, parcel(15).get("status").getAsInt());
        // The failed pickup also changes cell 3007's record, whose status must read 0.
        assertEquals(0, cell(3007).get("status").getAsInt());
    }

    @Test
    public void detailSupplyPhoneOfOcrParcelAndPreviewPhoto() {
        // OCR parcel 5: its stored photo opens in a preview, and its phone edit leads to
        // SupplyPhoneActivity instead of the update-phone screen.
        ExpressQueryDetailActivity detail = detail("SF1000000005");
        click(detail, R.id.civ_will_image);
        ExpressQueryPreviewActivity preview = next(detail, ExpressQueryPreviewActivity.class);
        // The preview stays open; the detail screen is driven again without closing it.
        assertFalse(preview.isFinishing());
        click(detail, R.id.tv_modify_phone);
        SupplyPhoneActivity supply = next(detail, SupplyPhoneActivity.class);
        type(supply, R.id.et_new_phone, "13900000555");
        click(supply, R.id.bt_define);
        waitUntil("phone supplied", supply::isFinishing);
        JsonObject p = parcel(5);
        assertEquals("13900000555", p.get("consignee_phone").getAsString());
        // Supplying the phone also moves the parcel to status 10101.
        assertEquals(10101, p.get("status").getAsInt());
    }

    @Test
    public void returnParcelToCourierFromStaffHome() throws Exception {
        JDHomeActivity home = jdHome();
        tile(home, "快递退回");
        ExpressReturnActivity ret = next(home, ExpressReturnActivity.class);
        // The '-' and '*' make the waybill malformed, so the screen refuses it before any lookup.
        type(ret, R.id.et_code, "SF-1*");
        click(ret, R.id.bt_define);
        assertEquals("运单号有误", lastToast());
        type(ret, R.id.et_code, "SF1000000004");  // in stock, not marked for return
        click(ret, R.id.bt_define);
        waitUntil("the server's answer", () -> lastToast().startsWith("未找到相关快件"));
        click(ret, R.id.iv_scan);
        CaptureActivity capture = next(ret, CaptureActivity.class);
        type(capture, R.id.et_code, "SF1000000007");
        click(capture, R.id.bt_confirm);
        // The scanned code goes back to the return screen through handBack, and that screen then
        // opens the info screen for SF1000000007.
        handBack(capture, ret);
        ExpressReturnInfoActivity info = next(ret, ExpressReturnInfoActivity.class);
        assertTrue(describe(info), describe(info).contains("SF1000000007"));
        click(info, R.id.iv_add);
        pickInDialog(0);
        takePhoto(info);
        click(info, R.id.bt_define);
        waitUntil("returned", info::isFinishing);
        JsonObject p = parcel(7);
        // The return sets status 10122 and keeps the photo path.
        assertEquals(10122, p.get("status").getAsInt());
        assertTrue(p.get("img").getAsString().contains("/img/"));
    }

    @Test
    public void problemParcelContactedThenMovedToAnotherLayer() {
        JDHomeActivity home = jdHome();
        tile(home, "问题件处理");
        // Problem parcels are looked up by waybill; a parcel without a problem record is refused
        // with its own message.
        ExpressProblemHandlingActivity find = next(home, ExpressProblemHandlingActivity.class);
        type(find, R.id.et_code, "ZT2000000002");  // not a problem parcel
        click(find, R.id.bt_define);
        waitUntil("the refusal", () -> "该快件不是问题件".equals(lastToast()));
        type(find, R.id.et_code, "ZT2000000006");
        click(find, R.id.bt_define);
        ExpressProblemHandlingInfoActivity info = next(find, ExpressProblemHandlingInfoActivity.class);
        assertTrue(describe(info), describe(info).contains("包裹破损"));
        click(info, R.id.bt_define);
        // Confirming without a handling status is refused.
        assertEquals(info.getString(R.string.please_choose_handle_status), lastToast());
        // The status list may not be ready on the first tap, so the tap is repeated inside the
        // wait until a popup window exists.
        waitUntil("the statuses", () -> {
            click(info, R.id.ll_handle_status);
            return shadowOf(app()).getLatestPopupWindow() != null;
        });
        popupRow("已联系客户");
        click(info, R.id.bt_define);
        ExpressProblemHandlingWaitPickUpActivity wait = next(info, ExpressProblemHandlingWaitPickUpActivity.class);
        assertEquals("已联系客户", parcel(6).get("problem_status").getAsString());
        click(wait, R.id.bt_delivery);
        pickInDialog(0);  // 1号货架 第1层
        // A CommonDialog shows the new pickup code; confirming it is what finishes the waiting
        // screen.
        waitUntil("the new pickup code", () -> ShadowDialog.getLatestDialog() instanceof CommonDialog && ShadowDialog.getLatestDialog().isShowing());
        confirmDialog();
        waitUntil("delivered", wait::isFinishing);
        handBack(wait, info);
        // After the waiting screen hands back, the info screen finishes too.
        assertTrue(info.isFinishing());
        JsonObject p = parcel(6);
        assertEquals(4011, p.get("storage_id").getAsInt());
        assertEquals(10101, p.get("status").getAsInt());
    }

    @Test
    public void problemParcelsBatchProcessedAndMoved() {
        // Setting problem_type in the db makes parcel 2 a problem parcel for this test, so it can
        // join ZT2000000006 in the batch.
        parcel(2).addProperty("problem_type", 13);
        JDHomeActivity home = jdHome();
        tile(home, "问题件批量处理");
        ExpressProblemHandlingBatchActivity batch = next(home, ExpressProblemHandlingBatchActivity.class);
        // The count label is empty before any code is added.
        assertEquals("", text(batch, R.id.tv_all_num));
        click(batch, R.id.bt_define);
        assertEquals(batch.getString(R.string.please_add_express_code), lastToast());
        for (String code : new String[]{"ZT2000000006", "ZT2000000002"}) {
            type(batch, R.id.et_exp_code, code);
            // A pause sits between typing a code and tapping add, for each code.
            pause();
            click(batch, R.id.bt_add_phone);
            waitUntil(code + " added", () -> rows(batch).contains(code));
        }
        click(batch, R.id.bt_define);
        ExpressProblemHandlingBatchInfoActivity info = next(batch, ExpressProblemHandlingBatchInfoActivity.class);
        waitUntil("the statuses", () -> {
            click(info, R.id.ll_trouble_type);
            return shadowOf(app()).getLatestPopupWindow() != null;
        });
        popupRow("已联系客户");
        click(info, R.id.bt_define);
        ExpressProblemHandlingBatchMoveActivity move = next(info, ExpressProblemHandlingBatchMoveActivity.class);
        click(move, R.id.bt_move_warehouse);
        waitUntil("moved", move::isFinishing);
        // The batch move gives both parcels the same status and the chosen problem status.
        for (int id : new int[]{2, 6}) {
            assertEquals(10130, parcel(id).get("status").getAsInt());
            assertEquals("已联系客户", parcel(id).get("problem_status").getAsString());
        }
    }

    private JDHomeActivity jdHome() {
        // The staff account, with JDHomeActivity started directly rather than through home().
        loginAs("13800000003");
        return start(JDHomeActivity.class);
    }

    /** Clicks the row showing text in the popup list shown last. */
    private void popupRow(String text) {
        View content = shadowOf(app()).getLatestPopupWindow().getContentView();
        // The popup's content is either the RecyclerView itself or a view holding one with id
        // recycler_view.
        RecyclerView rv = content instanceof RecyclerView ? (RecyclerView) content : content.findViewById(R.id.recycler_view);
        // Without this layout pass the RecyclerView has no child rows to search.
        laidOut(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            StringBuilder sb = new StringBuilder();
            texts(rv.getChildAt(i), sb);
            if (sb.toString().contains(text)) {
                rv.getChildAt(i).performClick();
                // Idling runs the work the click posted, so the popup's choice has taken effect
                // before the test goes on.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // No row matched, so the test fails here instead of clicking something else.
        throw new AssertionError("no popup row " + text);
    }

    @Test
    public void printPickupCodeOfPileParcelOnBluetoothPrinter() throws Exception {
        Robolectric.buildService(BluService.class).create();  // started by the app's printing screens
        ExpressQueryDetailActivity detail = detail("ZT2000000003");
        click(detail, R.id.bt_print_pick_code);
        assertEquals(detail.getString(R.string.open_print_pick_code_tips), lastToast());  // printing codes is off
        // With the setting on, the next tap no longer stops at the toast; with no printer
        // connected it opens the search screen.
        SPUtil.putBoolean("key_open_delivery_print_open_code", true);
        click(detail, R.id.bt_print_pick_code);
        next(detail, SearchBluetoothPrinterActivity.class);  // no printer connected yet

        // a remembered printer is connected when the screen comes back
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The printer address is remembered before a new detail screen is opened.
        rememberPrinter("00:11:22:33:AA:BB");
        ExpressQueryDetailActivity again = detail("ZT2000000003");
        // BluService.service is the static instance of the service created at the start; its
        // printerStatus is polled until the connection succeeds.
        waitUntil("printer connected", () -> BluService.service.printerStatus == BluetoothPrinterEnums.CONNECT_SUCCESS);
        click(again, R.id.bt_print_pick_code);
        PrintPickUpCodePopupNewWindowActivity popup = next(again, PrintPickUpCodePopupNewWindowActivity.class);
        click(popup, R.id.dialog_ok);
        handBack(popup, again);
        // The print job appears after the popup's confirmation has been handed back to the detail
        // screen.
        waitUntil("the print job", () -> !printedText().isEmpty());
    }

    /** From the home scan icon, the detail of the only parcel with this waybill. */
    private void popupClick(int id) {
        // The popup must have been shown, since getLatestPopupWindow gives null when none has.
        PopupWindow w = shadowOf(app()).getLatestPopupWindow();
        w.getContentView().findViewById(id).performClick();
        // The looper is idled so the clicked entry's work has run before the caller checks
        // anything.
        ShadowLooper.idleMainLooper();
    }

    private void query(ExpressQueryListActivity q) {
        // Every query tap comes after pause(), the same way the batch loop separates its adds, so
        // consecutive queries in one test are kept apart.
        pause();
        click(q, R.id.tv_query);
    }

    private ExpressPickListActivity pickList(String code, int choice) {
        // Opens the pickup list for a code through the courier home and capture screen; choice is
        // the dialog row to pick, and a negative choice means no dialog is expected.
        MainUiActivity main = home("13800000001");
        tile(main, "快递取件");
        CaptureActivity capture = next(main, CaptureActivity.class);
        type(capture, R.id.et_code, code);
        click(capture, R.id.bt_confirm);
        if (choice >= 0) pickInDialog(choice);
        ExpressPickListActivity list = next(capture, ExpressPickListActivity.class);
        // Codes longer than four characters are waybills expected in the list themselves; shorter
        // ones wait for ZT2000000003. For example, "0002" (length 4) waits for ZT2000000003, while
        // "SF1000000014" (length 12) waits for itself.
        waitUntil("the parcel list", () -> rows(list).contains(code.length() > 4 ? code : "ZT2000000003"));
        return list;
    }

    // ------------------------------------------------------------ helpers

    /** Clicks a home grid tile (the grid is laid out tall enough to hold every tile). */
    private void tile(Activity main, String text) {
        // clicked while the grid is laid out tall enough to hold every tile
        waitUntil("the tile " + text, () -> {
            // The grid is laid out again on every attempt, so tiles added since the last try get
            // views too.
            laidOut(main.findViewById(R.id.recycler_view));
            View v = findText(main.getWindow().getDecorView(), text);
            // Returning false lets the wait try again while the label isn't shown yet.
            if (v == null) return false;
            while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            // v is now the label or its nearest clickable ancestor, found by the loop above,
            // because a tile's label is not always the clickable view itself.
            v.performClick();
            return true;
        });
    }

    private String rows(Activity a) {
        // The default list is the one with id recycler_view.
        return rows(a, R.id.recycler_view);
    }

    /** The list's rows laid out, their texts. */
    private String rows(Activity a, int listId) {
        // Each row's texts are joined with '|' and rows end with a newline, so a row with texts A
        // and B reads "A|B|\n" and contains() can match within it.
        RecyclerView rv = laidOut(a.findViewById(listId));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            texts(rv.getChildAt(i), sb);
            sb.append('\n');
        }
        return sb.toString();
    }

    private static RecyclerView laidOut(RecyclerView rv) {
        // An exact 1000 by 4000 measure and layout makes the RecyclerView create views for the
        // rows that fit; rows below 4000 pixels get no child view and can't be matched.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 4000);
        return rv;
    }

    private void clickInRow(Activity a, String part, int id) {
        // The row is looked up in the list with id recycler_view.
        clickRow(a, R.id.recycler_view, part, id);
    }

    /** Clicks the view id (0: the row itself) inside the row of list listId whose texts contain part. */
    private void clickRow(Activity a, int listId, String part, int id) {
        // The first row whose joined texts contain part is the one clicked; later matches are
        // ignored.
        RecyclerView rv = laidOut(a.findViewById(listId));
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            StringBuilder sb = new StringBuilder();
            texts(row, sb);
            if (sb.toString().contains(part)) {
                (id == 0 ? row : row.findViewById(id)).performClick();
                // Idling runs what the click posted before the caller continues.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row shows " + part);
    }

    private static void texts(View v, StringBuilder sb) {
        // Walks the view tree depth first, adding each TextView's text followed by '|'; EditTexts
        // are TextViews, so typed input is included.
        if (v instanceof android.widget.TextView) sb.append(((android.widget.TextView) v).getText()).append('|');
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) texts(((android.view.ViewGroup) v).getChildAt(i), sb);
        }
    }

    /** Clicks row pos of the list dialog shown last. */
    private void pickInDialog(int pos) {
        // Only a showing SelectDialog counts, so an earlier dialog or a different kind doesn't
        // satisfy the wait.
        waitUntil("a list dialog", () -> ShadowDialog.getLatestDialog() instanceof SelectDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView rv = laidOut(d.findViewById(R.id.recycler_view));
        // The view holder exists only for rows laid out by the call above.
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Answers the image picker that from started: the camera there saves a small picture. */
    private void takePhoto(Activity from) throws Exception {
        // FileProvider keeps the roots of the first test's files folder in a static cache
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        // Every started activity is drained and the last ImageGridActivity intent is kept, so
        // activities started before the picker don't get in the way.
        Intent pick = null;
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(ImageGridActivity.class.getName())) pick = i;
        }
        assertNotNull("image picker started", pick);
        // The picker built from that intent starts the camera itself, with the output Uri as an
        // extra.
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
        Intent camera = shadowOf(grid).getNextStartedActivity();
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file is written under the picker's external Pictures folder with the Uri's last path
        // segment as its name, so the picker finds a file where it expects one.
        try (FileOutputStream f = new FileOutputStream(new File(grid.getExternalFilesDir(Environment.DIRECTORY_PICTURES), out.getLastPathSegment()))) {
            f.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // The camera result goes to the picker first, and the picker's own result code and intent
        // are then passed on to the screen that started it.
        shadowOf(grid).receiveResult(camera, Activity.RESULT_OK, null);
        shadowOf(from).receiveResult(pick, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        // Idling lets the screen handle the picked image before the test continues.
        ShadowLooper.idleMainLooper();
    }

}
