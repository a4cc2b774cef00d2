/*
 * Tests for the OCR connection, shelf-batch, floor-pile and pickup-code printing flows, run under
 * Robolectric with native graphics and with PhotoCamera registered as a shadow so each photo is
 * whatever a test puts in it. Each test starts from a home or delivery-mode screen and moves
 * through activities with next(). It feeds input by typing, clicking or loading a photo. Because
 * uploads and printer connections finish later, it polls with waitUntil. Results are checked
 * against the server's JSON store (parcels, layer_locks), the last toast and the printed text.
 */
package cn.drasavia.pro.scanner_phone;

import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;

import cn.drasavia.pro.scanner_phone.DeviceShadows.PhotoCamera;
import cn.drasavia.pro.scanner_phone.module.CameraActivity;
import cn.drasavia.pro.scanner_phone.module.CameraPopupWindowActivity;
import cn.drasavia.pro.scanner_phone.module.CaptureActivity;
import cn.drasavia.pro.scanner_phone.module.huojia_delivery_batch.Step2_Activity;
import cn.drasavia.pro.scanner_phone.module.main.SelectDeliveryModeActivity;
import cn.drasavia.pro.scanner_phone.module.print_pick_up_code.PrintPickUpCodeActivity;
import cn.drasavia.pro.scanner_phone.module.shelf_inventory.ShelfInventoryScanActivity;
import cn.drasavia.pro.scanner_phone.module.MainUiActivity;
import cn.drasavia.pro.scanner_phone.module.ocr_merge.JieboDeliveryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** OCR connection, shelf and floor-pile delivery jobs, and the printing of pickup codes. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhotoCamera.class)
public class ShelfPileOcrJobsTest extends AppTestBase {

    /** 未付款 chosen: the photographed parcel asks for its pay-on-arrival amount, which the server stores in fen. */
    @Test
    public void ocrConnectionRegistersPhotographedUnpaidParcelWithItsAmount() throws Exception {
        MainUiActivity main = shelfClerkHome();
        clickText(main, "OCR接驳");
        JieboDeliveryActivity jiebo = next(main, JieboDeliveryActivity.class);
        clickText(jiebo, "未付款");
        // Clicking the 未付款 label must leave rb_pay unchecked; that choice is what makes the camera
        // ask for an amount later.
        assertFalse(((RadioButton) jiebo.findViewById(R.id.rb_pay)).isChecked());
        click(jiebo, R.id.bt_confirm_img);
        CameraActivity camera = next(jiebo, CameraActivity.class);
        // The camera header joins the mode name and the payment choice with a hyphen.
        assertEquals("OCR接驳-未付款", text(camera, R.id.tv_pkg_num));
        click(camera, R.id.sc_auto_discern);
        // The waybill is queued before the shutter is pressed, so the shot carries that number.
        PhotoCamera.putWaybill("SF3000000001");
        click(camera, R.id.bt_take_picture);
        CameraPopupWindowActivity amount = next(camera, CameraPopupWindowActivity.class);
        type(amount, R.id.iet_arrive_fee, "5");
        click(amount, R.id.bt_define);
        // The amount popup's result is handed back to the camera before the upload is awaited.
        returnResult(camera, amount);
        // The toast is polled because the upload finishes asynchronously after the popup closes.
        waitUntil("the success toast", () -> camera.getString(R.string.connection_success).equals(lastToast()));
        JsonObject p = parcel("SF3000000001");
        assertEquals(10100, p.get("status").getAsInt());
        assertEquals(1, p.get("express_id").getAsInt());
        // The typed "5" is stored as 5 × 100 = 500.
        assertEquals(500, p.get("payment").getAsInt());
    }

