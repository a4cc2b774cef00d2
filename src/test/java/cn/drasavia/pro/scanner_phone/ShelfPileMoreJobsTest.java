/*
 * Robolectric tests, run with native graphics and the PhotoCamera and GreyYuvImage shadows, drive
 * the shelf (货架) and floor-pile (地堆) delivery screens step by step. They then check the parcels
 * stored in server.db, the last toast and the printed label text. Private helpers chain the
 * navigation: oldShelfRack then zhongtong reach the old-shelf delivery screen, floorPile reaches
 * the floor-pile delivery screen, and connectionByHand reaches the manual connection screen.
 * Several tests write a parcel into server.db after a screen has picked its code, to make that
 * code taken. Others set SPUtil preferences before the screen opens.
 */
package cn.drasavia.pro.scanner_phone;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.LocationManager;
import android.os.Parcel;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import cn.drasavia.pro.scanner_phone.DeviceShadows.GreyYuvImage;
import cn.drasavia.pro.scanner_phone.DeviceShadows.PhotoCamera;
import cn.drasavia.pro.scanner_phone.enums.BluetoothPrinterEnums;
import cn.drasavia.pro.scanner_phone.module.CameraActivity;
import cn.drasavia.pro.scanner_phone.module.CaptureActivity;
import cn.drasavia.pro.scanner_phone.module.MainUiActivity;
import cn.drasavia.pro.scanner_phone.module.express_query.ExpressQueryDetailActivity;
import cn.drasavia.pro.scanner_phone.module.express_query.ExpressQueryPreviewActivity;
import cn.drasavia.pro.scanner_phone.module.common.SetPickUpCodeModeActivity;
import cn.drasavia.pro.scanner_phone.module.main.SelectDeliveryModeActivity;
import cn.drasavia.pro.scanner_phone.module.ocr_didui_merge.DiduiBatchMergeLocalOcrActivity;
import cn.drasavia.pro.scanner_phone.module.ocr_merge.DiduiOcrManuallyActivity;
import cn.drasavia.pro.scanner_phone.module.ocr_merge.HuoJiaOcrManuallyActivity;
import cn.drasavia.pro.scanner_phone.module.ocr_merge.HuoJiaOcrNewManuallyActivity;
import cn.drasavia.pro.scanner_phone.module.ocr_merge.JieBoOcrManuallyActivity;
import cn.drasavia.pro.scanner_phone.module.ocr_merge.JieboDeliveryActivity;
import cn.drasavia.pro.scanner_phone.module.ocr_merge.SelectActivity;
import cn.drasavia.pro.scanner_phone.module.ocr_merge.SelectDiduiActivity;
import cn.drasavia.pro.scanner_phone.module.print_pick_up_code.PrintPickUpCodeSetActivity;
import cn.drasavia.pro.scanner_phone.module.print_pick_up_code.PrinterOperationTipsActivity;
import cn.drasavia.pro.scanner_phone.module.print_pick_up_code.SearchBluetoothPrinterActivity;
import cn.drasavia.pro.scanner_phone.service.BluService;
import cn.drasavia.pro.scanner_phone.service.OcrService;
import cn.drasavia.pro.scanner_phone.service.OcrStatusListener;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shelf and floor-pile jobs beside ShelfPileOcrJobsTest: old-shelf and floor-pile 3-in-1, manual fallbacks, printer set-up. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PhotoCamera.class, GreyYuvImage.class})
public class ShelfPileMoreJobsTest extends AppTestBase {

    /** Clicks the drop-down until its list has loaded and shows. */
    private void openList(Activity a, int id) {
        // Each poll clicks again, because a click made before the list data has arrived shows no
        // popup; the wait ends only on a showing popup.
        waitUntil("the list loaded", () -> {
            a.findViewById(id).performClick();
            PopupWindow p = shadowOf(app()).getLatestPopupWindow();
            return p != null && p.isShowing();
        });
    }

    /** Taps the button after a user's pause. */
    private void tapLater(Activity a, int id) {
        pause();
        click(a, id);
    }

    /** 货架投递 → 货架三合一 → rack S-1-2 typed → the company and batch screen. */
    private SelectActivity oldShelfRack() {
        // The two typed parts "1" and "2" name rack layer S-1-2; the refusal test shows "1" and
        // "9" reaching the server as S-1-9.
        SelectDeliveryModeActivity modes = deliveryModes("货架投递");
        clickText(modes, "货架三合一");
        CaptureActivity rack = next(modes, CaptureActivity.class);
        type(rack, R.id.et_huojia_code1, "1");
        type(rack, R.id.et_huojia_code2, "2");
        click(rack, R.id.bt_confirm);
        // Hands the rack screen's result back to the mode screen, which then must start
        // SelectActivity.
        returnResult(modes, rack);
        return next(modes, SelectActivity.class);
    }

