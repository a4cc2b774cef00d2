/*
 * Relays the update download's callbacks to the launcher screen. Each callback is posted through
 * runOnUiThread, so dialog and toast calls run on the main thread whichever thread reports them.
 * Start opens the progress dialog and progress updates it. Success hands the file to the installer
 * and closes the launcher; failure shows the error and closes only the dialog.
 */
package cn.drasavia.pro.scanner_phone.module;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.utils.UpdateApkUtil;

import java.io.File;

class ApkDownloadListener implements UpdateApkUtil.DownloadListener {
    final LauncherActivity activity;

    ApkDownloadListener(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.runOnUiThread(() -> activity.showProgressDialog());
    }

    @Override
    public void onFinish(File file) {
        activity.runOnUiThread(() -> {
            UpdateApkUtil.getInstance().installApk(activity, file);
            activity.hideProgressDialog();
            activity.finish();
        });
    }

    @Override
    public void onFail(String errorMsg) {
        activity.runOnUiThread(() -> {
            JlbApp.mApp.toast(String.format(activity.getString(R.string.launcher_format), errorMsg));
            activity.hideProgressDialog();
        });
    }

    @Override
    public void onProgress(int progress) {
        activity.runOnUiThread(() -> {
            // The dialog is null before onStart and after hideProgressDialog, so a late progress
            // report is dropped.
            if (activity.progressDialog != null) {
                activity.progressDialog.setProgress(progress);
            }
        });
    }
}
