/*
 * Robolectric tests of start-up, account and settings flows, driving real activities against the
 * data in server.db, which several tests edit first to set up their case. Start-up tests put a
 * newer release on the server and check the update dialog's ignore and forced paths. Account tests
 * cover login, station choice, password change, session expiry and logout, and settings tests
 * cover the mine tab's switches and pages and the printer reconnection. DeviceKeyStore is a JCA
 * provider that one test registers, so the app's key store calls get AES keys kept in a static
 * map.
 */
package cn.drasavia.pro.scanner_phone;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import cn.drasavia.pro.scanner_phone.base.Constants;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.LoginUserBean;
import cn.drasavia.pro.scanner_phone.enums.BluetoothPrinterEnums;
import cn.drasavia.pro.scanner_phone.module.AboutActivity;
import cn.drasavia.pro.scanner_phone.module.CaptureActivity;
import cn.drasavia.pro.scanner_phone.module.JDHomeActivity;
import cn.drasavia.pro.scanner_phone.module.LauncherActivity;
import cn.drasavia.pro.scanner_phone.module.LoginActivity;
import cn.drasavia.pro.scanner_phone.module.MainUiActivity;
import cn.drasavia.pro.scanner_phone.module.ModifyPwdActivity;
import cn.drasavia.pro.scanner_phone.module.PrivacyActivity;
import cn.drasavia.pro.scanner_phone.module.SystemSetActivity;
import cn.drasavia.pro.scanner_phone.module.select_post.SelectPostActivity;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.service.BluService;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.utils.SignUtils;
import cn.drasavia.pro.scanner_phone.view.ProgressDialog;
import cn.drasavia.pro.scanner_phone.view.UpdateDialog;

import com.google.gson.JsonArray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start-up (update check), account (login, station, password, logout) and settings jobs. */
public class StartupAccountSettingsJobsTest extends AppTestBase {