    /** Company 中通 and its batch chosen → the delivery screen. */
    private JieboDeliveryActivity zhongtong(SelectActivity select) {
        openList(select, R.id.ll_select_exp_company);
        // Picks the second entry of the company list.
        pickInPopup(1);
        // The batch label starts as the "please choose batch" prompt; the wait ends once a batch
        // has replaced it.
        waitUntil("the batch chosen", () -> !select.getString(R.string.please_choose_batch).equals(text(select, R.id.tv_pici)));
        click(select, R.id.bt_next);
        return next(select, JieboDeliveryActivity.class);
    }

    @Test
    public void oldShelfThreeInOnePhotographsParcelOntoLayerAndTypesOneByHand() throws Exception {
        JieboDeliveryActivity jiebo = zhongtong(oldShelfRack());
        // The screen offers 2 as the first free number on this layer, and the test overrides it
        // with 5 below.
        waitUntil("the next free number", () -> "2".equals(text(jiebo, R.id.tv_num)));
        click(jiebo, R.id.bt_set_num);
        enterInDialog("5");
        waitUntil("the chosen number", () -> "5".equals(text(jiebo, R.id.tv_num)));
        click(jiebo, R.id.bt_confirm_img);
        CameraActivity camera = next(jiebo, CameraActivity.class);
        // The chosen layer appears here as A2, and the pickup code joins the layer and the number:
        // A2-5.
        assertEquals("A2-5", text(camera, R.id.tv_pkg_num));
        // batch creation and the print settings belong to other camera modes
        assertFalse(camera.findViewById(R.id.bt_create_batch).isShown());
        assertFalse(camera.findViewById(R.id.iv_print_set).isShown());
        PhotoCamera.putWaybill("ZT3000000021");
        click(camera, R.id.bt_take_picture);
        waitUntil("the upload", () -> "上传成功".equals(lastToast()));
        JsonObject p = parcel("ZT3000000021");
        // Storage type 2 marks an old-shelf parcel (3 is the floor pile and 5 the new shelf in the
        // other tests); 4012 is the layer id the seeded parcel in someoneStores also uses.
        assertEquals(2, p.get("storage_type").getAsInt());
        assertEquals(4012, p.get("storage_id").getAsInt());
        assertEquals("A2-5", p.get("open_code").getAsString());
        assertEquals(502, p.get("batch_id").getAsInt());
        // After the upload the number advances by one, so A2-5 becomes A2-6 for the next parcel.
        assertEquals("A2-6", text(camera, R.id.tv_pkg_num));

        // The scan row opens manual entry, and the typed parcel must take the current A2-6.
        click(camera, R.id.ll_scan);
        HuoJiaOcrManuallyActivity manual = next(camera, HuoJiaOcrManuallyActivity.class);
        type(manual, R.id.et_code, "ZT3000000022");
        type(manual, R.id.et_phone, "13900000022");
        tapLater(manual, R.id.bt_ok);
        waitUntil("the manual delivery", manual::isFinishing);
        JsonObject m = parcel("ZT3000000022");
        assertEquals("A2-6", m.get("open_code").getAsString());
        assertEquals("13900000022", m.get("consignee_phone").getAsString());
    }

    // Polls the status held by the static BluService.service, so it waits on whichever service
    // instance is current.
    private void waitForPrinter() {
        waitUntil("the printer connected", () -> BluService.service.printerStatus == BluetoothPrinterEnums.CONNECT_SUCCESS);
    }

    /** 地堆投递 → the given floor-pile mode; the only pile 1号地堆 is taken at once. */
    private JieboDeliveryActivity floorPile(String mode) {
        SelectDeliveryModeActivity modes = deliveryModes("地堆投递");
        clickText(modes, mode);
        SelectDiduiActivity piles = next(modes, SelectDiduiActivity.class);
        // No pile is picked by hand: the pile screen must move on to the delivery screen by
        // itself.
        return next(piles, JieboDeliveryActivity.class);
    }

