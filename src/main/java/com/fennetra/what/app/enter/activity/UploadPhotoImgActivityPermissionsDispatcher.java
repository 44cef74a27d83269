/*
 * Routes the photo action through Android's runtime permission check for the camera and both
 * storage permissions. takePhotoFromAbumWithCheck calls takePhotoFromAbum at once when all three
 * are held, and otherwise requests them with code 2. onRequestPermissionsResult handles that code
 * by taking the photo when every grant succeeded, or by calling permissionDeny.
 */
package com.fennetra.what.app.enter.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class UploadPhotoImgActivityPermissionsDispatcher {
  private static final int REQUEST_TAKEPHOTOFROMABUM = 2;

  private static final String[] PERMISSION_TAKEPHOTOFROMABUM = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private UploadPhotoImgActivityPermissionsDispatcher() {
  }

  static void takePhotoFromAbumWithCheck(UploadPhotoImgActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEPHOTOFROMABUM)) {
      target.takePhotoFromAbum();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTOFROMABUM, REQUEST_TAKEPHOTOFROMABUM);
    }
  }

  static void onRequestPermissionsResult(UploadPhotoImgActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_TAKEPHOTOFROMABUM:
      // Below target SDK 23 the grant array is not relied on, and the permissions are checked
      // directly instead.
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEPHOTOFROMABUM)) {
          target.permissionDeny();
          return;
        }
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