    @Test
    public void oldShelfBatchPutsConnectedParcelOnLayer() {
        SelectDeliveryModeActivity modes = deliveryModes("货架投递");
        clickText(modes, "货架批投");
        CaptureActivity rack = next(modes, CaptureActivity.class);
        // The rack code is entered in two parts, here 1 and 2.
        type(rack, R.id.et_huojia_code1, "1");
        type(rack, R.id.et_huojia_code2, "2");
        click(rack, R.id.bt_confirm);
        Step2_Activity step2 = next(rack, Step2_Activity.class);
        // The first pickup number loads asynchronously, so scanning waits until it shows 2.
        waitUntil("the next pickup number", () -> "2".contentEquals(((TextView) step2.findViewById(R.id.tv_box_num)).getText()));
        type(step2, R.id.et_code, "ZT2000000012");
        click(step2, R.id.bt_continue);
        // The display moving from 2 to 3 shows the scan consumed number 2, which appears at the
        // end of the stored open_code.
        waitUntil("the next number shown", () -> "3".contentEquals(((TextView) step2.findViewById(R.id.tv_box_num)).getText()));
        JsonObject p = parcel("ZT2000000012");
        assertEquals(10101, p.get("status").getAsInt());
        assertEquals(4012, p.get("storage_id").getAsInt());
        assertEquals("A2-2", p.get("open_code").getAsString());
    }

    @Test
    public void newShelfBatchPlacesParcelOnLayer() {
        CaptureActivity scan = newShelfLayer("货架批投(新)", "B", "3");
        ShelfInventoryScanActivity shelf = next(scan, ShelfInventoryScanActivity.class);
        // Opening a new-style layer writes a lock entry before any parcel is placed.
        assertNotNull(server.db.getAsJsonArray("layer_locks").get(0));
        click(shelf, R.id.common_right);
        enterInDialog("SF3000000002");
        // The check requires open_code, not just the parcel record, so it passes only after
        // placement. In that case the first parcel gets B-3-001 and the screen moves on to 002.
        waitUntil("the parcel on the layer", () -> parcel("SF3000000002") != null && parcel("SF3000000002").has("open_code")
                && describe(shelf).contains("002"));
        JsonObject p = parcel("SF3000000002");
        assertEquals(5, p.get("storage_type").getAsInt());
        assertEquals("B-3-001", p.get("open_code").getAsString());
    }

    @Test
    public void printPickupCodesSendsEachCodeToPrinter() {
        MainUiActivity main = shelfClerkHome();
        // The printer is registered before the screen opens so that the screen can connect to it.
        printerAt("00:11:22:33:44:55");
        clickText(main, "打印取件码");
        PrintPickUpCodeActivity print = next(main, PrintPickUpCodeActivity.class);
        waitUntil("the printer connected", () -> describe(print).contains("已连接打印机"));
        // The lowercase "b" comes out as "B" in every printed code.
        type(print, R.id.et_code_shelves, "b");
        type(print, R.id.et_code_layer, "1");
        // Layer 1 with end 3 gives the range B-1-1, B-1-2, B-1-3, so three labels.
        type(print, R.id.et_code_end, "3");
        click(print, R.id.bt_define);
        // Waiting for the last code in the range means all three have been sent.
        waitUntil("three labels printed", () -> printedText().contains("B-1-3"));
        String out = printedText();
        assertTrue(out, out.contains("\"B-1-1\"") && out.contains("\"B-1-2\"") && out.contains("PRINT 1,1"));
        // After printing, the start field still shows the first code of the range.
        assertEquals("B-1-1", ((TextView) print.findViewById(R.id.tv_start_code)).getText().toString());
    }