    @Test
    public void floorPileCloudThreeInOnePrintsPickupCodeOfEachParcel() throws Exception {
        // A printer address plus the print switch set before the screen opens, so each upload
        // should print a label.
        printerAt("00:11:22:33:44:77");
        SPUtil.putBoolean("key_open_delivery_print_open_code", true);
        JieboDeliveryActivity jiebo = floorPile("地堆三合一(云端)");
        waitUntil("the first free code", () -> "1".equals(text(jiebo, R.id.tv_num_didui)));
        click(jiebo, R.id.bt_set_num_didui);
        SetPickUpCodeModeActivity mode = next(jiebo, SetPickUpCodeModeActivity.class);
        // The first code mode starts from 1.
        assertEquals("1", text(mode, R.id.et_start_code_type1));
        click(mode, R.id.iiv_select_mode);
        // Switches to the second code mode, which takes a prefix and a number.
        pickInPopup(1);
        type(mode, R.id.et_shelf_code_type2, "d1");
        type(mode, R.id.et_code_type2, "5");
        click(mode, R.id.bt_define);
        returnResult(jiebo, mode);
        // The typed prefix "d1" and number 5 come back as "D1-5", upper-cased.
        waitUntil("the chosen code", () -> "D1-5".equals(text(jiebo, R.id.tv_num_didui)));

        click(jiebo, R.id.bt_confirm_img);
        CameraActivity camera = next(jiebo, CameraActivity.class);
        waitForPrinter();
        click(camera, R.id.sc_auto_discern);
        PhotoCamera.putWaybill("SF3000000031");
        click(camera, R.id.bt_take_picture);
        waitUntil("the upload", () -> "上传成功".equals(lastToast()));
        JsonObject p = parcel("SF3000000031");
        assertEquals(3, p.get("storage_type").getAsInt());
        // 601 is the pile's id, the same one the seeded parcel in the next-code test stores under.
        assertEquals(601, p.get("storage_pid").getAsInt());
        assertEquals("D1-5", p.get("open_code").getAsString());
        assertEquals("D1-6", text(camera, R.id.tv_pkg_num));
        // Label commands quote their text, so the quoted code "D1-5" is searched for.
        waitUntil("the label printed", () -> printedText().contains("\"D1-5\""));
        assertTrue(printedText().contains("SF3000000031"));

        click(camera, R.id.ll_scan);
        DiduiOcrManuallyActivity manual = next(camera, DiduiOcrManuallyActivity.class);
        openList(manual, R.id.iiv_exp_company);
        pickInPopup(0);
        type(manual, R.id.et_code, "SF3000000032");
        type(manual, R.id.et_phone, "13900000032");
        tapLater(manual, R.id.bt_ok);
        waitUntil("the manual delivery", manual::isFinishing);
        JsonObject m = parcel("SF3000000032");
        assertEquals("D1-6", m.get("open_code").getAsString());
        // Manual entry with the first company gives batch 501.
        assertEquals(501, m.get("batch_id").getAsInt());
        waitUntil("the second label printed", () -> printedText().contains("\"D1-6\""));
    }

