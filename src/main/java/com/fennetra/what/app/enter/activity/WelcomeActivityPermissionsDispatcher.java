/*
 * Links WelcomeActivity to the runtime permission API for the two storage permissions. If both are
 * already held it calls storagePerm directly; otherwise it requests them under a fixed code and
 * later maps the result to storagePerm or storagePermDeniend.
 */
package com.fennetra.what.app.enter.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class WelcomeActivityPermissionsDispatcher {
  /**
   * The same code is used in the request and in the result switch; results under any other code
   * are ignored.
   */
  private static final int REQUEST_STORAGEPERM = 3;

  private static final String[] PERMISSION_STORAGEPERM = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private WelcomeActivityPermissionsDispatcher() {
  }

  static void storagePermWithCheck(WelcomeActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STORAGEPERM)) {
      target.storagePerm();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_STORAGEPERM, REQUEST_STORAGEPERM);
    }
  }

  static void onRequestPermissionsResult(WelcomeActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STORAGEPERM:
      // For apps targeting below 23, this checks the permissions actually held instead of
      // grantResults.
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_STORAGEPERM)) {
                        target.storagePermDeniend();
                        return;
                    }
      // verifyPermissions requires every entry to be granted, so a single denial calls
      // storagePermDeniend.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.storagePerm();
      } else {
        target.storagePermDeniend();
      }
      break;
      default:
      break;
    }
  }
}
