/*
 * Runs the runtime permission flow for LauncherActivity. It either calls initPermission straight
 * away or asks for the four permissions. It then sorts the system's answer into the activity's
 * grant, denied and never-ask-again handlers.
 */
package cn.drasavia.pro.scanner_phone.module;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class LauncherActivityPermissionsDispatcher {
  private static final int REQUEST_INITPERMISSION = 0;

  /**
   * Must match the permissions on LauncherActivity's annotations; request code 0 ties the answer
   * back to this list.
   */
  private static final String[] PERMISSION_INITPERMISSION = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO", "android.permission.ACCESS_FINE_LOCATION"};

  private LauncherActivityPermissionsDispatcher() {
  }

  static void initPermissionWithPermissionCheck(@NonNull LauncherActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITPERMISSION)) {
      target.initPermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_INITPERMISSION, REQUEST_INITPERMISSION);
    }
  }

  static void onRequestPermissionsResult(@NonNull LauncherActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_INITPERMISSION:
      // Every entry must be granted; a single refusal leads to the denial branches.
      if (PermissionUtils.verifyPermissions(grantResults)) {
      target.initPermission();
    } else {
      // When the system would no longer show a rationale after a refusal, the user has chosen not
      // to be asked again, so the settings hint is shown instead of the plain denial.
      if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INITPERMISSION)) {
        target.onNeverAskAgain();
      } else {
        target.onPermissionDenied();
      }
      }
      break;
      default:
      // Other request codes are ignored.
      break;
    }
  }
}
