/*
 * Walks through the locker delivery modes reached from the 柜体投递 tile, then checks the stored
 * parcels and cells. A cell reads 0 when free, 2 when reserved for the chosen cabinet or cell
 * type, and 1 when it holds a parcel; a parcel reads 10101 once delivered and stays 10100 when it
 * is refused. Screens that ask for a scan are answered by scanFor, which runs CaptureActivity on
 * the request and passes its result back. photo and showWaybill feed the camera through the
 * DeviceShadows fakes, so those tests name the shadow they need in @Config. The cloud-batch
 * helpers build on each other: cloudCameraWithTwoCells, then interruptedBatch, then resumedBatch.
 */
package cn.drasavia.pro.scanner_phone;

import android.app.Activity;
import android.hardware.Camera;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import cn.drasavia.pro.scanner_phone.DeviceShadows.GreyYuvImage;
import cn.drasavia.pro.scanner_phone.DeviceShadows.PhotoCamera;
import cn.drasavia.pro.scanner_phone.module.CaptureActivity;
import cn.drasavia.pro.scanner_phone.module.MainUiActivity;
import cn.drasavia.pro.scanner_phone.module.cab_delivery.Step2_Activity;
import cn.drasavia.pro.scanner_phone.module.cab_delivery.Step3_Activity;
import cn.drasavia.pro.scanner_phone.module.cab_delivery.Step4_Finish_Activity;
import cn.drasavia.pro.scanner_phone.module.cab_delivery.Step4_Trouble_Activity;
import cn.drasavia.pro.scanner_phone.module.cab_delivery_batch_merge.CabinetBatchMergeCameraActivity;
import cn.drasavia.pro.scanner_phone.module.cab_delivery_batch_merge.CabinetBatchMergeCellTypeFragment;
import cn.drasavia.pro.scanner_phone.module.cab_delivery_batch_merge.CabinetBatchMergeChooseActivity;
import cn.drasavia.pro.scanner_phone.module.cab_delivery_batch_merge.CabinetBatchMergeEnterMessageActivity;
import cn.drasavia.pro.scanner_phone.module.cab_delivery_batch_merge.CabinetBatchMergeLocalOcrActivity;
import cn.drasavia.pro.scanner_phone.module.cab_delivery_batch_merge.CabinetBatchMergeDeputyCabFragment;
import cn.drasavia.pro.scanner_phone.module.main.SelectDeliveryModeActivity;
import cn.drasavia.pro.scanner_phone.module.ocr_merge.CabinetBatchMergeOcrManuallyActivity;
import cn.drasavia.pro.scanner_phone.service.OcrService;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.view.AddAndSubView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Delivering parcels into the lockers (cabinets), from the main screen's 柜体投递 tile. */
public class LockerDeliveryJobsTest extends AppTestBase {

    /** Main screen → 柜体投递 → the given delivery mode; returns the mode screen. */
    private SelectDeliveryModeActivity openMode(String mode) {
        // Logs in as the first clerk and waits for the tile, because the main screen fills in
        // after it starts. The mode is then clicked by its label; callers go on from the mode
        // screen, which opens the scanner either directly or for a result depending on the mode.
        loginAs("13800000001");
        MainUiActivity main = start(MainUiActivity.class);
        waitUntil("the cabinet tile", () -> findText(main.getWindow().getDecorView(), "柜体投递") != null);
        clickText(main, "柜体投递");
        SelectDeliveryModeActivity sel = next(main, SelectDeliveryModeActivity.class);
        clickText(sel, mode);
        return sel;
    }