    @Test
    public void floorPileLocalThreeInOneReadsParcelOnTheDevice() throws Exception {
        // With the static service cleared, the local screen opens without a running OCR service.
        OcrService.service = null;  // the OCR service is not up yet when the screen opens
        JieboDeliveryActivity jiebo = floorPile("地堆三合一(本地)");
        waitUntil("the first free code", () -> "1".equals(text(jiebo, R.id.tv_num_didui)));
        click(jiebo, R.id.bt_confirm_img);
        DiduiBatchMergeLocalOcrActivity local = next(jiebo, DiduiBatchMergeLocalOcrActivity.class);
        assertEquals("1", text(local, R.id.tv_pick_up_code));
        waitUntil("the preview", () -> PhotoCamera.previewing != null);
        // frames before the service exists are passed over
        PhotoCamera.showFrame(DeviceShadows.parcelPicture(PhotoCamera.previewSize().width, PhotoCamera.previewSize().height, "ZT3000000041", "139 0000 0041"));
        // The first frame came before any service existed, so the waybill field stays empty.
        assertEquals("", text(local, R.id.iet_exp_code));

        // The screen bound the OCR service; Robolectric creates no bound service, so it runs here, model loaded,
        // and its connection is reported to the screen
        OcrService ocr = Robolectric.buildService(OcrService.class).create().get();
        boolean[] loaded = new boolean[1];
        ocr.setOcrListener(new OcrStatusListener() {
            public void onLoadModelSuccessed() { loaded[0] = true; }
            public void onLoadModelFailed() { }
            public void onRunModelSuccessed(String phone, String code) { }
            public void onRunModelFailed() { }
        });
        waitUntil("the OCR model", () -> loaded[0]);
        // Reads the screen's private field "connect" and hands it the binder from onBind, with a
        // null component name.
        ReflectionHelpers.<ServiceConnection>getField(local, "connect").onServiceConnected(null, ocr.onBind(null));
        PhotoCamera.showFrame(DeviceShadows.parcelPicture(PhotoCamera.previewSize().width, PhotoCamera.previewSize().height, "ZT3000000041", "139 0000 0041"));
        // The waybill and phone read from the frame fill the two fields.
        waitUntil("the parcel read", () -> "ZT3000000041".equals(text(local, R.id.iet_exp_code)));
        assertEquals("13900000041", text(local, R.id.iet_phone));
        click(local, R.id.bt_define);
        // Confirming stores the parcel and moves the pickup code from 1 to 2.
        waitUntil("the next free code", () -> "2".equals(text(local, R.id.tv_pick_up_code)));
        JsonObject p = parcel("ZT3000000041");
        assertEquals(3, p.get("storage_type").getAsInt());
        assertEquals("1", p.get("open_code").getAsString());
        assertEquals("13900000041", p.get("consignee_phone").getAsString());
        assertEquals(502, p.get("batch_id").getAsInt());

        // the next parcel typed by hand goes up as typed, without the last parcel's photo
        type(local, R.id.iet_exp_code, "ZT3000000042");
        type(local, R.id.iet_phone, "13900000042");
        tapLater(local, R.id.bt_define);
        // One-slot array so the lambda can keep the fields of the last request it saw.
        java.util.Map<?, ?>[] sent = new java.util.Map<?, ?>[1];
        // Other requests can land in lastFields first, so the wait checks both the waybill and
        // phone_source before reading.
        waitUntil("the typed parcel sent", () -> (sent[0] = server.lastFields) != null && "ZT3000000042".equals(sent[0].get("exp_code")) && sent[0].containsKey("phone_source"));
        assertEquals("6", sent[0].get("phone_source"));
        // The typed parcel goes up with phone source "6" and an empty image, not the previous
        // photo.
        assertEquals("", sent[0].get("image"));
        waitUntil("the next free code", () -> "3".equals(text(local, R.id.tv_pick_up_code)));
        assertEquals("2", parcel("ZT3000000042").get("open_code").getAsString());
        // the photographed parcel's detail shows its photo; the typed one has none
        ExpressQueryDetailActivity withPhoto = detail("ZT3000000041");
        click(withPhoto, R.id.civ_will_image);
        ImageView photo = next(withPhoto, ExpressQueryPreviewActivity.class).findViewById(R.id.photo_view);
        waitUntil("the photo drawn", () -> photo.getDrawable() != null);
        // The toast 图片已到期无法查看 ("image expired, cannot view") must not appear for the photographed
        // parcel.
        assertNotEquals("图片已到期无法查看", lastToast());
        ExpressQueryDetailActivity typed = detail("ZT3000000042");
        click(typed, R.id.civ_will_image);
        next(typed, ExpressQueryPreviewActivity.class);
        // The typed parcel has no image, so opening its preview gives that toast.
        assertEquals("图片已到期无法查看", lastToast());
    }

    @Test
    public void floorPileLocalTakesTheNextCodeWhenItsCodeWasTaken() {
        JieboDeliveryActivity jiebo = floorPile("地堆三合一(本地)");
        waitUntil("the first free code", () -> "1".equals(text(jiebo, R.id.tv_num_didui)));
        click(jiebo, R.id.bt_confirm_img);
        DiduiBatchMergeLocalOcrActivity local = next(jiebo, DiduiBatchMergeLocalOcrActivity.class);
        // meanwhile another clerk puts a parcel on the pile under code 1
        server.db.getAsJsonArray("parcels").add(JsonParser.parseString("{\"id\":91,\"exp_code\":\"ZT2000000091\",\"status\":10101,"
                + "\"storage_type\":3,\"storage_pid\":601,\"storage_id\":601,\"pkg_num\":\"1\",\"logis_id\":101}"));
        type(local, R.id.iet_exp_code, "ZT3000000043");
        type(local, R.id.iet_phone, "13900000043");
        click(local, R.id.bt_define);
        // The first confirm is refused, and the screen moves on to the next code, now shown with
        // the 取件码： ("pickup code:") prefix.
        waitUntil("the next free code", () -> "取件码：2".equals(text(local, R.id.tv_pick_up_code)));
        assertEquals(local.getString(R.string.package_code_used_info1), lastToast());
        // The refused confirm stores nothing.
        assertNull(parcel("ZT3000000043"));
        // The second confirm uses the new code 2 and succeeds.
        click(local, R.id.bt_define);
        waitUntil("the parcel stored", () -> parcel("ZT3000000043") != null);
        assertEquals("2", parcel("ZT3000000043").get("open_code").getAsString());
    }

    @Test
    public void oldShelfRackCodeMustBeCompleteAndKnown() {
        SelectDeliveryModeActivity modes = deliveryModes("货架投递");
        clickText(modes, "货架三合一");
        CaptureActivity rack = next(modes, CaptureActivity.class);
        type(rack, R.id.et_huojia_code1, "1");
        // With only the first part typed, the rack screen shows the "incomplete code" toast and
        // stays open.
        click(rack, R.id.bt_confirm);
        assertEquals(rack.getString(R.string.rack_code_no_complete), lastToast());
        assertFalse(rack.isFinishing());
        type(rack, R.id.et_huojia_code2, "9");
        click(rack, R.id.bt_confirm);
        returnResult(modes, rack);
        // The server refuses the unknown layer S-1-9, and the mode screen starts nothing.
        waitUntil("the server's refusal", () -> "货架层不存在: S-1-9".equals(lastToast()));
        assertNull(shadowOf(modes).getNextStartedActivity());
    }

