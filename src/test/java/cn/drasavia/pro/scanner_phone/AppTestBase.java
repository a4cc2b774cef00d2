package cn.drasavia.pro.scanner_phone;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavia.zbar.zbar.ZBarScannerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cn.drasavia.pro.scanner_phone.entity.LoginUserBean;
import cn.drasavia.pro.scanner_phone.module.CaptureActivity;
import cn.drasavia.pro.scanner_phone.module.MainUiActivity;
import cn.drasavia.pro.scanner_phone.module.express_query.ExpressQueryDetailActivity;
import cn.drasavia.pro.scanner_phone.module.main.SelectDeliveryModeActivity;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.service.BluService;
import cn.drasavia.pro.scanner_phone.service.CodeTimerService;
import cn.drasavia.pro.scanner_phone.utils.BtManager;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.utils.SystemUtils;
import server.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in server (stubs/server) on 127.0.0.1:
 * the base-URL setting (system property api.base.url) points the app's clients at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StubServer server;
    /** One external storage for the whole run: base/Constants keeps its path in a static. */
    private static java.nio.file.Path sdcard;

    @Before
    public void startServer() throws Exception {
        if (sdcard == null) sdcard = java.nio.file.Files.createTempDirectory("sdcard");
        ShadowEnvironment.setExternalStorageDirectory(sdcard);
        server = new StubServer(0);
        System.setProperty("api.base.url", "http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("api.base.url");
    }

    /** Each test starts the app as a new process would: the printer manager and service and the
     *  tap guard's last tap live in statics, which outlive a test under Robolectric. */
    @Before
    @After
    public void freshProcess() {
        BtManager left = ReflectionHelpers.getStaticField(BtManager.class, "btManager");
        if (left != null) left.destory();
        ReflectionHelpers.setStaticField(BtManager.class, "btManager", null);
        BluService.service = null;
        ReflectionHelpers.setStaticField(SystemUtils.class, "lastClickTime", 0L);
    }

    /** A user's pause between taps, while answers come in: the screens drop a tap less than 500 ms
     *  after the last one. */
    protected void pause() {
        long end = System.currentTimeMillis() + 600;
        waitUntil("a pause", () -> System.currentTimeMillis() > end);
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper (and its clock) until the condition holds: requests run on real threads. */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + "; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the activity to start another, and starts that one as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent[] started = new Intent[1];
        waitUntil("start of " + expected.getSimpleName(), () -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(expected.getName())) {
                started[0] = i;
            }
            return started[0] != null;
        });
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls, new Intent(app(), cls)).setup().get();
    }

    protected void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("view " + a.getResources().getResourceEntryName(id), v);
        assertTrue("view " + a.getResources().getResourceEntryName(id) + " is on screen", v.isShown());
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the field's right-hand icon (its right compound drawable) as a finger would: down and up on the icon's middle. */
    protected void tapRightIcon(Activity a, int id) {
        TextView v = a.findViewById(id);
        Drawable icon = v.getCompoundDrawables()[2];
        assertNotNull("no right-hand icon on " + a.getResources().getResourceEntryName(id), icon);
        assertTrue("the field is laid out", v.getWidth() > icon.getBounds().width());
        float x = v.getWidth() - v.getPaddingRight() - icon.getBounds().width() / 2f, y = v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    protected void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Logs in through the app's own API client and stores the login as LoginActivity does. */
    protected void loginAs(String phone) {
        LoginUserBean bean = RetrofitUtils.getApiUrl().login(phone, "123456", "0").blockingFirst().body;
        SPUtil.putBean("mLoginUserBean", bean);
        SPUtil.putBean("mLogisItem", bean.logis_list.get(0));
    }

    /** Clicks the view showing this text, or its nearest clickable parent (list items, grid tiles),
     *  once the screen shows it (lists fill in from the server). */
    protected void clickText(Activity a, String text) {
        waitUntil("a view showing " + text + " on " + a.getClass().getSimpleName(),
                () -> findText(a.getWindow().getDecorView(), text) != null);
        View v = findText(a.getWindow().getDecorView(), text);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Shows the screen's scanner one camera frame (NV21) with this code as a barcode in its middle. */
    protected void scan(Activity a, String code) {
        ZBarScannerView scanner = find(a.getWindow().getDecorView(), ZBarScannerView.class);
        assertNotNull("no scanner on " + describe(a), scanner);
        BitMatrix m = new Code128Writer().encode(code, BarcodeFormat.CODE_128, 560, 160);
        int w = 640, h = 480;
        byte[] frame = new byte[w * h * 3 / 2];
        Arrays.fill(frame, 0, w * h, (byte) 255);
        Arrays.fill(frame, w * h, frame.length, (byte) 128);
        int ox = (w - m.getWidth()) / 2, oy = (h - m.getHeight()) / 2;
        for (int y = 0; y < m.getHeight(); y++)
            for (int x = 0; x < m.getWidth(); x++) if (m.get(x, y)) frame[(oy + y) * w + ox + x] = 0;
        assertTrue("the scanner reads " + code, scanner.decodeFrame(frame, w, h));
        ShadowLooper.idleMainLooper();
    }

    @SuppressWarnings("unchecked")
    protected static <T> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T f = find(g.getChildAt(i), cls);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The text the view shows, "" where the screen has no such view. */
    protected static String text(Activity a, int id) {
        TextView v = a.findViewById(id);
        return v == null ? "" : v.getText().toString();
    }

    /** The main screen of this clerk, logged in. */
    protected MainUiActivity home(String phone) {
        loginAs(phone);
        return start(MainUiActivity.class);
    }

    /** A parcel's detail, opened as the main screen's scan icon opens it. */
    protected ExpressQueryDetailActivity detail(String code) {
        MainUiActivity main = home("13800000001");
        click(main, R.id.iv_scan);
        CaptureActivity capture = next(main, CaptureActivity.class);
        type(capture, R.id.et_query_code, code);
        click(capture, R.id.bt_confirm);
        ExpressQueryDetailActivity detail = next(capture, ExpressQueryDetailActivity.class);
        waitUntil("the detail", () -> describe(detail).contains(parcel(code).get("open_code").getAsString()));
        return detail;
    }

    protected String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The screen's class and the texts it shows, one line. */
    public static String describe(Activity a) {
        StringBuilder sb = new StringBuilder(a.getClass().getSimpleName()).append(':');
        collect(a.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" [").append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }

    // ------------------------------------------------------------ screens the tests open and leave

    private final Map<Activity, Intent> opened = new HashMap<>();

    /** Like next(), but keeps the intent, so that the screen's result can be handed back (back). */
    protected <T extends Activity> T open(Activity from, Class<T> cls) {
        Intent[] started = new Intent[1];
        waitUntil("start of " + cls.getSimpleName(), () -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) started[0] = i;
            return started[0] != null;
        });
        T a = Robolectric.buildActivity(cls, started[0]).setup().get();
        opened.put(a, started[0]);
        return a;
    }

    /** The screen opened with open() has finished: its result goes back to the screen that started it. */
    protected void back(Activity to, Activity from) {
        waitUntil(from.getClass().getSimpleName() + " done", from::isFinishing);
        shadowOf(to).receiveResult(opened.get(from), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    protected void returnResult(Activity caller, Activity callee) {
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** The screen has finished: its result goes back to the screen that started it. */
    protected void handBack(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        returnResult(parent, child);
    }

    /** The main screen of the clerk 13800000001 once the home tab's requests have finished (a late answer
     *  after leaving the tab would reach an unbound view), after a user's pause. */
    protected MainUiActivity homeAnswered() {
        loginAs("13800000001");
        MainUiActivity main = start(MainUiActivity.class);
        waitUntil("home info", () -> SPUtil.getBoolean("user_type") && !"0".contentEquals(
                ((TextView) rowOf(main, "OCR校验").findViewById(R.id.tv_count)).getText()));
        pause();
        return main;
    }

    /** Robolectric's TabHost shadow keeps the tab indicators out of the TabWidget, so a tap on one
     *  does not reach it: select the tab as its tap would. */
    protected void tab(Activity main, String title) {
        ((TabHost) main.findViewById(R.id.tabHost)).setCurrentTabByTag(title);
        ShadowLooper.idleMainLooper();
    }

    /** Lets the app bind its countdown service (the new-shelf and cabinet screens bind it), as the system would:
     *  Robolectric hands out a bound service's binder only once it is registered. */
    protected CodeTimerService timerService() {
        CodeTimerService timer = Robolectric.setupService(CodeTimerService.class);
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), CodeTimerService.class), timer.onBind(null));
        return timer;
    }

    /** The main screen of the clerk 13800000001, with the countdown service the new-shelf screens bind. */
    protected MainUiActivity shelfClerkHome() {
        loginAs("13800000001");
        timerService();
        return start(MainUiActivity.class);
    }

    /** That main screen's delivery tile tapped: the screen of its delivery modes. */
    protected SelectDeliveryModeActivity deliveryModes(String tile) {
        MainUiActivity main = shelfClerkHome();
        clickText(main, tile);
        return next(main, SelectDeliveryModeActivity.class);
    }

    /** 货架投递 → a new-shelf mode → the shelf and layer typed on the scan screen and confirmed. */
    protected CaptureActivity newShelfLayer(String mode, String shelf, String layer) {
        SelectDeliveryModeActivity modes = deliveryModes("货架投递");
        clickText(modes, mode);
        CaptureActivity scan = next(modes, CaptureActivity.class);
        type(scan, R.id.et_huojia_inventory_shelf_num, shelf);
        type(scan, R.id.et_huojia_inventory_layer_num, layer);
        click(scan, R.id.bt_confirm);
        return scan;
    }

    // ------------------------------------------------------------ lists, dialogs, popups

    /** The row of the list under root that holds the view showing this text. */
    protected static View rowIn(View root, String text) {
        View v = findText(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    protected static View rowOf(Activity a, String text) {
        return rowIn(a.getWindow().getDecorView(), text);
    }

    /** Clicks row pos of the first list under root (a screen's window, a dialog's or a popup's content). */
    protected static void clickRowAt(View root, int pos) {
        RecyclerView rv = find(root, RecyclerView.class);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        assertNotNull("row " + pos, rv.findViewHolderForAdapterPosition(pos));
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks row pos of the list shown in the latest popup window. */
    protected void pickInPopup(int pos) {
        clickRowAt(shadowOf(app()).getLatestPopupWindow().getContentView(), pos);
    }

    /** The right-hand (confirm) button of the dialog shown last. */
    protected void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Types into the open input dialog and confirms it. */
    protected void enterInDialog(String text) {
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_et_content)).setText(text);
        confirmDialog();
    }

    // ------------------------------------------------------------ the stand-in server's data

    /** The parcel in server.db with this waybill number, or null. */
    protected JsonObject parcel(String code) {
        for (JsonElement e : server.db.getAsJsonArray("parcels"))
            if (code.equals(e.getAsJsonObject().get("exp_code").getAsString())) return e.getAsJsonObject();
        return null;
    }

    protected JsonObject parcel(int id) {
        for (JsonElement e : server.db.getAsJsonArray("parcels")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new AssertionError("no parcel " + id);
    }

    /** The collection order in server.db with this id, or null. */
    protected JsonObject order(int id) {
        for (JsonElement e : server.db.getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** The cabinet cell in server.db with this id. */
    protected JsonObject cell(int id) {
        for (JsonElement c : server.db.getAsJsonArray("cabinets")) {
            for (JsonElement e : c.getAsJsonObject().getAsJsonArray("cells"))
                if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new AssertionError("no cell " + id);
    }

    // ------------------------------------------------------------ the Bluetooth label printer

    /** Bluetooth on and allowed, and the app's printer service running. */
    protected void bluetoothOn() {
        shadowOf(app()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Robolectric.setupService(BluService.class);
    }

    /** A QR488 label printer chosen earlier (the app remembers it in its settings). */
    protected static void rememberPrinter(String address) {
        SPUtil.putString("selectBlePrinter", "{\"selectPrinterAddress\":\"" + address + "\",\"selectPrinterName\":\"QR488BT\"}");
    }

    /** A QR488 label printer chosen earlier, Bluetooth on, and the app's printer service running. */
    protected void printerAt(String address) {
        rememberPrinter(address);
        bluetoothOn();
    }

    /** What the app wrote to the printer's Bluetooth socket so far, read as the printer does (GBK). */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    protected String printedText() {
        try {
            BtManager bt = BluService.service.getBtManager();
            BluetoothSocket socket = bt == null ? null : ReflectionHelpers.getField(bt, "mSocket");
            if (socket == null) return "";
            InputStream sink = ((ShadowBluetoothSocket) Shadow.extract(socket)).getOutputStreamSink();
            byte[] buf = new byte[4096];
            for (int n; sink.available() > 0 && (n = sink.read(buf)) > 0; ) printed.write(buf, 0, n);
            return new String(printed.toByteArray(), Charset.forName("GBK"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
