/*
 * Drives the app's start path in Robolectric: it grants the runtime permissions, starts the
 * launcher, follows it to the login screen, then types credentials and taps login. The accepted
 * case checks the login flag and the user bean saved under mLoginUserBean. The refused case waits
 * for a toast and checks that the app is still logged out.
 */
package cn.drasavia.pro.scanner_phone;

import android.Manifest;

import org.junit.Test;

import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.LoginUserBean;
import cn.drasavia.pro.scanner_phone.module.LauncherActivity;
import cn.drasavia.pro.scanner_phone.module.LoginActivity;
import cn.drasavia.pro.scanner_phone.module.MainUiActivity;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start path: launcher, login against the stand-in server, main screen. Also the README's start command. */
public class StartAppTest extends AppTestBase {

    /**
     * The account that logInFromLauncherToMainScreen expects the server to accept; 000000 in the
     * other test is a wrong password for it.
     */
    static final String PHONE = "13800000001", PASSWORD = "123456";

    private LoginActivity launchToLogin() {
        // Granted before the launcher is created, so it starts with all four already held.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        LauncherActivity launcher = start(LauncherActivity.class);
        LoginActivity login = next(launcher, LoginActivity.class);
        System.out.println("Screen reached: " + describe(login));
        return login;
    }

    @Test
    public void logInFromLauncherToMainScreen() {
        LoginActivity login = launchToLogin();
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_pwd, PASSWORD);
        // A click toggles the box, so it is ticked exactly once on a fresh screen.
        click(login, R.id.cb_check_protocol);
        click(login, R.id.bt_login);
        MainUiActivity main = next(login, MainUiActivity.class);
        System.out.println("Screen reached: " + describe(main));
        assertTrue(JlbApp.mApp.isLogin());
        // The login is read back from SPUtil under the key mLoginUserBean, so the check depends on
        // that key name.
        LoginUserBean bean = (LoginUserBean) SPUtil.getBean("mLoginUserBean");
        assertEquals(PHONE, bean.phone);
    }

    @Test
    public void wrongPasswordStaysOnLogin() {
        LoginActivity login = launchToLogin();
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_pwd, "000000");
        click(login, R.id.cb_check_protocol);
        click(login, R.id.bt_login);
        // A wrong password leads to no next screen, so any toast is taken as the sign that the
        // answer arrived.
        waitUntil("the server's answer", () -> lastToast() != null);
        assertFalse(JlbApp.mApp.isLogin());
        assertTrue(login.isFinishing() == false);
    }
}