    /** A parcel another clerk put on layer A2 under this pickup number. */
    private void someoneStores(String pkgNum) {
        // Layer 4012 under shelf 401 is the A2 layer of the old-shelf tests.
        server.db.getAsJsonArray("parcels").add(JsonParser.parseString("{\"id\":90,\"exp_code\":\"ZT2000000090\",\"status\":10101,"
                + "\"storage_type\":2,\"storage_pid\":401,\"storage_id\":4012,\"pkg_num\":\"" + pkgNum + "\",\"logis_id\":101}"));
    }

    @Test
    public void oldShelfThreeInOneRefusesNoCompanyZeroNumberTakenNumberAndShortCode() throws Exception {
        SelectActivity select = oldShelfRack();
        // Going on without a company gives a toast and no next screen.
        click(select, R.id.bt_next);
        assertEquals(select.getString(R.string.please_choose_express_company), lastToast());
        assertNull(shadowOf(select).getNextStartedActivity());
        JieboDeliveryActivity jiebo = zhongtong(select);
        waitUntil("the next free number", () -> "2".equals(text(jiebo, R.id.tv_num)));
        click(jiebo, R.id.bt_set_num);
        enterInDialog("0");
        // Number 0 is refused and the offered 2 stays.
        assertEquals(jiebo.getString(R.string.pickup_code_error_tips2), lastToast());
        assertEquals("2", text(jiebo, R.id.tv_num));

        click(jiebo, R.id.bt_confirm_img);
        CameraActivity camera = next(jiebo, CameraActivity.class);
        // The parcel is seeded after the camera opened with number 2, so the upload with A2-2 must
        // be refused.
        someoneStores("2");
        PhotoCamera.putWaybill("ZT3000000023");
        click(camera, R.id.bt_take_picture);
        // The refusal moves the camera on to A2-3.
        waitUntil("the next free number", () -> "A2-3".equals(text(camera, R.id.tv_pkg_num)));
        assertEquals(camera.getString(R.string.package_code_used_info1), lastToast());
        assertNull(parcel("ZT3000000023"));

        click(camera, R.id.ll_scan);
        HuoJiaOcrManuallyActivity manual = next(camera, HuoJiaOcrManuallyActivity.class);
        type(manual, R.id.et_code, "ZT");
        type(manual, R.id.et_phone, "13900000023");
        // The waybill error stays hidden until the button is tapped, even with only "ZT" typed.
        assertEquals(View.INVISIBLE, manual.findViewById(R.id.tv_code_erro).getVisibility());
        tapLater(manual, R.id.bt_ok);
        assertEquals(View.VISIBLE, manual.findViewById(R.id.tv_code_erro).getVisibility());
        // Two characters fall short of the three the screen needs, so the error shows and the
        // screen stays open.
        assertEquals(manual.getString(R.string.please_input_three_exp_code), text(manual, R.id.tv_code_erro));
        assertFalse(manual.isFinishing());
    }

    @Test
    public void floorPileNeedsAPileAndRefusesTakenCodeAndPrintsOnlyWhenOn() throws Exception {
        // Status 1 on the only pile leaves no usable pile, so the pile screen closes with the "no
        // pile set" toast.
        server.db.getAsJsonArray("piles").get(0).getAsJsonObject().addProperty("status", 1);
        SelectDeliveryModeActivity modes = deliveryModes("地堆投递");
        clickText(modes, "地堆三合一(云端)");
        SelectDiduiActivity none = next(modes, SelectDiduiActivity.class);
        waitUntil("the screen closed", none::isFinishing);
        assertEquals(none.getString(R.string.heap_no_set), lastToast());

        // Status 2 makes the pile usable again.
        server.db.getAsJsonArray("piles").get(0).getAsJsonObject().addProperty("status", 2);
        SPUtil.putInt("key_last_choose_pick_up_cdoe_mode", 2);
        // The last mode (2) and last code "D1-1" make the screen offer D1-2 next.
        SPUtil.putString("key_last_pick_up_cdoe", "D1-1");
        JieboDeliveryActivity jiebo = floorPile("地堆三合一(云端)");
        waitUntil("the next free code", () -> "D1-2".equals(text(jiebo, R.id.tv_num_didui)));
        click(jiebo, R.id.bt_set_num_didui);
        SetPickUpCodeModeActivity mode = next(jiebo, SetPickUpCodeModeActivity.class);
        // The prefix D1 comes from the remembered code.
        assertEquals("D1", text(mode, R.id.et_shelf_code_type2));
        type(mode, R.id.et_code_type2, "1");
        click(mode, R.id.bt_define);
        returnResult(jiebo, mode);
        // Asking for D1-1 is refused as occupied, and the offered code stays D1-2.
        waitUntil("the taken code refused", () -> jiebo.getString(R.string.pick_up_code_occupy_tips).equals(lastToast()));
        assertEquals("D1-2", text(jiebo, R.id.tv_num_didui));

        click(jiebo, R.id.bt_confirm_img);
        CameraActivity camera = next(jiebo, CameraActivity.class);
        click(camera, R.id.sc_auto_discern);
        PhotoCamera.putWaybill("SF3000000033");
        click(camera, R.id.bt_take_picture);
        waitUntil("the upload", () -> parcel("SF3000000033") != null);
        assertEquals("D1-2", parcel("SF3000000033").get("open_code").getAsString());
        // The print switch is never turned on in this test, so the upload ends with the hint to
        // turn printing on.
        waitUntil("the printing hint", () -> camera.getString(R.string.open_print_pick_code_tips).equals(lastToast()));
    }