    @Test
    public void newShelfThreeInOnePhotographsParcelOntoLayerAndUnlocksOnLeaving() throws Exception {
        CaptureActivity scan = newShelfLayer("货架三合一(新)", "B", "2");
        JieboDeliveryActivity jiebo = next(scan, JieboDeliveryActivity.class);
        waitUntil("the next pickup number", () -> "001".contentEquals(((TextView) jiebo.findViewById(R.id.tv_num)).getText()));
        // Exactly one lock is held while the three-in-one screen is open on layer B-2.
        assertEquals(1, server.db.getAsJsonArray("layer_locks").size());
        click(jiebo, R.id.bt_confirm_img);
        CameraActivity camera = next(jiebo, CameraActivity.class);
        PhotoCamera.putWaybill("ZT3000000003");
        click(camera, R.id.bt_take_picture);
        waitUntil("the upload", () -> "上传成功".equals(lastToast()));
        JsonObject p = parcel("ZT3000000003");
        assertEquals(5, p.get("storage_type").getAsInt());
        assertEquals("B-2-001", p.get("open_code").getAsString());
        assertEquals(2, p.get("express_id").getAsInt());
        // Leaving both the camera and the connection screen is what releases the layer lock.
        camera.onBackPressed();
        jiebo.onBackPressed();
        waitUntil("the layer unlocked", () -> server.db.getAsJsonArray("layer_locks").size() == 0);
    }

    @Test
    public void printPickupCodesRefusesMissingInputNoPrinterAndUnknownShelf() {
        MainUiActivity main = shelfClerkHome();
        clickText(main, "打印取件码");
        PrintPickUpCodeActivity print = next(main, PrintPickUpCodeActivity.class);
        // With an empty form, the shelf number is the first thing checked.
        click(print, R.id.bt_define);
        assertEquals(print.getString(R.string.please_input_shelf_num), lastToast());
        type(print, R.id.et_code_shelves, "B");
        type(print, R.id.et_code_layer, "1");
        type(print, R.id.et_code_end, "3");
        click(print, R.id.bt_define);
        // Once the fields are filled, the lack of a connected printer is refused locally.
        assertEquals("未连接蓝牙", lastToast());

        // A second printer address is registered, and the screen is reopened from the same home
        // screen.
        printerAt("00:11:22:33:44:66");
        clickText(main, "打印取件码");
        print = next(main, PrintPickUpCodeActivity.class);
        // The lambda needs an effectively final variable, and print is reassigned above.
        PrintPickUpCodeActivity connected = print;
        waitUntil("the printer connected", () -> describe(connected).contains("已连接打印机"));
        type(print, R.id.et_code_shelves, "Z");
        type(print, R.id.et_code_layer, "1");
        type(print, R.id.et_code_end, "3");
        click(print, R.id.bt_define);
        waitUntil("the server's refusal", () -> lastToast().startsWith("货架不存在"));
        // The server's refusal stops printing entirely, so no text is sent.
        assertEquals("", printedText());
    }

    @Test
    public void unreadablePhotoUnknownNewShelfAndNonNumericLayerAreRefused() {
        // A layer of "2a" is rejected with a local tip before any request goes out.
        CaptureActivity typo = newShelfLayer("货架三合一(新)", "B", "2a");
        assertEquals(typo.getString(R.string.error_shelf_layer_tips), lastToast());

        CaptureActivity scan = newShelfLayer("货架三合一(新)", "Q", "2");
        waitUntil("the server's refusal", () -> lastToast() != null && lastToast().startsWith("货架不存在"));
        // The unknown shelf must leave no lock behind, whether the array is missing or empty.
        assertTrue(!server.db.has("layer_locks") || server.db.getAsJsonArray("layer_locks").size() == 0);

        MainUiActivity main = start(MainUiActivity.class);
        clickText(main, "OCR接驳");
        JieboDeliveryActivity jiebo = next(main, JieboDeliveryActivity.class);
        click(jiebo, R.id.bt_confirm_img);
        CameraActivity camera = next(jiebo, CameraActivity.class);
        click(camera, R.id.sc_auto_discern);
        // A blank 800×600 image carries no readable waybill.
        PhotoCamera.photo = DeviceShadows.jpeg(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB));
        // Counting parcels before the shot proves that the failed upload added none.
        int before = server.db.getAsJsonArray("parcels").size();
        click(camera, R.id.bt_take_picture);
        waitUntil("the failure toast", () -> camera.getString(R.string.delivery_fail).equals(lastToast()));
        assertEquals(before, server.db.getAsJsonArray("parcels").size());
    }
}
