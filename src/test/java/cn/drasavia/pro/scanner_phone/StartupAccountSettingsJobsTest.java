package cn.drasavia.pro.scanner_phone;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.LoginUserBean;
import cn.drasavia.pro.scanner_phone.module.LauncherActivity;
import cn.drasavia.pro.scanner_phone.module.LoginActivity;
import cn.drasavia.pro.scanner_phone.module.MainUiActivity;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.utils.SignUtils;
import cn.drasavia.pro.scanner_phone.view.ProgressDialog;
import cn.drasavia.pro.scanner_phone.view.UpdateDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10: start-up (update check), account (login, station, password, logout) and settings jobs. */
public class StartupAccountSettingsJobsTest extends AppTestBase {

    private LauncherActivity launch() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        return start(LauncherActivity.class);
    }

    private LoginActivity launchToLogin() {
        return next(launch(), LoginActivity.class);
    }

    private void newVersion(boolean forced) {
        server.db.getAsJsonObject("version").addProperty("has_new_version", true);
        server.db.getAsJsonObject("version").addProperty("is_force_upgrade", forced);
    }

    private UpdateDialog updateDialog() {
        UpdateDialog[] d = new UpdateDialog[1];
        waitUntil("the update dialog", () -> {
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
        assertEquals("2.4.4", SPUtil.getString("key_ignore_version"));

        ShadowDialog.reset();
        next(launch(), LoginActivity.class);
        for (Dialog x : ShadowDialog.getShownDialogs()) assertFalse(x instanceof UpdateDialog);
    }

    @Test
    public void forcedUpdateHidesIgnoreAndDownloadsThePackageToInstall() {
        newVersion(true);
        LauncherActivity launcher = launch();
        UpdateDialog dialog = updateDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.bt_cancel).getVisibility());
        dialog.findViewById(R.id.bt_ok).performClick();
        Intent[] install = new Intent[1];
        waitUntil("the install request", () -> {
            Intent i = shadowOf(app()).getNextStartedActivity();
            if (i != null && Intent.ACTION_VIEW.equals(i.getAction())) install[0] = i;
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        boolean progressShown = false;
        for (Dialog x : ShadowDialog.getShownDialogs()) progressShown |= x instanceof ProgressDialog;
        assertTrue(progressShown);
        assertTrue(launcher.isFinishing());
    }
}
