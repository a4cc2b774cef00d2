/*
 * Startup screen that asks for camera, storage, microphone and location permissions, then asks the
 * server whether a newer app version exists. Once all four are granted, initPermission makes sure
 * the app root directory exists and calls checkUpdate. Each outcome of the check either shows the
 * update dialog or calls toNextPage, which opens the main screen when logged in and the login
 * screen otherwise. Choosing to download hands off to ApkDownloadListener, which drives
 * progressDialog through showProgressDialog and hideProgressDialog. Denied permissions or a failed
 * directory creation end the activity.
 */
package cn.drasavia.pro.scanner_phone.module;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.Constants;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.CheckUpdateResult;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.utils.UpdateApkUtil;
import cn.drasavia.pro.scanner_phone.view.ProgressDialog;
import cn.drasavia.pro.scanner_phone.view.UpdateDialog;

import java.io.File;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class LauncherActivity extends BaseActivity {

    /**
     * Set when initPermission runs; toNextPage measures the time spent on screen from it.
     */
    private long startTime;
    private UpdateDialog updateDialog;
    /**
     * Package-private so ApkDownloadListener can push download progress into it; set back to null
     * when a showing dialog is hidden.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RetrofitUtils.getApiUrl();
        // Calls initPermission at once when all four permissions are already held; otherwise it
        // requests them and the answer arrives through onRequestPermissionsResult.
        LauncherActivityPermissionsDispatcher.initPermissionWithPermissionCheck(this);
    }

    @Override
    protected void onDestroy() {
        // Dismisses any dialog still on screen before the activity goes away.
        hideUpdateDialog();
        hideProgressDialog();
        super.onDestroy();
    }

    /**
     * 检查升级
     */
    private void checkUpdate() {
        // The version number is sent as a string; the reply decides between showing the update
        // dialog and moving straight on.
        RetrofitUtils.getApiUrl().check_version(String.valueOf(501020403))
                .compose(CommonSchedulers.io2Main(LauncherActivity.this))
                .subscribe(new MyObserver<CheckUpdateResult>(this, false) {
                    @Override
                    protected void onSuccess(CheckUpdateResult checkUpdateResult) {
                        if (checkUpdateResult == null || !checkUpdateResult.has_new_version) {
                            toNextPage();
                            return;
                        }
                        // A version the user skipped earlier with the left button is not offered
                        // again; any other newer version still is.
                        if (SPUtil.getString("key_ignore_version", "").equals(checkUpdateResult.new_version_name)) {//忽略掉的版本
                            toNextPage();
                            return;
                        }
                        showUpdateDialog(checkUpdateResult);
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMessage) {
                        // A failed check does not block startup; the app continues to the next
                        // page.
                        toNextPage();
                    }
                });
    }

    /**
     * 显示升级对话框
     */
    private void showUpdateDialog(final CheckUpdateResult result) {
        StringBuilder builder = new StringBuilder();
        // Each description line gets its own trailing newline, so lines "a" and "b" become
        // "a\nb\n".
        for (String message : result.desc) {
            builder.append(message).append("\n");
        }
        updateDialog = new UpdateDialog(this)
                .setDialogMessage(builder.toString())
                .setDialogTitle(result.title)
                .setVersion(result.new_version_name)
                .setRightBtnClick(v -> {
                    // Choosing to update forgets any skipped version, so a later start offers the
                    // update again if it is still not installed.
                    SPUtil.putString("key_ignore_version", "");
                    //清除主页标签
                    SPUtil.putString("key_home_tab", "");
                    hideUpdateDialog();
                    //下载apk包并安装
                    downloadAndInstallApk(result.upgrade_url);
                })
                .setLeftBtnClick(v -> {
                    hideUpdateDialog();
                    //保存忽略的版本，下次启动不再提示
                    SPUtil.putString("key_ignore_version", result.new_version_name);
                    toNextPage();
                });
        // With a forced upgrade the skip button is hidden, leaving download as the only way out of
        // the dialog.
        if (result.is_force_upgrade) {
            updateDialog.setLeftVisiable(false);
        }
        updateDialog.show();
    }

    private void hideUpdateDialog() {
        // The reference is cleared only after a showing dialog is dismissed.
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
            updateDialog = null;
        }
    }

    private void downloadAndInstallApk(String url) {
        // The listener receives start, progress, completion and failure, and either finishes this
        // activity or leaves it open.
        UpdateApkUtil.getInstance().downloadNewApk(url, new ApkDownloadListener(LauncherActivity.this));
    }

    final void showProgressDialog() {
        // Creates the dialog on first use; a second call while it is already showing does nothing.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        } else if (progressDialog.isShowing()) {
            return;
        }
        progressDialog.show();
    }

    final void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @NeedsPermission({Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION})
    public void initPermission() {
        // Start of the minimum splash time enforced by toNextPage.
        startTime = System.currentTimeMillis();
        File file = new File(Constants.APP_ROOT_DIR);
        if (!file.exists()) {
            // mkdir creates only the last directory level; on failure the launcher toasts and
            // closes without checking for updates.
            if (!file.mkdir()) {
                JlbApp.mApp.toast(getString(R.string.create_root_director_fail));
                finish();
                return;
            }
        }
        checkUpdate();
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION})
    public void onPermissionDenied() {
        JlbApp.mApp.toast(getString(R.string.permission_denied));
        finish();
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION})
    public void onNeverAskAgain() {
        JlbApp.mApp.toast(getString(R.string.permission_denied_please_set));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the answer to the dispatcher, which calls initPermission, onPermissionDenied or
        // onNeverAskAgain.
        LauncherActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void toNextPage() {
        // Keeps the launcher visible for at least 500 ms from startTime: after 120 ms on screen
        // the jump waits 380 ms, and after 700 ms it happens at once.
        long stayTime = System.currentTimeMillis() - startTime;
        JlbApp.mApp.mHandler.postDelayed(() -> {
            startActivity(JlbApp.mApp.isLogin() ? new Intent(LauncherActivity.this, MainUiActivity.class)
                    : new Intent(LauncherActivity.this, LoginActivity.class));
            LauncherActivity.this.finish();
        }, stayTime > 500 ? 0 : 500 - stayTime);
    }

}
