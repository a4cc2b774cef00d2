/*
 * Robolectric tests of waybill printing through SelectPrinterPopupWindow. The window is reached
 * from a shop order's collect-and-print action or from a paid cabinet order's print button, and
 * offers a Bluetooth tab (page 0) and a cloud tab (page 1). Helpers open the screens and read the
 * printer rows' right-hand texts, then the tests check toasts, the printer's output and the fake
 * server's db. The db holds print_jobs and the orders. Tests share that db, SPUtil preferences and
 * the running BluService, and some change them mid-flow so the server's answer differs at print
 * time. A tab's view has to be fetched with page after the window opens, since the fragment only
 * exists once the pager has shown it.
 */
package cn.drasavia.pro.scanner_phone;

import android.bluetooth.BluetoothSocket;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import cn.drasavia.pro.scanner_phone.module.MainUiActivity;
import cn.drasavia.pro.scanner_phone.module.SelectExpressNetworkActivity;
import cn.drasavia.pro.scanner_phone.module.SelectPrintTemplateActivity;
import cn.drasavia.pro.scanner_phone.module.SelectSenderAddressActivity;
import cn.drasavia.pro.scanner_phone.module.lanjian_cabinet.CabinetCollectActivity;
import cn.drasavia.pro.scanner_phone.module.lanjian_cabinet.CabinetOrderHandleActivity;
import cn.drasavia.pro.scanner_phone.module.lanjian_shop.ShopActivity;
import cn.drasavia.pro.scanner_phone.module.print_pick_up_code.SearchBluetoothPrinterActivity;
import cn.drasavia.pro.scanner_phone.module.print_set.CloudPrinterTemplateActivity;
import cn.drasavia.pro.scanner_phone.module.print_set.SelectPrinterPopupWindow;
import cn.drasavia.pro.scanner_phone.service.BluService;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Printing a collected order's waybill on a Bluetooth printer or the station's cloud printer. */
public class WaybillPrintingJobsTest extends AppTestBase {

    /** The home screen, its 待处理 tab. */
    private MainUiActivity home() {
        MainUiActivity main = homeAnswered();
        // The tab is chosen by its visible title.
        tab(main, "待处理");
        return main;
    }

    private JsonObject lastPrintJob() {
        // Reads the newest job as the array's last element; callers use it only after a print has
        // been recorded.
        return server.db.getAsJsonArray("print_jobs").get(server.db.getAsJsonArray("print_jobs").size() - 1).getAsJsonObject();
    }

    /** 待处理 tab, shop orders, the order of 寄件人3: collected with 揽收并打印, which opens the printer choice. */
    private SelectPrinterPopupWindow collectAndPrint() {
        MainUiActivity main = home();
        click(main, R.id.ll_shop);
        ShopActivity shop = open(main, ShopActivity.class);
        // The order list arrives asynchronously, so the row is waited for before it is clicked.
        waitUntil("shop orders", () -> findText(shop.getWindow().getDecorView(), "寄件人3") != null);
        rowOf(shop, "寄件人3").performClick();
        CabinetOrderHandleActivity handle = open(shop, CabinetOrderHandleActivity.class);
        // The fee row fills only once the order details have loaded, so collecting waits for it.
        waitUntil("tariff", () -> !((CommonItemView) handle.findViewById(R.id.civ_exp_fee)).getRightText().isEmpty());
        pause();
        click(handle, R.id.bt_collect_and_print);
        SelectPrinterPopupWindow popup = open(handle, SelectPrinterPopupWindow.class);
        return popup;
    }