    /** OCR接驳 → the camera → typing instead. */
    private JieBoOcrManuallyActivity connectionByHand() {
        MainUiActivity main = shelfClerkHome();
        // OCR接驳 ("OCR connection") on the home screen of a shelf clerk.
        clickText(main, "OCR接驳");
        JieboDeliveryActivity jiebo = next(main, JieboDeliveryActivity.class);
        click(jiebo, R.id.bt_confirm_img);
        CameraActivity camera = next(jiebo, CameraActivity.class);
        click(camera, R.id.ll_scan);
        return next(camera, JieBoOcrManuallyActivity.class);
    }

    @Test
    public void ocrConnectionByHandRegistersTypedParcel() {
        JieBoOcrManuallyActivity manual = connectionByHand();
        assertEquals(View.GONE, manual.findViewById(R.id.linear_pay).getVisibility());
        openList(manual, R.id.iiv_exp_company);
        pickInPopup(0);
        type(manual, R.id.et_code, "SF3000000051");
        type(manual, R.id.et_phone, "13900000051");
        tapLater(manual, R.id.bt_ok);
        waitUntil("the connection", manual::isFinishing);
        assertEquals(manual.getString(R.string.connection_success), lastToast());
        JsonObject p = parcel("SF3000000051");
        // A connected parcel gets status 10100, and the first company maps to express_id 1 with
        // batch 501.
        assertEquals(10100, p.get("status").getAsInt());
        assertEquals(1, p.get("express_id").getAsInt());
        assertEquals(501, p.get("batch_id").getAsInt());
        assertEquals("13900000051", p.get("consignee_phone").getAsString());
    }

    @Test
    public void connectionByHandNeedsCompanyAndRefusesStoredWaybill() {
        JieBoOcrManuallyActivity manual = connectionByHand();
        type(manual, R.id.et_code, "SF1000000001");
        type(manual, R.id.et_phone, "13900000001");
        tapLater(manual, R.id.bt_ok);
        // Without a company the company error appears before any check of the waybill.
        assertEquals(View.VISIBLE, manual.findViewById(R.id.tv_company_erro).getVisibility());
        assertEquals(manual.getString(R.string.please_choose_company), text(manual, R.id.tv_company_erro));

        openList(manual, R.id.iiv_exp_company);
        pickInPopup(0);
        tapLater(manual, R.id.bt_ok);
        // SF1000000001 is already stored, so the server refuses the connection with the
        // waybill_delivered text.
        waitUntil("the refusal", () -> manual.getString(R.string.waybill_delivered).equals(text(manual, R.id.tv_code_erro)));
        assertEquals(View.VISIBLE, manual.findViewById(R.id.tv_code_erro).getVisibility());
        assertFalse(manual.isFinishing());
        // The refused waybill keeps its stored status 10101.
        assertEquals(10101, parcel("SF1000000001").get("status").getAsInt());
    }

