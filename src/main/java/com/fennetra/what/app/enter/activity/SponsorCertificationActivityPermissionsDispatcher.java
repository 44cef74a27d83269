/*
 * Guards the photo action of SponsorCertificationActivity behind the camera and external-storage
 * read and write permissions. takePhotoFromAbumWithCheck calls takePhotoFromAbum at once when all
 * three are held, and otherwise requests them under code 1. The activity must forward its
 * permission result to onRequestPermissionsResult, which then calls either takePhotoFromAbum or
 * permissionDeny.
 */
package com.fennetra.what.app.enter.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SponsorCertificationActivityPermissionsDispatcher {

    private static final int REQUEST_TAKEPHOTOFROMABUM = 1;

    private static final String[] PERMISSION_TAKEPHOTOFROMABUM = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private SponsorCertificationActivityPermissionsDispatcher() {
    }

    static void takePhotoFromAbumWithCheck(SponsorCertificationActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEPHOTOFROMABUM)) {
            target.takePhotoFromAbum();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTOFROMABUM, REQUEST_TAKEPHOTOFROMABUM);
        }
    }

    static void onRequestPermissionsResult(SponsorCertificationActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_TAKEPHOTOFROMABUM:
                // When the target SDK is below 23, the current permission state is checked
                // directly. If any permission is missing, the request is denied whatever
                // grantResults holds.
                if ((PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEPHOTOFROMABUM))) {
                    target.permissionDeny();
                    return;
                }
                // Proceeds only if verifyPermissions accepts every entry in grantResults as
                // granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.takePhotoFromAbum();
                } else {
                    target.permissionDeny();
                }
                break;
            // Results for other request codes are ignored.
            default:
                break;
        }
    }
}