    /** The view of one printer tab (0 Bluetooth, 1 cloud). */
    private static View page(SelectPrinterPopupWindow popup, int pos) {
        ((ViewPager) popup.findViewById(R.id.view_pager)).setCurrentItem(pos);
        // Idling lets the pager attach the fragment for the chosen page; fragments are then told
        // apart by simple class name, and get() fails if the page was never created.
        ShadowLooper.idleMainLooper();
        return popup.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass().getSimpleName().equals(pos == 0 ? "BluetoothPrinterFragment" : "CloudPrinterFragment"))
                .findFirst().get().getView();
    }

    private static String right(View page, int id) {
        // Each printer row is a compound item whose value text is its tv_right child.
        return ((TextView) page.findViewById(id).findViewById(R.id.tv_right)).getText().toString();
    }

    private static void tapRight(View page, int id) {
        // The chooser behind a row is opened by its right-hand text rather than the row itself;
        // idling runs the work that the click posted.
        page.findViewById(id).findViewById(R.id.tv_right).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void tap(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void bluetoothPrintSendsCollectedWaybillToPrinter() {
        printerAt("00:11:22:33:44:77");
        SelectPrinterPopupWindow popup = collectAndPrint();
        View bt = page(popup, 0);
        // The printer's row shows its connection state, and the sender address loads separately,
        // so both are waited for.
        waitUntil("the printer connected", () -> "已连接".equals(right(bt, R.id.iiv_print_name)));
        waitUntil("the sender address", () -> "文三路100号".contentEquals(((TextView) bt.findViewById(R.id.tv_sender_address)).getText()));
        assertEquals("顺丰杭州西湖网点", right(bt, R.id.iiv_shop_address));

        tapRight(bt, R.id.iiv_print_template_name);
        SelectPrintTemplateActivity templates = open(popup, SelectPrintTemplateActivity.class);
        clickText(templates, "便携模板一:100x150");
        click(templates, R.id.bt_define);
        back(popup, templates);
        // The list entry "name:size" is shown split, for example 便携模板一 in the name row and 100x150
        // in the size row.
        assertEquals("便携模板一", right(bt, R.id.iiv_print_template_name));
        assertEquals("100x150", right(bt, R.id.iiv_print_template_size));

        pause();
        tap(bt.findViewById(R.id.bt_start_print));
        // The waybill number is read from the order after the tap and must appear in the printer's
        // output along with the recipient's name and phone.
        String code = order(9003).get("exp_code").getAsString();
        waitUntil("the waybill printed", () -> printedText().contains(code));
        assertTrue(printedText(), printedText().contains("收件人3 13600000003"));
        waitUntil("print reported", popup::isFinishing);
        // Once printing is reported, the window finishes, the order's print_status becomes 2 and
        // the window returns result code 177 to its opener.
        assertEquals(2, order(9003).get("print_status").getAsInt());
        assertEquals(177, shadowOf(popup).getResultCode());
        JsonObject job = lastPrintJob();
        // tpl_type 8 is the template chosen above; the sender address travels in
        // cainiao_addr_info.
        assertEquals(8, job.get("tpl_type").getAsInt());
        assertEquals("SF571001", job.get("branch_code").getAsString());
        assertTrue(job.get("cainiao_addr_info").getAsString().contains("文三路100号"));
    }

    /** 待处理 tab, cabinet orders, 已支付: the list with 寄件人8's order (paid, no waybill number yet). */
    private CabinetCollectActivity paidCabinetOrders() {
        MainUiActivity main = home();
        click(main, R.id.ll_cabinet);
        CabinetCollectActivity cabinet = open(main, CabinetCollectActivity.class);
        // Page 2 of the adapter is the list that loads from the server, so the row is waited for.
        waitUntil("paid cabinet orders", () -> findText(cabinet.adapter.getPage(2).getView(), "寄件人8") != null);
        return cabinet;
    }

    /** The order's print button: the printer choice opens. */
    private SelectPrinterPopupWindow print(CabinetCollectActivity cabinet) {
        tap(rowIn(cabinet.adapter.getPage(2).getView(), "寄件人8").findViewById(R.id.bt_print));
        return open(cabinet, SelectPrinterPopupWindow.class);
    }

    @Test
    public void cloudPrintWithChosenTemplateSenderAddressAndBranch() {
        SelectPrinterPopupWindow popup = print(paidCabinetOrders());
        View cloud = page(popup, 1);
        // Box code, branch and template arrive from the server on their own, so each is waited for
        // separately.
        waitUntil("the cloud box", () -> "BOX001".equals(right(cloud, R.id.iiv_cloud_box_code)));
        waitUntil("the branch", () -> "中通杭州西湖网点".equals(right(cloud, R.id.iiv_shop_address)));
        waitUntil("the company's template", () -> "一联单".equals(right(cloud, R.id.iiv_print_template_name)));

        tapRight(cloud, R.id.iiv_print_template_name);
        CloudPrinterTemplateActivity templates = open(popup, CloudPrinterTemplateActivity.class);
        waitUntil("templates", () -> findText(templates.getWindow().getDecorView(), "二联单 100x180") != null);
        // The row "二联单 100x180" is shown as name 二联单 and size 100x180; its job later carries
        // tpl_num "2".
        rowOf(templates, "二联单 100x180").performClick();
        click(templates, R.id.bt_define);
        back(popup, templates);
        waitUntil("the new template", () -> "二联单".equals(right(cloud, R.id.iiv_print_template_name)));
        assertEquals("100x180", right(cloud, R.id.iiv_print_template_size));

        tap(cloud.findViewById(R.id.rl_sender));
        SelectSenderAddressActivity senders = open(popup, SelectSenderAddressActivity.class);
        rowOf(senders, "浙江省杭州市西湖区天目山路200号").performClick();
        click(senders, R.id.bt_define);
        back(popup, senders);
        // Picking the full address shows only its street part on the sender line.
        assertEquals("天目山路200号", ((TextView) cloud.findViewById(R.id.tv_sender_address)).getText().toString());

        tap(cloud.findViewById(R.id.iiv_shop_address));
        SelectExpressNetworkActivity branches = open(popup, SelectExpressNetworkActivity.class);
        rowOf(branches, "中通杭州拱墅网点").performClick();
        click(branches, R.id.bt_define);
        back(popup, branches);
        assertEquals("中通杭州拱墅网点", right(cloud, R.id.iiv_shop_address));
        // Choosing a branch also replaces the sender address picked just before with 莫干山路300号.
        assertEquals("莫干山路300号", ((TextView) cloud.findViewById(R.id.tv_sender_address)).getText().toString());

        tap(cloud.findViewById(R.id.bt_start_print));
        waitUntil("printed", popup::isFinishing);
        assertEquals("打印成功", lastToast());
        JsonObject job = lastPrintJob();
        // The job carries the order, box 1, the two-part template, the chosen branch's code and
        // the branch's address; the order then gains a waybill number and print_status 2.
        assertEquals(9008, job.get("order_id").getAsInt());
        assertEquals(1, job.get("box_id").getAsInt());
        assertEquals("2", job.get("tpl_num").getAsString());
        assertEquals("ZT571002", job.get("branch_code").getAsString());
        assertTrue(job.get("cainiao_addr_info").getAsString().contains("莫干山路300号"));
        assertEquals("ZT8000009008", order(9008).get("exp_code").getAsString());
        assertEquals(2, order(9008).get("print_status").getAsInt());
    }

    @Test
    public void bluetoothPrintNeedsTemplateAndPrinter() {
        Robolectric.setupService(BluService.class);  // bound by the main screen; no printer chosen yet
        SelectPrinterPopupWindow popup = collectAndPrint();
        View bt = page(popup, 0);
        pause();
        // With no template chosen, both starting a print and choosing a printer only show the same
        // toast, and no screen is started.
        tap(bt.findViewById(R.id.bt_start_print));
        assertEquals("请先选择打印模板", lastToast());
        tapRight(bt, R.id.iiv_select_print);
        assertEquals("请先选择打印模板", lastToast());
        assertNull(shadowOf(popup).getNextStartedActivity());

        tapRight(bt, R.id.iiv_print_template_name);
        SelectPrintTemplateActivity templates = open(popup, SelectPrintTemplateActivity.class);
        // Confirming with nothing selected shows a toast and keeps the template screen open.
        click(templates, R.id.bt_define);
        assertEquals("请选择打印模板", lastToast());
        clickText(templates, "台式模板三:100x150");
        click(templates, R.id.bt_define);
        back(popup, templates);
        assertEquals("台式模板三", right(bt, R.id.iiv_print_template_name));

        pause();
        tap(bt.findViewById(R.id.bt_start_print));
        // With a template but no printer, the print stops before any job reaches the server, so
        // print_jobs is never created and the window stays open.
        assertEquals("打印机名称为空", lastToast());
        assertFalse(server.db.has("print_jobs"));
        assertFalse(popup.isFinishing());
        tapRight(bt, R.id.iiv_select_print);
        // Once a template is chosen, choosing a printer opens the Bluetooth search screen.
        open(popup, SearchBluetoothPrinterActivity.class);
    }

    @Test
    public void bluetoothPrintAfterALostLinkShowsThePrinterDisconnectedAndTheNextOneReconnects() throws Exception {
        printerAt("00:11:22:33:44:99");
        // Preference value 8 is the template that appears as 便携模板一 and produced tpl_type 8 above.
        SPUtil.putInt("key_print_template", 8);  // chosen earlier
        CabinetCollectActivity cabinet = paidCabinetOrders();
        SelectPrinterPopupWindow popup = print(cabinet);
        View bt = page(popup, 0);
        waitUntil("the printer connected", () -> "已连接".equals(right(bt, R.id.iiv_print_name)));
        // the printer goes out of reach: writing to its socket fails from now on
        BluetoothSocket socket = ReflectionHelpers.getField(BluService.service.getBtManager(), "mSocket");
        ((ShadowBluetoothSocket) Shadow.extract(socket)).getOutputStreamSink().close();
        // The first print fails on the closed socket, and the window still finishes after
        // reporting it, leaving print_status 3.
        pause();
        tap(bt.findViewById(R.id.bt_start_print));
        waitUntil("the failed print reported", popup::isFinishing);
        assertEquals(3, order(9008).get("print_status").getAsInt());

        // A new window still shows the printer connected; only a print attempt shows it as 未连接,
        // and that window is then closed by hand.
        SelectPrinterPopupWindow again = print(cabinet);
        View bt2 = page(again, 0);
        pause();
        tap(bt2.findViewById(R.id.bt_start_print));
        waitUntil("the printer shown disconnected", () -> "未连接".equals(right(bt2, R.id.iiv_print_name)));
        again.finish();

        SelectPrinterPopupWindow third = print(cabinet);
        View bt3 = page(third, 0);
        // A third window connects again, and its print succeeds, setting print_status back to 2.
        waitUntil("the printer reconnected", () -> "已连接".equals(right(bt3, R.id.iiv_print_name)));
        pause();
        tap(bt3.findViewById(R.id.bt_start_print));
        waitUntil("the waybill printed", third::isFinishing);
        assertEquals(2, order(9008).get("print_status").getAsInt());
    }

    @Test
    public void bluetoothPrintOfCancelledOrderIsRefused() {
        printerAt("00:11:22:33:44:88");
        SPUtil.putInt("key_print_template", 8);  // chosen earlier
        SelectPrinterPopupWindow popup = collectAndPrint();
        View bt = page(popup, 0);
        assertEquals("便携模板一", right(bt, R.id.iiv_print_template_name));
        waitUntil("the printer connected", () -> "已连接".equals(right(bt, R.id.iiv_print_name)));
        // The order is cancelled in the server's db after the window has loaded, so the refusal
        // comes from the server at print time.
        order(9003).addProperty("status", 6);  // the sender cancelled meanwhile
        pause();
        tap(bt.findViewById(R.id.bt_start_print));
        waitUntil("the server's refusal", () -> "订单已取消，不能打印".equals(lastToast()));
        // After the refusal, the button is enabled again, nothing is printed, the window stays
        // open and print_status stays 0.
        assertTrue(bt.findViewById(R.id.bt_start_print).isEnabled());
        assertEquals("", printedText());
        assertFalse(popup.isFinishing());
        assertEquals(0, order(9003).get("print_status").getAsInt());
    }

    @Test
    public void cloudPrintNeedsCloudBoxAndIsRefusedWhenBoxIsGone() {
        // The box is kept to be restored later; adding an empty object replaces the db member.
        JsonObject box = server.db.getAsJsonObject("cloud_printer");
        server.db.add("cloud_printer", new JsonObject());  // no cloud box added for the station
        CabinetCollectActivity cabinet = paidCabinetOrders();
        SelectPrinterPopupWindow popup = print(cabinet);
        View cloud = page(popup, 1);
        // With no box, the row shows the missing-box text and the print is refused locally with a
        // toast; the close button finishes the window.
        waitUntil("the missing box", () -> "未添加云盒，请在运营平台添加".equals(right(cloud, R.id.iiv_cloud_box_code)));
        tap(cloud.findViewById(R.id.bt_start_print));
        assertEquals("未添加云盒，无法打印", lastToast());
        click(popup, R.id.iv_close);
        assertTrue(popup.isFinishing());

        // With the box restored, a new window shows BOX001 again.
        server.db.add("cloud_printer", box);
        SelectPrinterPopupWindow again = print(cabinet);
        View cloud2 = page(again, 1);
        waitUntil("the cloud box", () -> "BOX001".equals(right(cloud2, R.id.iiv_cloud_box_code)));
        // The box is removed after it is shown, so only the server refuses: no job is recorded and
        // the order's exp_code stays empty.
        server.db.add("cloud_printer", new JsonObject());  // removed on the platform meanwhile
        tap(cloud2.findViewById(R.id.bt_start_print));
        waitUntil("the server's refusal", () -> "云盒不存在".equals(lastToast()));
        assertFalse(again.isFinishing());
        assertFalse(server.db.has("print_jobs"));
        assertEquals("", order(9008).get("exp_code").getAsString());
    }
}
