/*
 * Runs UploadPhotoImgActivity.takePhotoFromAbum only when the camera permission and both
 * external-storage permissions are held. takePhotoFromAbumWithCheck either calls it at once or
 * asks for all three under request code 1. The activity must pass its permission result to
 * onRequestPermissionsResult, which then calls takePhotoFromAbum or permissionDeny.
 */
package com.fennetra.what.app.enter.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class UploadPhotoActivityPermissionsDispatcher {
  /**
   * This code ties the permission request to its result; any other code is ignored below.
   */
  private static final int REQUEST_TAKEPHOTOFROMABUM = 1;

  private static final String[] PERMISSION_TAKEPHOTOFROMABUM = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private UploadPhotoActivityPermissionsDispatcher() {
  }

  static void takePhotoFromAbumWithCheck(UploadPhotoImgActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEPHOTOFROMABUM)) {
      target.takePhotoFromAbum();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTOFROMABUM, REQUEST_TAKEPHOTOFROMABUM);
    }
  }

  static void onRequestPermissionsResult(UploadPhotoImgActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_TAKEPHOTOFROMABUM:
      // For apps targeting below API 23, the permissions actually held are checked directly, and
      // any missing one leads to permissionDeny before grantResults is read.
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEPHOTOFROMABUM)) {
        target.permissionDeny();
        return;
      }
      // Otherwise grantResults alone decides between taking the photo and permissionDeny.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.takePhotoFromAbum();
      } else {
        target.permissionDeny();
      }
      break;
      default:
      break;
    }
  }
}