    /**
     * Grants the permissions and starts the launcher without waiting for anything, so callers can
     * catch the update dialog before login opens.
     */
    private LauncherActivity launch() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        return start(LauncherActivity.class);
    }

    /**
     * Starts the launcher and returns the login screen it leads to.
     */
    private LoginActivity launchToLogin() {
        return next(launch(), LoginActivity.class);
    }

    /**
     * Edits the version object in server.db in place, so every launch later in the same test sees
     * the same release; 2.4.4 is the name the dialog must show and the ignore key later holds.
     */
    private void newVersion(boolean forced) {
        // a release above the app's own version code (501020403)
        server.db.getAsJsonObject("version").addProperty("version_code", 501020404);
        server.db.getAsJsonObject("version").addProperty("new_version_name", "2.4.4");
        server.db.getAsJsonObject("version").addProperty("is_force_upgrade", forced);
    }

    private UpdateDialog updateDialog() {
        // A one-slot array lets the lambda hand the found dialog out, since captured locals must
        // be effectively final.
        UpdateDialog[] d = new UpdateDialog[1];
        waitUntil("the update dialog", () -> {
            // Keeps the last showing UpdateDialog among all dialogs shown so far; dialogs that are
            // no longer showing are passed over.
            for (Dialog x : ShadowDialog.getShownDialogs()) if (x instanceof UpdateDialog && x.isShowing()) d[0] = (UpdateDialog) x;
            return d[0] != null;
        });
        return d[0];
    }

    @Test
    public void ignoredUpdateGoesOnAndIsSkippedNextStart() {
        newVersion(false);
        LauncherActivity launcher = launch();
        UpdateDialog dialog = updateDialog();
        assertNotNull(findText(dialog.getWindow().getDecorView(), "2.4.4"));
        dialog.findViewById(R.id.bt_cancel).performClick();
        next(launcher, LoginActivity.class);
        // Cancelling stores the ignored version name under key_ignore_version.
        assertEquals("2.4.4", SPUtil.getString("key_ignore_version"));

        // Forgets the first launch's dialogs, so the loop below sees only the second launch's.
        ShadowDialog.reset();
        next(launch(), LoginActivity.class);
        // The second start, with the same 2.4.4 release still on the server, must show no update
        // dialog at all.
        for (Dialog x : ShadowDialog.getShownDialogs()) assertFalse(x instanceof UpdateDialog);
    }

    @Test
    public void forcedUpdateHidesIgnoreAndDownloadsThePackageToInstall() {
        newVersion(true);
        // Constants.APP_ROOT_DIR keeps the external storage of the first test run in this JVM: the file
        // provider must see the same storage
        ShadowEnvironment.setExternalStorageDirectory(
                new File(Constants.APP_ROOT_DIR).getParentFile().toPath());
        LauncherActivity launcher = launch();
        UpdateDialog dialog = updateDialog();
        // A forced update offers no way to cancel.
        assertEquals(View.GONE, dialog.findViewById(R.id.bt_cancel).getVisibility());
        dialog.findViewById(R.id.bt_ok).performClick();
        Intent[] install = new Intent[1];
        // getNextStartedActivity takes started intents off the queue one at a time, and those that
        // are not ACTION_VIEW are dropped until the install request appears.
        waitUntil("the install request", () -> {
            Intent i = shadowOf(app()).getNextStartedActivity();
            if (i != null && Intent.ACTION_VIEW.equals(i.getAction())) install[0] = i;
            return install[0] != null;
        });
        // The MIME type of an Android package, which the install request must carry.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        boolean progressShown = false;
        for (Dialog x : ShadowDialog.getShownDialogs()) progressShown |= x instanceof ProgressDialog;
        assertTrue(progressShown);
        // On a forced update the launcher finishes instead of going on to login.
        assertTrue(launcher.isFinishing());
    }

    /**
     * Ticks the protocol box only when it is unchecked, since a click toggles it; this lets one
     * test log in several times on the same screen.
     */
    private void logIn(LoginActivity login, String phone, String pwd) {
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, pwd);
        if (!((CheckBox) login.findViewById(R.id.cb_check_protocol)).isChecked()) click(login, R.id.cb_check_protocol);
        click(login, R.id.bt_login);
    }

    @Test
    public void severalStationsArePickedAndARefusedOneShowsTheServersMessage() {
        LoginActivity login = launchToLogin();
        // This account has several stations, so login leads to the station picker instead of the
        // main screen.
        logIn(login, "13800000002", "123456");
        Activity select = next(login, SelectPostActivity.class);
        clickText(select, "北门驿站");
        // The server refuses this station and its message is shown as a toast, while the picker
        // stays open and no login is stored.
        waitUntil("the refusal", () -> "该物流中心不允许使用此客户端登录".equals(lastToast()));
        assertFalse(select.isFinishing());
        assertFalse(JlbApp.mApp.isLogin());

        clickText(select, "西门驿站");
        waitUntil("the station accepted", select::isFinishing);
        // Once the picker finishes, control returns to the login screen, which then opens the main
        // screen.
        handBack(select, login);
        next(login, MainUiActivity.class);
        assertEquals("西门驿站", ((LoginUserBean.LogisItem) SPUtil.getBean("mLogisItem")).name);
        // The last request carried 102, the accepted station's logis_id.
        assertEquals("102", server.lastFields.get("logis_id"));
    }

    @Test
    public void forgottenPasswordIsChangedAndOnlyTheNewOneLogsIn() {
        LoginActivity login = launchToLogin();
        click(login, R.id.tv_forget_pwd);
        Activity modify = next(login, ModifyPwdActivity.class);
        type(modify, R.id.et_phone, "13800000001");
        type(modify, R.id.et_pwd, "123456");
        type(modify, R.id.et_new_pwd, "654321");
        type(modify, R.id.et_confirm_pwd, "654320");
        // Cleared so that the assertNull below proves the mismatch was caught on the device,
        // before any request.
        server.lastFields = null;
        click(modify, R.id.bt_ok);
        assertEquals("两次输入的密码不一致", lastToast());
        assertNull(server.lastFields);

        type(modify, R.id.et_confirm_pwd, "654321");
        click(modify, R.id.bt_ok);
        waitUntil("the password changed", modify::isFinishing);
        assertEquals("密码修改成功", lastToast());
        handBack(modify, login);
        // Coming back from the change screen fills the login phone field with the changed
        // account's number.
        assertEquals("13800000001", ((TextView) login.findViewById(R.id.et_phone)).getText().toString());

        logIn(login, "13800000001", "123456");
        // The old password is refused after the change.
        waitUntil("the refusal", () -> "账号或密码错误".equals(lastToast()));
        logIn(login, "13800000001", "654321");
        next(login, MainUiActivity.class);
    }

    @Test
    public void loginRefusesEmptyFieldsBeforeAnyRequest() {
        LoginActivity login = launchToLogin();
        // Cleared so that the assertNull below proves that neither empty-field attempt sent a
        // request.
        server.lastFields = null;
        logIn(login, "", "123456");
        assertEquals("请输入手机号和密码", lastToast());
        logIn(login, "13800000001", "");
        assertEquals("请输入手机号和密码", lastToast());
        assertNull(server.lastFields);
        assertFalse(JlbApp.mApp.isLogin());
    }

    @Test
    public void rememberedPasswordIsKeptSealedAndFilledInAtTheNextLogin() {
        // Swaps any registered AndroidKeyStore provider for DeviceKeyStore, so the app's key store
        // lookups by that name find keys in this JVM.
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new DeviceKeyStore());
        LoginActivity login = launchToLogin();
        // bt_memory turns on password remembering before the login.
        click(login, R.id.bt_memory);
        logIn(login, "13800000001", "123456");
        next(login, MainUiActivity.class);
        String kept = SPUtil.getString("password");
        // The stored value must be non-empty and must not hold the password as plain text; on
        // failure the message shows the stored value.
        assertFalse(kept, kept.isEmpty() || kept.contains("123456"));

        // A fresh login screen must fill both fields from storage, recovering the sealed password
        // with the key still held in KEYS.
        LoginActivity again = start(LoginActivity.class);
        assertEquals("13800000001", text(again, R.id.et_phone));
        assertEquals("123456", text(again, R.id.et_pwd));
    }

    /** The device's key store, which Robolectric lacks: AES keys made and kept by alias, never handed out of it. */
    public static class DeviceKeyStore extends Provider {
        /**
         * Static, so keys outlive provider instances and are shared by every test in the JVM; each
         * alias maps to one key.
         */
        static final Map<String, Key> KEYS = new HashMap<>();

        /**
         * Registers under the name AndroidKeyStore and maps the KeyStore type and the AES key
         * generator to the nested classes by class name; JCA creates them reflectively on request.
         */
        public DeviceKeyStore() {
            super("AndroidKeyStore", "1.0", "test stand-in for the device key store");
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyGenerator.AES", Generator.class.getName());
        }

        public static class Generator extends KeyGeneratorSpi {
            /**
             * Set by engineInit and used by engineGenerateKey as the key's name in KEYS.
             */
            private String alias;

            /**
             * Takes the alias from the KeyGenParameterSpec; a spec of any other type fails with a
             * ClassCastException.
             */
            @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
                alias = ((android.security.keystore.KeyGenParameterSpec) params).getKeystoreAlias();
            }
            /**
             * The forms of init without a spec give no alias, so they are refused.
             */
            @Override protected void engineInit(SecureRandom random) { throw new UnsupportedOperationException(); }
            @Override protected void engineInit(int keySize, SecureRandom random) { throw new UnsupportedOperationException(); }
            /**
             * Makes a random 256-bit (32-byte) AES key and files it under the alias from
             * engineInit, replacing any older key with that alias.
             */
            @Override protected SecretKey engineGenerateKey() {
                byte[] bytes = new byte[32];
                new SecureRandom().nextBytes(bytes);
                SecretKey key = new SecretKeySpec(bytes, "AES");
                KEYS.put(alias, key);
                return key;
            }
        }

        /**
         * Reads and deletes straight from KEYS. Passwords are ignored, no certificates are held,
         * and every other write throws.
         */
        public static class Store extends KeyStoreSpi {
            /**
             * Returns null for an unknown alias.
             */
            @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
            @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
            /**
             * There is nothing to load, because the store's content is KEYS itself.
             */
            @Override public void engineLoad(InputStream stream, char[] password) { }
            @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
            @Override public Certificate engineGetCertificate(String alias) { return null; }
            @Override public Date engineGetCreationDate(String alias) { return null; }
            @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { throw new UnsupportedOperationException(); }
            @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
            @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
            @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
            @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
            @Override public int engineSize() { return KEYS.size(); }
            @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
            @Override public boolean engineIsCertificateEntry(String alias) { return false; }
            @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
            @Override public void engineStore(OutputStream stream, char[] password) { throw new UnsupportedOperationException(); }
        }
    }

    @Test
    public void agreementAndPrivacyPolicyOpenFromLoginScreen() {
        LoginActivity login = launchToLogin();
        TextView agreement = login.findViewById(R.id.tv_agreement);
        // The agreement text carries clickable spans, and the loop takes links[0] as the service
        // agreement and links[1] as the privacy policy.
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        String[] titles = {"服务协议", "隐私权政策"};
        int[] texts = {R.string.agreement_text, R.string.protocol_text};
        for (int i = 0; i < 2; i++) {
            // Calls the span's onClick directly, with no touch on its text position.
            links[i].onClick(agreement);
            Activity page = next(login, PrivacyActivity.class);
            assertNotNull(describe(page), findText(page.getWindow().getDecorView(), titles[i]));
            // Each page must show its title and the full text of its string resource.
            assertNotNull(findText(page.getWindow().getDecorView(), page.getString(texts[i])));
        }
    }

    /**
     * The qualifier sets the screen height to 1200dp for this test only.
     */
    @Test
    @Config(qualifiers = "h1200dp")
    public void courierOfStaffTypeTwoLogsInToItsGrid() {
        LoginActivity login = launchToLogin();
        // This account leads to JDHomeActivity instead of MainUiActivity.
        logIn(login, "13800000003", "123456");
        Activity home = next(login, JDHomeActivity.class);
        String shown = describe(home);
        System.out.println("Screen reached: " + shown);
        // Texts are matched together with the brackets that describe puts around them, so only
        // whole texts count.
        for (String t : new String[]{"王快递", "东门驿站", "柜体单投三合一", "快递查询"}) assertTrue(shown, shown.contains("[" + t + "]"));
    }

    /**
     * Starts the main screen directly, without the launcher, so callers must log in with loginAs
     * first.
     */
    private MainUiActivity mineTab() {
        MainUiActivity main = start(MainUiActivity.class);
        tab(main, "我的");
        return main;
    }

    @Test
    public void logOutFromSystemSettingsClearsTheStoredLogin() {
        loginAs("13800000001");
        assertTrue(JlbApp.mApp.isLogin());
        MainUiActivity main = mineTab();
        // the row is laid out at its full 48dp (iiv_item_height), not cut through its text
        assertEquals(Math.round(48 * main.getResources().getDisplayMetrics().density), main.findViewById(R.id.iiv_system_set).findViewById(R.id.root_view).getHeight());
        click(main, R.id.iiv_system_set);
        Activity settings = next(main, SystemSetActivity.class);
        click(settings, R.id.bt_exit_login);
        handBack(settings, main);
        next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        assertFalse(JlbApp.mApp.isLogin());
        // Logging out also removes the stored station.
        assertNull(SPUtil.getBean("mLogisItem"));
    }

    @Test
    public void expiredSessionCodeOnARequestLogsOut() {
        loginAs("13800000001");
        // Changing the account's sid on the server leaves the sid the app holds out of date, so
        // the app's next request is treated as expired.
        server.db.getAsJsonArray("accounts").get(0).getAsJsonObject().addProperty("sid", "sid-renewed");
        MainUiActivity main = start(MainUiActivity.class);
        // The main screen's own first requests are enough to trigger the logout.
        waitUntil("the logout", () -> !JlbApp.mApp.isLogin());
        assertTrue(ShadowToast.showedToast("登录已失效，请重新登录"));
        next(main, LoginActivity.class);
    }

    @Test
    public void mineTabShowsAboutAgreementAndPrivacyPolicy() {
        loginAs("13800000001");
        MainUiActivity main = mineTab();
        click(main, R.id.iiv_softwave_version);
        Activity about = next(main, AboutActivity.class);
        // 2.4.3 is the version name the About screen must show, both alone and after the app's
        // title.
        assertNotNull(describe(about), findText(about.getWindow().getDecorView(), "2.4.3"));
        assertNotNull(findText(about.getWindow().getDecorView(), "快递员助手2.4.3"));
        int[] items = {R.id.iiv_user_agreementy, R.id.iiv_privacy_policy};
        String[] titles = {"服务协议", "隐私权政策"};
        for (int i = 0; i < 2; i++) {
            click(main, items[i]);
            Activity page = next(main, PrivacyActivity.class);
            assertNotNull(describe(page), findText(page.getWindow().getDecorView(), titles[i]));
        }
    }

    /**
     * Holds the switch pressed during the click, like a user's tap, then runs the main looper so
     * the resulting dialog or stored value is in place before the test reads it.
     */
    private void tap(CompoundButton b) {
        b.setPressed(true);
        b.performClick();
        b.setPressed(false);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void cameraPreferencesAreStoredAndTheScannerReadsThem() throws Exception {
        loginAs("13800000001");
        MainUiActivity main = mineTab();
        CompoundButton vibration = main.findViewById(R.id.sc_take_photo);
        tap(vibration);
        // Turning off vibration asks for confirmation; cancelling must leave both the switch and
        // the stored flag off.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(vibration.isChecked());
        assertFalse(SPUtil.getBoolean("key_close_camera_vibration"));
        tap(vibration);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertTrue(SPUtil.getBoolean("key_close_camera_vibration"));
        // This switch stores key_open_camera_speed_model with no confirmation dialog.
        tap(main.findViewById(R.id.sc_open_camera_stable_model));
        assertTrue(SPUtil.getBoolean("key_open_camera_speed_model"));

        tab(main, "功能");
        click(main, R.id.iv_scan);
        Activity capture = next(main, CaptureActivity.class);
        scan(capture, "SF1000000001");
        // A query carrying the scanned code proves the scan was handled; lastFields may still be
        // null before any request.
        waitUntil("the query of the scanned code", () -> "SF1000000001".equals(server.lastFields == null ? null : server.lastFields.get("exp_code")));
        Vibrator vibrator = (Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE);
        // With vibration turned off the scan must not vibrate at all.
        assertEquals(0, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void homeShowsTheServersCountsAndStorageEntries() {
        // Parcel 3's status is changed and piles is emptied, so the counts and entry tiles shown
        // follow from this edited data.
        server.db.getAsJsonArray("parcels").get(3).getAsJsonObject().addProperty("status", 10135);
        server.db.add("piles", new JsonArray());
        loginAs("13800000001");
        MainUiActivity main = start(MainUiActivity.class);
        // Waits for three things the home screen fills in separately: the counters row, the entry
        // grid and the user_type flag.
        waitUntil("the counters, the grid and the user type", () -> describe(main).contains("[OCR校验] [2] [快递盘点(新)] [8]") && describe(main).contains("[柜体投递]") && SPUtil.getBoolean("user_type"));
        String shown = describe(main);
        assertTrue(shown, shown.contains("[柜体投递]") && shown.contains("[货架投递]"));
        // With piles emptied, this entry must not show.
        assertFalse(shown, shown.contains("[地堆投递]"));
    }

    @Test
    public void requestsAreSignedFormPostsWithTheCommonFieldsOnceLoggedIn() {
        // loginAs leaves the login request in server.lastFields, which carries the phone as name
        // and sign_type MD5 but no uid or sid yet.
        loginAs("13800000001");
        Map<String, String> f = server.lastFields;
        assertEquals("13800000001", f.get("name"));
        assertEquals("MD5", f.get("sign_type"));
        assertNull(f.get("uid"));
        assertNull(f.get("sid"));

        // A direct API call after login, blocking until its reply, so its fields are in
        // lastFields.
        RetrofitUtils.getApiUrl().cell_list("CAB001").blockingFirst();
        // Copied so that sign can be removed without changing the server's map.
        f = new HashMap<>(server.lastFields);
        assertEquals("POST", server.lastMethod);
        assertEquals("CAB001", f.get("cabinet_code"));
        assertEquals("1001", f.get("uid"));
        assertEquals("sid-1001", f.get("sid"));
        assertEquals("101", f.get("logis_id"));
        assertNotNull(f.get("ts"));
        String sign = f.remove("sign");
        // The sign is checked by recomputing SignUtils.signByMd5 over every other field, so it
        // covers the common fields and ts as well.
        assertEquals(SignUtils.signByMd5(f), sign);
    }

    @Test
    public void savedBluetoothPrinterIsReconnectedWhenTheMainScreenStarts() {
        loginAs("13800000001");
        // A saved printer, in the JSON form the main screen reads at start.
        SPUtil.putString("selectBlePrinter", "{\"selectPrinterAddress\":\"00:11:22:AA:BB:CC\",\"selectPrinterName\":\"QR488BT\"}");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // services bound by the screen are created as the system would
        System.setProperty("robolectric.bindRealServices", "true");
        // Starts as null, so the finally block skips teardown if setup throws.
        ActivityController<MainUiActivity> main = null;
        try {
            main = Robolectric.buildActivity(MainUiActivity.class).setup();
            // BluService.service is static; the test waits until the service exists and reports
            // CONNECT_SUCCESS.
            waitUntil("the printer connected", () -> BluService.service != null
                    && BluService.service.printerStatus == BluetoothPrinterEnums.CONNECT_SUCCESS);
            // The service must also broadcast that state on serviceAction with the printer_type
            // extra.
            waitUntil("the connection reported", () -> {
                for (Intent i : shadowOf(app()).getBroadcastIntents())
                    if ("serviceAction".equals(i.getAction()) && i.getSerializableExtra("printer_type") == BluetoothPrinterEnums.CONNECT_SUCCESS) return true;
                return false;
            });
            assertEquals("00:11:22:AA:BB:CC", BluService.service.getCurrentDevice().getAddress());
        } finally {
            // Cleared in finally, so later tests in this JVM do not bind real services, and the
            // static service is reset for them.
            System.clearProperty("robolectric.bindRealServices");
            if (main != null) main.pause().stop().destroy();
            BluService.service = null;
        }
    }
}