    /** Waits for `from` to open the scanner for a result, shows it this code and hands the result back. */
    private void scanFor(Activity from, String code) {
        // The one-element array lets the polling lambda keep the request it finds.
        // getNextStartedActivityForResult is polled until the screen has asked for a scan.
        ShadowActivity.IntentForResult[] req = new ShadowActivity.IntentForResult[1];
        waitUntil("the scanner", () -> (req[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
        assertEquals(CaptureActivity.class.getName(), req[0].intent.getComponent().getClassName());
        // The scanner is built from the request's own intent. Its result code and result intent go
        // back through receiveResult for that request, and idling the looper runs whatever the
        // result handling posted.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, req[0].intent).setup().get();
        scan(capture, code);
        shadowOf(from).receiveResult(req[0].intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** The camera's preview shows a waybill with this barcode and, where the app reads it, the phone number. */
    private void showWaybill(Activity a, String code, String phone) {
        // Waits until the fotoapparat field holds a camera and that camera's shadow has a preview
        // callback. The frame is built at the preview's own size, so its NV21 length of width ×
        // height × 3/2 matches: a 640 × 480 preview gives 460800 bytes.
        Camera[] camera = new Camera[1];
        waitUntil("the camera's preview", () -> (camera[0] = (Camera) field(field(a, "fotoapparat"), "camera")) != null
                && field(shadowOf(camera[0]), "previewCallback") != null);
        Camera.Size size = camera[0].getParameters().getPreviewSize();
        shadowOf(camera[0]).invokePreviewCallback(DeviceShadows.greyNv21(DeviceShadows.parcelPicture(size.width, size.height, code, phone)));
    }

    /** The user photographs a parcel whose waybill carries this barcode. */
    private void photo(Activity a, String code) {
        // Only the camera has to exist here. PhotoCamera's takePicture hands the JPEG prepared by
        // putWaybill straight to the JPEG callback.
        waitUntil("the camera", () -> field(field(a, "fotoapparat"), "camera") != null);
        PhotoCamera.putWaybill(code);
        click(a, R.id.bt_take_picture);
    }

    private static Object field(Object o, String name) {
        // Climbs from the object's class through its superclasses and returns the first field with
        // that name, private or not. The test fails only when no class in the chain declares it.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // 在父类中
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** Clicks the button showing this text in the dialog on top. */
    private void clickDialog(String text) {
        // Fails unless a dialog is showing and the wanted text is found in it.
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("a dialog shows", d != null && d.isShowing());
        View v = findText(d.getWindow().getDecorView(), text);
        assertNotNull("dialog button " + text, v);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** On the chooser's 格口型号 tab, asks for this many small cells and confirms. */
    private void openSmallCells(CabinetBatchMergeChooseActivity choose, int count) {
        // Opens the 格口型号 tab by its label string. The cell-type list loads late, so the counter is
        // used only once the list has items. Each plus tap asks for one more small cell, so a
        // count of 2 opens cells 3001 and 3002.
        clickText(choose, choose.getString(R.string.select_box));
        View page = page(choose, CabinetBatchMergeCellTypeFragment.class);
        waitUntil("the cell types", () -> find(page, RecyclerView.class).getAdapter().getItemCount() > 0);
        View small = find(page, AddAndSubView.class);
        for (int i = 0; i < count; i++) small.findViewById(R.id.iv_add).performClick();
        page.findViewById(R.id.bt_define).performClick();
    }

    /** The view of the chooser's tab showing this fragment. */
    private View page(CabinetBatchMergeChooseActivity choose, Class<?> fragment) {
        // Each tab is a fragment in the chooser's fragment manager, and the view of the first
        // fragment of the given class is returned.
        for (androidx.fragment.app.Fragment f : choose.getSupportFragmentManager().getFragments())
            if (fragment.isInstance(f)) return f.getView();
        throw new AssertionError("no tab " + fragment.getSimpleName());
    }

    /** 柜体单投 up to the cell-type screen of cabinet CAB001, small cells chosen. */
    private Step3_Activity singleDeliveryCellChosen() {
        // Single mode goes straight to the scanner, and scanning CAB001 opens step 2. The first
        // row there is the small cell type.
        SelectDeliveryModeActivity sel = openMode("柜体单投");
        CaptureActivity capture = next(sel, CaptureActivity.class);
        scan(capture, "CAB001");
        Step2_Activity step2 = next(capture, Step2_Activity.class);
        clickRowAt(step2.getWindow().getDecorView(), 0);
        return next(step2, Step3_Activity.class);
    }

    @Test
    public void cabinetSingleDelivery() {
        Step3_Activity step3 = singleDeliveryCellChosen();
        type(step3, R.id.et_exp_code, "SF1000000011");
        click(step3, R.id.bt_next);
        Step4_Finish_Activity step4 = next(step3, Step4_Finish_Activity.class);
        // The opened cell is announced by a toast when step 4 appears. It is read at once so that
        // a later toast cannot replace it.
        String opened = lastToast();
        System.out.println("Screen reached: " + describe(step4));
        click(step4, R.id.bt_finish);
        waitUntil("the delivery completes", step4::isFinishing);
        // After finishing, the parcel is delivered (10101) into a cabinet cell (storage_type 1).
        // The toast names that cell by its code followed by 号小格, in the cab_delivery_format text.
        JsonObject p = parcel("SF1000000011");
        assertEquals(10101, p.get("status").getAsInt());
        assertEquals(1, p.get("storage_type").getAsInt());
        JsonObject cell = cell(p.get("storage_id").getAsInt());
        assertEquals(1, cell.get("status").getAsInt());
        assertEquals(step3.getString(R.string.cab_delivery_format, cell.get("code").getAsInt() + "号小格"), opened);
    }

    @Test
    public void cabinetSingleDeliveryReportsAProblem() {
        Step3_Activity step3 = singleDeliveryCellChosen();
        type(step3, R.id.et_exp_code, "ZT2000000012");
        click(step3, R.id.bt_trouble);
        Step4_Trouble_Activity trouble = next(step3, Step4_Trouble_Activity.class);
        click(trouble, R.id.bt_confirm);
        // Confirming with no problem type chosen only shows the hint toast.
        assertEquals(trouble.getString(R.string.trouble_type_info), lastToast());
        // the row does nothing until the problem types have come from the server
        waitUntil("the problem types", () -> {
            click(trouble, R.id.ll_trouble_type);
            return shadowOf(app()).getLatestPopupWindow() != null;
        });
        // The second problem type is stored as problem_type 13, and the parcel still goes into a
        // cell, which then holds it.
        pickInPopup(1);
        click(trouble, R.id.bt_confirm);
        waitUntil("the problem parcel is stored", trouble::isFinishing);
        JsonObject p = parcel("ZT2000000012");
        assertEquals(13, p.get("problem_type").getAsInt());
        assertEquals(1, p.get("storage_type").getAsInt());
        assertEquals(1, cell(p.get("storage_id").getAsInt()).get("status").getAsInt());
    }

    @Test
    public void cabinetBatchDeliveryBySlaveCabinet() {
        SelectDeliveryModeActivity sel = openMode("柜体批投");
        CaptureActivity capture = next(sel, CaptureActivity.class);
        scan(capture, "CAB001");
        CabinetBatchMergeChooseActivity choose = next(capture, CabinetBatchMergeChooseActivity.class);
        System.out.println("Screen reached: " + describe(choose));
        // The slave-cabinet tab lists two cabinets. Choosing the second reserves cell 3006 (status
        // 2) before the delivery screen opens.
        View page = page(choose, CabinetBatchMergeDeputyCabFragment.class);
        waitUntil("the slave cabinets", () -> find(page, RecyclerView.class).getAdapter().getItemCount() == 2);
        clickRowAt(page, 1);
        page.findViewById(R.id.bt_define).performClick();
        cn.drasavia.pro.scanner_phone.module.cab_delivery_batch.Step3_Activity step3 =
                next(choose, cn.drasavia.pro.scanner_phone.module.cab_delivery_batch.Step3_Activity.class);
        assertEquals(2, cell(3006).get("status").getAsInt());
        type(step3, R.id.et_exp_code, "ZT2000000012");
        // Tapping the phone field looks up the receiver of the typed waybill.
        click(step3, R.id.tv_phone);
        waitUntil("the consignee's phone", () -> "13900000012".contentEquals(((android.widget.TextView) step3.findViewById(R.id.tv_phone)).getText()));
        // The last fields sent to the server are kept so the test can show that the refusal below
        // sends nothing. With no cell scanned, finishing only shows the cell_code_null toast.
        Object sent = server.lastFields;
        click(step3, R.id.bt_finish);
        assertEquals(step3.getString(R.string.cell_code_null), lastToast());
        assertSame("nothing sent without a cell", sent, server.lastFields);
        // Scanning the cell code CAB001-6 fills in the cell, and the cleared waybill field marks
        // the finished delivery into 3006.
        click(step3, R.id.iv_scan2);
        scanFor(step3, "CAB001-6");
        click(step3, R.id.bt_finish);
        waitUntil("the delivery completes", () -> ((android.widget.TextView) step3.findViewById(R.id.et_exp_code)).getText().length() == 0);
        JsonObject p = parcel("ZT2000000012");
        assertEquals(10101, p.get("status").getAsInt());
        assertEquals(3006, p.get("storage_id").getAsInt());
        assertEquals(1, cell(3006).get("status").getAsInt());
    }

    /** 柜体批投 of CAB001 with this many small cells opened: the delivery screen. */
    private cn.drasavia.pro.scanner_phone.module.cab_delivery_batch.Step3_Activity batchWithSmallCells(int count) {
        // Batch mode also opens the scanner directly. Scanning CAB001 opens the chooser, where
        // count small cells are opened.
        SelectDeliveryModeActivity sel = openMode("柜体批投");
        CaptureActivity capture = next(sel, CaptureActivity.class);
        scan(capture, "CAB001");
        CabinetBatchMergeChooseActivity choose = next(capture, CabinetBatchMergeChooseActivity.class);
        openSmallCells(choose, count);
        return next(choose, cn.drasavia.pro.scanner_phone.module.cab_delivery_batch.Step3_Activity.class);
    }

    @Test
    public void cabinetBatchDeliveryOpensCellsByType() {
        // Two small cells reserve 3001 and 3002 and leave 3009, a cell of another type, free.
        batchWithSmallCells(2);
        assertEquals(2, cell(3001).get("status").getAsInt());
        assertEquals(2, cell(3002).get("status").getAsInt());
        assertEquals(0, cell(3009).get("status").getAsInt());
    }

    @Test
    public void batchDeliveryRefusesACellOfAnotherStationsCabinet() {
        cn.drasavia.pro.scanner_phone.module.cab_delivery_batch.Step3_Activity step3 = batchWithSmallCells(1);
        type(step3, R.id.et_exp_code, "ZT2000000012");
        click(step3, R.id.tv_phone);
        waitUntil("the consignee's phone", () -> "13900000012".contentEquals(((android.widget.TextView) step3.findViewById(R.id.tv_phone)).getText()));
        // a cell of another cabinet switches the screen to that cabinet; scanned again, it is kept
        for (int i = 0; i < 2; i++) {
            click(step3, R.id.iv_scan2);
            scanFor(step3, "CAB002-1");
        }
        // Finishing with a cell of CAB002 is refused by the server. The parcel stays undelivered
        // (10100), and that cabinet's cell 3101 stays free.
        click(step3, R.id.bt_finish);
        waitUntil("the server's answer", () -> "柜体不属于本物流中心: CAB002".equals(lastToast()));
        assertEquals(10100, parcel("ZT2000000012").get("status").getAsInt());
        assertEquals(0, cell(3101).get("status").getAsInt());
    }

    /** 柜体批投三合一(云端) for CAB001 with two small cells opened (3001, 3002): the photo screen. */
    private CabinetBatchMergeCameraActivity cloudCameraWithTwoCells() {
        // The cloud mode asks for the cabinet scan for a result, which is why scanFor is used here
        // instead of next. Two small cells are then opened on the chooser's tab.
        SelectDeliveryModeActivity sel = openMode("柜体批投三合一(云端)");
        scanFor(sel, "CAB001");
        CabinetBatchMergeChooseActivity choose = next(sel, CabinetBatchMergeChooseActivity.class);
        timerService();
        openSmallCells(choose, 2);
        return next(choose, CabinetBatchMergeCameraActivity.class);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = PhotoCamera.class)
    public void cabinetBatchMergeCloudOcr() {
        CabinetBatchMergeCameraActivity camera = cloudCameraWithTwoCells();
        System.out.println("Screen reached: " + describe(camera));
        // With auto-discern on, one photo puts the parcel in the first cell, which then holds it,
        // and the screen moves on to cell 2.
        click(camera, R.id.sc_auto_discern);
        photo(camera, "SF1000000011");
        waitUntil("the next cell", () -> "2".contentEquals(((android.widget.TextView) camera.findViewById(R.id.et_cab_cell_num)).getText()));
        assertEquals(1, cell(3001).get("status").getAsInt());
        JsonObject p = parcel("SF1000000011");
        assertEquals(3001, p.get("storage_id").getAsInt());
        assertEquals(10101, p.get("status").getAsInt());
        assertTrue(p.get("img").getAsString().contains("/img/"));
        System.out.println("Screen reached: " + describe(camera));
        // Closing with a confirmation releases the unused cell 3002 and finishes the screen.
        click(camera, R.id.iv_close);
        clickDialog(camera.getString(R.string.define_bt));
        waitUntil("the unused cell is released", () -> cell(3002).get("status").getAsInt() == 0);
        assertTrue(camera.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = PhotoCamera.class)
    public void typingTheLastCellOfACloudBatchEndsTheBatch() {
        CabinetBatchMergeCameraActivity camera = cloudCameraWithTwoCells();
        // Typing cell 2 and submitting skips cell 1, which is released, and the end-of-batch
        // dialog then shows.
        type(camera, R.id.et_cab_cell_num, "2");
        click(camera, R.id.bt_submit);
        waitUntil("the skipped cell is released", () -> cell(3001).get("status").getAsInt() == 0);
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing() && findText(d.getWindow().getDecorView(), camera.getString(R.string.cab_batch_merage_cell_tips)) != null);
    }

    /** A cloud batch of two small cells in which the first parcel was photographed into cell 3001, then left. */
    private void interruptedBatch() {
        // The batch is left after the first photo, with cell 3002 still reserved.
        CabinetBatchMergeCameraActivity camera = cloudCameraWithTwoCells();
        click(camera, R.id.sc_auto_discern);
        photo(camera, "SF1000000011");
        waitUntil("the next cell", () -> "2".contentEquals(((android.widget.TextView) camera.findViewById(R.id.et_cab_cell_num)).getText()));
    }

    /** The interrupted batch taken up again from the main screen: the screen for its next cell. */
    private CabinetBatchMergeEnterMessageActivity resumedBatch() {
        interruptedBatch();
        // A new main screen offers to continue or give up the batch, and continuing opens the
        // entry screen for its next cell.
        MainUiActivity main = start(MainUiActivity.class);
        clickDialog(main.getString(R.string.continue_delivery));
        return next(main, CabinetBatchMergeEnterMessageActivity.class);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = PhotoCamera.class)
    public void interruptedBatchContinues() {
        CabinetBatchMergeEnterMessageActivity enter = resumedBatch();
        System.out.println("Screen reached: " + describe(enter));
        // The code and phone typed by hand go into 3002, the batch's last cell, so the end dialog
        // follows. Confirming it closes the screen and clears the stored cabDeliverData draft.
        type(enter, R.id.iet_code, "SF1000000021");
        type(enter, R.id.iet_phone, "13900000021");
        click(enter, R.id.tv_continue);
        waitUntil("the batch's end", () -> {
            android.app.Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && findText(d.getWindow().getDecorView(), enter.getString(R.string.cab_batch_merage_cell_tips)) != null;
        });
        assertEquals(1, cell(3002).get("status").getAsInt());
        assertEquals(3002, parcel("SF1000000021").get("storage_id").getAsInt());
        clickDialog(enter.getString(R.string.define_bt));
        assertTrue(enter.isFinishing());
        assertEquals("", SPUtil.getString("cabDeliverData"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = PhotoCamera.class)
    public void interruptedBatchContinuesWithAPhoto() {
        CabinetBatchMergeEnterMessageActivity enter = resumedBatch();
        // The camera can also be reopened from the entry screen, and a photo taken there fills
        // 3002.
        click(enter, R.id.tv_carmera);
        CabinetBatchMergeCameraActivity camera = next(enter, CabinetBatchMergeCameraActivity.class);
        photo(camera, "SF1000000021");
        waitUntil("the parcel is in the next cell", () -> cell(3002).get("status").getAsInt() == 1);
        assertEquals(3002, parcel("SF1000000021").get("storage_id").getAsInt());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = PhotoCamera.class)
    public void interruptedBatchGivenUpReleasesItsCells() {
        interruptedBatch();
        MainUiActivity main = start(MainUiActivity.class);
        // Giving up releases the still-empty 3002 and clears the draft, while the parcel already
        // in 3001 keeps that cell occupied.
        clickDialog(main.getString(R.string.give_up_delivery));
        waitUntil("the cell is released", () -> cell(3002).get("status").getAsInt() == 0);
        waitUntil("the draft is cleared", () -> SPUtil.getString("cabDeliverData").isEmpty());
        assertEquals(1, cell(3001).get("status").getAsInt());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = GreyYuvImage.class)
    public void cabinetBatchMergeLocalOcr() {
        // The local OCR service is started and its model awaited before the mode is opened.
        // GreyYuvImage lets the preview frames be written out as JPEG.
        OcrService ocr = Robolectric.buildService(OcrService.class).create().get();
        waitUntil("the OCR model", () -> ((com.ralroro.LocalOcrHelper) field(ocr, "presenter")).isLoaded());
        SelectDeliveryModeActivity sel = openMode("柜体批投三合一(本地)");
        scanFor(sel, "CAB001");
        CabinetBatchMergeChooseActivity choose = next(sel, CabinetBatchMergeChooseActivity.class);
        timerService();
        openSmallCells(choose, 2);
        CabinetBatchMergeLocalOcrActivity local = next(choose, CabinetBatchMergeLocalOcrActivity.class);
        // A single preview frame carries both the code and the phone, and both fields fill from
        // it. Confirming then stores the parcel in 3001 with that phone and with an image.
        showWaybill(local, "SF1000000031", "13912345678");
        waitUntil("the waybill is read", () -> "13912345678".contentEquals(((android.widget.TextView) local.findViewById(R.id.iet_phone)).getText()));
        assertEquals("SF1000000031", ((android.widget.TextView) local.findViewById(R.id.iet_exp_code)).getText().toString());
        click(local, R.id.bt_define);
        waitUntil("the parcel is in its cell", () -> cell(3001).get("status").getAsInt() == 1);
        JsonObject p = parcel("SF1000000031");
        assertEquals("13912345678", p.get("consignee_phone").getAsString());
        assertEquals(3001, p.get("storage_id").getAsInt());
        assertTrue(p.get("img").getAsString().contains("/img/"));
    }

    @Test
    public void cabinetBatchMergeCloudManualEntry() {
        CabinetBatchMergeCameraActivity camera = cloudCameraWithTwoCells();
        click(camera, R.id.ll_scan);
        CabinetBatchMergeOcrManuallyActivity manual = next(camera, CabinetBatchMergeOcrManuallyActivity.class);
        // The manual screen loads its company list late. Each poll idles the looper so the loaded
        // list reaches the adapter.
        waitUntil("the companies", () -> {
            ShadowLooper.idleMainLooper();
            return ((RecyclerView.Adapter<?>) field(manual, "courierAdapter")).getItemCount() > 0;
        });
        click(manual, R.id.iiv_exp_company);
        // The first company is picked and piciBean is awaited. The waybill field's right icon then
        // opens the scanner for a result.
        pickInPopup(0);
        waitUntil("the batch", () -> field(manual, "piciBean") != null);
        tapRightIcon(manual, R.id.et_code);
        scanFor(manual, "SF1000000099");
        assertEquals("SF1000000099", text(manual, R.id.et_code));
        type(manual, R.id.et_phone, "13912345678");
        // Confirming stores the parcel in 3001 as delivered and moves the screen's name label on
        // to cell 2.
        click(manual, R.id.bt_ok);
        waitUntil("the next cell", () -> "2".contentEquals(((android.widget.TextView) manual.findViewById(R.id.tv_name)).getText()));
        assertEquals(1, cell(3001).get("status").getAsInt());
        JsonObject p = parcel("SF1000000099");
        assertEquals("13912345678", p.get("consignee_phone").getAsString());
        assertEquals(10101, p.get("status").getAsInt());
    }

    @Test
    public void singleDeliveryRefusesEmptyAndUnknownWaybills() {
        Step3_Activity step3 = singleDeliveryCellChosen();
        // An empty waybill is refused on the spot with express_code_error.
        click(step3, R.id.bt_next);
        assertEquals(step3.getString(R.string.express_code_error), lastToast());
        type(step3, R.id.et_exp_code, "SF9999999999");
        click(step3, R.id.bt_next);
        // An unknown waybill goes to the server, whose answer clears the field and names the code.
        // Cell 3001 stays free and no next screen starts.
        waitUntil("the server's answer", () -> ((android.widget.TextView) step3.findViewById(R.id.et_exp_code)).getText().length() == 0);
        assertTrue(lastToast(), lastToast().contains("SF9999999999"));
        assertEquals(0, cell(3001).get("status").getAsInt());
        assertTrue(shadowOf(step3).getNextStartedActivity() == null);
    }

    @Test
    public void cabinetCodesOfNoOrAnotherStationAreRefused() {
        SelectDeliveryModeActivity sel = openMode("柜体单投");
        CaptureActivity capture = next(sel, CaptureActivity.class);
        // An unknown cabinet code gets a toast naming it, and the scanner starts nothing.
        scan(capture, "CAB999");
        waitUntil("the server's answer", () -> lastToast() != null && lastToast().contains("CAB999"));
        assertTrue(shadowOf(capture).getNextStartedActivity() == null);

        // The cloud mode with CAB002, a cabinet of another station, is refused by the server. The
        // loop drains every activity the mode screen started, and each has to be a scanner.
        clickText(sel, "柜体批投三合一(云端)");
        scanFor(sel, "CAB002");
        waitUntil("the server's answer", () -> "您与柜体所属物流中心不一致".equals(lastToast()));
        for (android.content.Intent i; (i = shadowOf(sel).getNextStartedActivity()) != null; )
            assertEquals(CaptureActivity.class.getName(), i.getComponent().getClassName());
    }

    @Test
    public void cloudBatchReleasesItsCellsWhenTheCountdownEnds() {
        CabinetBatchMergeCameraActivity camera = cloudCameraWithTwoCells();
        assertEquals(2, cell(3001).get("status").getAsInt());
        // Moves the main looper's clock forward 31 minutes, past the batch countdown. That
        // releases both cells, finishes the screen and clears the draft.
        ShadowLooper.idleMainLooper(31, java.util.concurrent.TimeUnit.MINUTES);
        waitUntil("the cells are released", () -> cell(3001).get("status").getAsInt() == 0 && cell(3002).get("status").getAsInt() == 0);
        assertTrue(camera.isFinishing());
        assertEquals("", SPUtil.getString("cabDeliverData"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = PhotoCamera.class)
    public void cloudBatchRefusesStockedParcelsAndSkipsAnOccupiedCell() {
        CabinetBatchMergeCameraActivity camera = cloudCameraWithTwoCells();
        click(camera, R.id.sc_auto_discern);
        // SF1000000001 already sits in 3003, so the server refuses it with delivery_error_tips1
        // and cell 3001 stays reserved.
        photo(camera, "SF1000000001");
        waitUntil("the server's answer", () -> camera.getString(R.string.delivery_error_tips1).equals(lastToast()));
        assertEquals(2, cell(3001).get("status").getAsInt());
        assertEquals(3003, parcel("SF1000000001").get("storage_id").getAsInt());

        cell(3001).addProperty("status", 1); // meanwhile the cabinet reports cell 1 as holding a parcel
        // The wait measures System.currentTimeMillis, so more than 500 ms of real time has to pass
        // before the next photo.
        long tapped = System.currentTimeMillis();
        waitUntil("the app's guard against double taps", () -> System.currentTimeMillis() - tapped > 500);
        // With cell 1 now reported as occupied, the photo moves the screen on to cell 2 with the
        // cell_no_avail_tips toast, and the parcel stays undelivered.
        photo(camera, "SF1000000011");
        waitUntil("the next cell", () -> "2".contentEquals(((android.widget.TextView) camera.findViewById(R.id.et_cab_cell_num)).getText()));
        assertEquals(camera.getString(R.string.cell_no_avail_tips), lastToast());
        assertEquals(10100, parcel("SF1000000011").get("status").getAsInt());
    }
}