    @Test
    public void newShelfThreeInOneByHandTakesNextNumberOfLayer() {
        CaptureActivity scan = newShelfLayer("货架三合一(新)", "B", "2");
        JieboDeliveryActivity jiebo = next(scan, JieboDeliveryActivity.class);
        // A fresh layer of the new shelf starts at number 001.
        waitUntil("the next pickup number", () -> "001".equals(text(jiebo, R.id.tv_num)));
        click(jiebo, R.id.bt_confirm_img);
        CameraActivity camera = next(jiebo, CameraActivity.class);
        click(camera, R.id.ll_scan);
        HuoJiaOcrNewManuallyActivity manual = next(camera, HuoJiaOcrNewManuallyActivity.class);
        // The header is shelf B, layer 2, four digits, then the number.
        assertTrue(text(manual, R.id.tv_hj_code), text(manual, R.id.tv_hj_code).matches("B-2-\\d{4}-001"));
        openList(manual, R.id.iiv_exp_company);
        pickInPopup(1);
        type(manual, R.id.et_code, "ZT3000000061");
        type(manual, R.id.et_phone, "13900000061");
        tapLater(manual, R.id.bt_ok);
        waitUntil("the delivery", manual::isFinishing);
        assertEquals(manual.getString(R.string.didui_delivery_success, "001"), lastToast());
        JsonObject p = parcel("ZT3000000061");
        assertEquals(5, p.get("storage_type").getAsInt());
        // The stored code keeps shelf, layer and number but drops the four digits: B-2-001.
        assertEquals("B-2-001", p.get("open_code").getAsString());
        assertEquals(502, p.get("batch_id").getAsInt());
        returnResult(camera, manual);
        // After the result returns, the camera offers the next number, ending in -002.
        assertTrue(text(camera, R.id.tv_pkg_num), text(camera, R.id.tv_pkg_num).endsWith("-002"));
    }

