/*
 * Starts the app through its launcher intent and follows the welcome screen's steps: the privacy
 * consent dialog, an update offer when the backend reports a newer version, the storage permission
 * request, and the screen a stored sign-in leads to. Consent is kept in shared data under
 * ikey_agree_what; tests that skip the dialog set that flag and grant storage up front. launch
 * checks that the launcher entry is WelcomeActivity and that the welcome screen has its picture
 * view. waitForPermissionRequest polls until the welcome screen has asked for a permission.
 */
package com.fennetra.what.app.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fennetra.what.app.enter.activity.CheckStatusActivity;
import com.fennetra.what.app.enter.activity.LoginActivity;
import com.fennetra.what.app.enter.activity.MainActivity;
import com.fennetra.what.app.enter.activity.SponsorCertificationActivity;
import com.fennetra.what.app.enter.activity.WelcomeActivity;
import com.fennetra.what.app.enter.widge.UpDateDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import backend.BackendServer;

public class LaunchTest extends AppTestCase {
    /**
     * The two permissions the welcome screen asks for, in the order they are asked.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Starts the app as the launcher does, through the manifest's MAIN/LAUNCHER entry. */
    private WelcomeActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());
        WelcomeActivity welcome = open(WelcomeActivity.class, intent);
        assertNotNull(welcome.findViewById(R.id.welcome_activity_iv));
        return welcome;
    }

    private static ShadowActivity.PermissionsRequest waitForPermissionRequest(final WelcomeActivity welcome) {
        waitFor("storage permission request", () -> shadowOf(welcome).getLastRequestedPermission() != null);
        return shadowOf(welcome).getLastRequestedPermission();
    }

    @Test
    public void firstStartAsksConsentThenGoesToLoginEvenWhenStorageIsDenied() {
        BackendServer.data().getAsJsonObject("app_version").addProperty("version", "0.9");
        WelcomeActivity welcome = launch();
        MaterialDialog privacy = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        assertEquals("用户协议和隐私政策", privacy.getTitleView().getText().toString());
        // No consent is stored before the dialog is answered.
        assertFalse(app.getShareDataBoo("ikey_agree_what", false));

        privacy.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(app.getShareDataBoo("ikey_agree_what", false));
        // An older version than the installed 1.0: no update dialog, straight to the permission.
        ShadowActivity.PermissionsRequest request = waitForPermissionRequest(welcome);
        // No other dialog has been shown since the privacy one.
        assertEquals(privacy, ShadowDialog.getLatestDialog());
        assertEquals(java.util.Arrays.asList(STORAGE), java.util.Arrays.asList(request.requestedPermissions));
        // The permission answer is handed to the activity directly, and denying both permissions
        // still leads on to the login screen.
        welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        LoginActivity login = follow(LoginActivity.class);
        assertTrue(welcome.isFinishing());
        assertTrue(texts(login).contains("注册账号"));
    }

    @Test
    public void declineClosesAndTheNextStartAsksAgain() {
        WelcomeActivity welcome = launch();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        // Declining closes the welcome screen before any permission is asked and stores no
        // consent.
        assertTrue(welcome.isFinishing());
        assertFalse(app.getShareDataBoo("ikey_agree_what", false));
        assertNull(shadowOf(welcome).getLastRequestedPermission());

        // A second launch shows the dialog again because nothing was saved.
        launch();
        MaterialDialog again = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        assertEquals("同意", again.getActionButton(DialogAction.POSITIVE).getText().toString());
    }

    @Test
    public void storedTokenOpensTheScreenOfTheAccountType() {
        app.setShareData("ikey_agree_what", true);
        shadowOf(app).grantPermissions(STORAGE);

        // Each sign-in is followed by a launch, and the signed-in account decides which screen
        // opens.
        signIn("13800000001");
        launch();
        // With consent and permissions already in place, no dialog appears.
        assertNull(ShadowDialog.getLatestDialog());
        waitForStart(MainActivity.class);

        signIn("13800000003");
        launch();
        CheckStatusActivity review = open(CheckStatusActivity.class, waitForStart(CheckStatusActivity.class));
        // This account is under review: type 2, the review status is shown, and there is no retry
        // button.
        assertEquals("2", review.getIntent().getStringExtra("type"));
        assertTrue(texts(review).contains("审核中"));
        assertEquals(View.GONE, review.findViewById(R.id.check_status_btn_again).getVisibility());

        signIn("13800000004");
        launch();
        CheckStatusActivity refused = follow(CheckStatusActivity.class);
        // A refused account gets type 3 and can retry; the retry opens the form with type 1 and
        // closes the status screen.
        assertEquals("3", refused.getIntent().getStringExtra("type"));
        assertTrue(texts(refused).contains("审核未通过"));
        ((Button) refused.findViewById(R.id.check_status_btn_again)).performClick();
        assertEquals("1", waitForStart(SponsorCertificationActivity.class).getStringExtra("type"));
        assertTrue(refused.isFinishing());

        signIn("13800000005");
        launch();
        // This account goes straight to the form with type 1.
        assertEquals("1", waitForStart(SponsorCertificationActivity.class).getStringExtra("type"));
    }

    @Test
    public void startPictureSavedByMainShowsOnTheNextStartWhileItsFileExists() {
        app.setShareData("ikey_agree_what", true);
        shadowOf(app).grantPermissions(STORAGE);
        signIn("13800000001");
        WelcomeActivity first = launch();
        // On the first launch no picture has been saved yet, so the image view is empty.
        assertNull(((ImageView) first.findViewById(R.id.welcome_activity_iv)).getDrawable());

        follow(MainActivity.class);
        // MainActivity stores the picture file's path in shared data under WelcomePic.
        waitFor("start picture", () -> !app.getShareDataStr("WelcomePic").isEmpty());
        File picture = new File(app.getShareDataStr("WelcomePic"));
        assertTrue(picture.length() > 0);
        ImageView image = (ImageView) launch().findViewById(R.id.welcome_activity_iv);
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        // The next launch shows the saved file as a bitmap 160 pixels wide.
        assertEquals(160, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        assertTrue(picture.delete());
        // Once the file is gone, the stored path alone shows nothing.
        assertNull(((ImageView) launch().findViewById(R.id.welcome_activity_iv)).getDrawable());
    }

    @Test
    public void newerVersionOffersTheDownloadBeforeThePermission() {
        app.setShareData("ikey_agree_what", true);
        BackendServer.data().getAsJsonObject("app_version").addProperty("version", "1.0.1");
        BackendServer.data().getAsJsonObject("app_version").addProperty("content", "修复验票问题");
        WelcomeActivity welcome = launch();
        // The version check is asynchronous, and the update dialog appears before any permission
        // request.
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpDateDialog);
        UpDateDialog update = (UpDateDialog) ShadowDialog.getLatestDialog();
        assertEquals("修复验票问题", update.mTvContent.getText().toString());
        assertNull(shadowOf(welcome).getLastRequestedPermission());

        // Confirming starts a view intent for the download, closes the dialog, and only after that
        // is storage asked for.
        update.confirm.performClick();
        Intent download = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://www.ticketapp.example/download/ticketapp-1.0.apk", download.getDataString());
        assertFalse(update.isShowing());
        ShadowActivity.PermissionsRequest request = waitForPermissionRequest(welcome);
        welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // No account is signed in, so granting both permissions leads to the login screen.
        waitForStart(LoginActivity.class);
    }
}
