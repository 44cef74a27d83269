/*
 * Guards MainActivity's camera and storage work behind the three runtime permissions in
 * PERMISSION_CAMERASDPERSSION. CameraSDPerssionWithCheck runs CameraSDPerssion at once when all
 * are held, and otherwise asks the system with request code 0. The activity must pass its
 * permission result to onRequestPermissionsResult, which then calls either CameraSDPerssion or
 * CameraSDPerssionDen.
 */
package com.fennetra.what.app.enter.activity;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {

  private static final int REQUEST_CAMERASDPERSSION = 0;

  private static final String[] PERMISSION_CAMERASDPERSSION = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private MainActivityPermissionsDispatcher() {
  }

  static void CameraSDPerssionWithCheck(MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CAMERASDPERSSION)) {
      target.CameraSDPerssion();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_CAMERASDPERSSION, REQUEST_CAMERASDPERSSION);
    }
  }

  static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CAMERASDPERSSION:
        // For apps targeting below API 23 (M), the current permission state is checked again, and
        // any permission still missing means denial without looking at grantResults.
        if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_CAMERASDPERSSION)) {
          target.CameraSDPerssionDen();
          return;
        } if (PermissionUtils.verifyPermissions(grantResults)) {
          target.CameraSDPerssion();
        } else {
          target.CameraSDPerssionDen();
        }
        break;
      // Results for any other request code are ignored.
      default:
        break;
        
    }
  }
}