    /** The phone's discovery reports a Bluetooth device of this name and class. */
    private static void deviceFound(String address, String name, int deviceClass) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        // The app stores the chosen printer as JSON (Gson over the device's fields); on the JVM Gson may not
        // open the binder token of the device's attribution source (java.base is closed), so the device has none
        ReflectionHelpers.setField(device, "mAttributionSource", null);
        shadowOf(device).setName(name);
        Parcel p = Parcel.obtain();
        p.writeInt(deviceClass);
        // Rewinds the parcel so createFromParcel reads back the class integer just written.
        p.setDataPosition(0);
        shadowOf(device).setBluetoothClass(BluetoothClass.CREATOR.createFromParcel(p));
        p.recycle();
        // The found broadcast carries the device as its extra, as discovery would send it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
    }

    /** Clicks the right-hand text of an item row (ImgItemView). */
    private static void clickRight(Activity a, int row) {
        a.findViewById(row).findViewById(R.id.tv_right).performClick();
        // Runs the work the click posted to the main looper before the caller reads the row.
        ShadowLooper.idleMainLooper();
    }

    private static String rightText(Activity a, int row) {
        return ((TextView) a.findViewById(row).findViewById(R.id.tv_right)).getText().toString();
    }

    @Test
    public void printerSetUpChoosesPageSizeBoldDigitsAndAFoundPrinter() throws Exception {
        bluetoothOn();
        JieboDeliveryActivity jiebo = floorPile("地堆三合一(云端)");
        click(jiebo, R.id.bt_confirm_img);
        CameraActivity camera = next(jiebo, CameraActivity.class);
        click(camera, R.id.iv_print_set);
        PrintPickUpCodeSetActivity set = next(camera, PrintPickUpCodeSetActivity.class);
        // The printer options stay hidden until the print switch is on, and that switch also
        // stores the print preference.
        assertEquals(View.GONE, set.findViewById(R.id.ll_content).getVisibility());
        click(set, R.id.sc_open_printer);
        assertEquals(View.VISIBLE, set.findViewById(R.id.ll_content).getVisibility());
        assertTrue(SPUtil.getBoolean("key_open_delivery_print_open_code"));
        clickRight(set, R.id.iiv_select_page_size);
        // The second page-size row gives 50 by 30 mm, saved as printerPageWidth and
        // printerPageHeight.
        clickRowAt(ShadowDialog.getLatestDialog().getWindow().getDecorView(), 1);
        assertEquals(set.getString(R.string.page_size_format, 50, 30), rightText(set, R.id.iiv_select_page_size));
        assertEquals(50, SPUtil.getInt("printerPageWidth", 0));
        assertEquals(30, SPUtil.getInt("printerPageHeight", 0));
        click(set, R.id.sc_open_bold);
        assertTrue(SPUtil.getBoolean("key_open_bold_pickup_code_last_number"));
        click(set, R.id.tv_note);
        PrinterOperationTipsActivity tips = next(set, PrinterOperationTipsActivity.class);
        assertEquals(set.getString(R.string.printer_operation_tips_text), text(tips, R.id.tv_instructions));

        // 搜索新打印机 ("search new printer") shows while no printer is chosen.
        assertEquals("搜索新打印机", rightText(set, R.id.iiv_select_printer));
        clickRight(set, R.id.iiv_select_printer);
        SearchBluetoothPrinterActivity search = next(set, SearchBluetoothPrinterActivity.class);
        // The device is reported only once discovery runs, so the search screen is listening.
        waitUntil("the search", () -> BluetoothAdapter.getDefaultAdapter().isDiscovering());
        deviceFound("00:11:22:33:44:99", "QR488BT", 1664);
        // A printer-class device is listed with the suffix （打印机） ("printer").
        waitUntil("the printer listed", () -> findText(search.getWindow().getDecorView(), "QR488BT（打印机）") != null);
        clickText(search, "连接");
        waitUntil("the printer chosen", search::isFinishing);
        assertEquals("连接成功", lastToast());
        returnResult(set, search);
        assertEquals("已连接", rightText(set, R.id.iiv_select_printer));
        // The chosen printer is saved under selectBlePrinter with its address.
        assertTrue(SPUtil.getString("selectBlePrinter").contains("00:11:22:33:44:99"));
        set.onBackPressed();

        click(camera, R.id.sc_auto_discern);
        PhotoCamera.putWaybill("SF3000000071");
        click(camera, R.id.bt_take_picture);
        waitUntil("the label printed", () -> printedText().contains("SF3000000071"));
        // The label opens with the chosen 50 by 30 mm size.
        assertTrue(printedText(), printedText().startsWith("SIZE 50 mm,30 mm"));
        // bold digits on: the code printed twice, one dot apart
        assertTrue(printedText(), printedText().contains("TEXT 16,52,\"TSS24.BF2\",0,2,2,\"1\"\r\nTEXT 17,52,\"TSS24.BF2\",0,2,2,\"1\""));
    }

    @Test
    public void floorPileLocalRefusesShortCodeAndPhoneBeforeAnyRequest() {
        JieboDeliveryActivity jiebo = floorPile("地堆三合一(本地)");
        click(jiebo, R.id.bt_confirm_img);
        DiduiBatchMergeLocalOcrActivity local = next(jiebo, DiduiBatchMergeLocalOcrActivity.class);
        // The error row is hidden before any input.
        assertEquals(View.GONE, local.findViewById(R.id.ll_exp_code_error_tips).getVisibility());
        // The parcel count taken now proves below that neither refused tap reached the server.
        int parcels = server.db.getAsJsonArray("parcels").size();
        type(local, R.id.iet_exp_code, "ZT");
        type(local, R.id.iet_phone, "13900000042");
        click(local, R.id.bt_define);
        assertEquals(View.VISIBLE, local.findViewById(R.id.ll_exp_code_error_tips).getVisibility());
        // "ZT" is under three characters, so the waybill error shows.
        assertEquals(local.getString(R.string.please_input_three_exp_code), text(local, R.id.tv_exp_code_error_tips));
        type(local, R.id.iet_exp_code, "ZT3000000042");
        type(local, R.id.iet_phone, "1390000");
        click(local, R.id.bt_define);
        assertEquals(View.GONE, local.findViewById(R.id.ll_exp_code_error_tips).getVisibility());
        // With a valid waybill the waybill error hides, and the 7-digit phone gets the 11-digit
        // error.
        assertEquals(local.getString(R.string.please_enter_11_digit_phone_number), text(local, R.id.tv_phone_error_tips));
        // Lets any posted work run before the parcel count is compared.
        ShadowLooper.idleMainLooper();
        assertEquals(parcels, server.db.getAsJsonArray("parcels").size());
        assertNull(parcel("ZT3000000042"));
    }

    @Test
    public void printingNeedsAConnectedPrinterAndTheSearchNeedsLocation() throws Exception {
        // GPS is turned off before the search opens, so re-searching must ask for it.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        bluetoothOn();
        SPUtil.putBoolean("key_open_delivery_print_open_code", true);
        JieboDeliveryActivity jiebo = floorPile("地堆三合一(云端)");
        click(jiebo, R.id.bt_confirm_img);
        CameraActivity camera = next(jiebo, CameraActivity.class);
        click(camera, R.id.sc_auto_discern);
        PhotoCamera.putWaybill("SF3000000081");
        click(camera, R.id.bt_take_picture);
        waitUntil("the upload", () -> parcel("SF3000000081") != null);
        // Printing is on but no printer is connected, so the upload is followed by the 未连接蓝牙
        // ("Bluetooth not connected") toast.
        waitUntil("the printing refused", () -> "未连接蓝牙".equals(lastToast()));

        click(camera, R.id.iv_print_set);
        PrintPickUpCodeSetActivity set = next(camera, PrintPickUpCodeSetActivity.class);
        clickRight(set, R.id.iiv_select_printer);
        SearchBluetoothPrinterActivity search = next(set, SearchBluetoothPrinterActivity.class);
        click(search, R.id.tv_research);
        // With GPS off, the search stops with 请开启GPS！ ("please turn on GPS").
        assertEquals("请开启GPS！", lastToast());
    }
}
