/*
 * Tests the photo upload screen, which the scanner offers after certain answers. offer scans a
 * code, accepts the offer and returns the opened upload screen once its ticket data has loaded.
 * backToScanning checks that the upload screen closes and reopens the scanner for the same event
 * with type "0". One test uploads a picture, then rescans to see the photo check. The other covers
 * a refused upload, a denied permission and leaving without a photo.
 */
package com.fennetra.what.app.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.fennetra.what.app.enter.activity.ScanCaptureAct;
import com.fennetra.what.app.enter.activity.UploadPhotoImgActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/** UploadPhotoImgActivity, reached from the scan screen's offer after a 800 or 900 answer. */
public class UploadPhotoTest extends AppTestCase {

    /** Scans the code, takes the offer to record the photo and opens the screen it starts. */
    private UploadPhotoImgActivity offer(String code, String expected) {
        // Reuses the scanner setup from ScanOnlineTest, so the same organiser and event 12 apply.
        ScanCaptureAct scanner = ScanOnlineTest.scanner(this, "2");
        String shown = scan(scanner, code);
        // The result must begin with the expected lines and confirm label, and it must also carry
        // the offer to record the audience photo.
        assertTrue(shown, shown.startsWith(expected + "\n确定\n") && shown.contains("请录入观众照片，方便下次进场核对"));
        // Accepting the offer closes the scanner.
        shown(R.id.alert_dialog_pos).findViewById(R.id.alert_dialog_pos).performClick();
        assertTrue(scanner.isFinishing());
        final UploadPhotoImgActivity upload = follow(UploadPhotoImgActivity.class);
        // The mobile field fills only after the ticket fetch returns, so the other fields are read
        // after that.
        waitFor("ticket", () -> text(upload, R.id.activity_upload_photo_mobile).length() > 0);
        assertEquals("星海漫展·春季场", text(upload, R.id.activity_upload_photo_mzname));
        return upload;
    }

    private Intent backToScanning(UploadPhotoImgActivity upload) {
        // The scanner it reopens is for event 12, but with type "0", not the "2" it was opened
        // with.
        Intent back = waitForStart(ScanCaptureAct.class);
        assertEquals("12", back.getStringExtra("mzid"));
        assertEquals("星海漫展·春季场", back.getStringExtra("mztitle"));
        assertEquals("0", back.getStringExtra("type"));
        assertTrue(upload.isFinishing());
        return back;
    }

    @Test
    public void freeBoothPhotoIsTakenUploadedAndShownAtTheNextCheck() {
        String code = "{\"id\":\"801\",\"code\":\"HS3LOLPS\"}";
        UploadPhotoImgActivity upload = offer(code, "验票成功\n同人摊位 周敏 请录入观众照片");
        assertEquals("免费摊位", text(upload, R.id.activity_upload_photo_ticket_class));
        assertEquals("同人摊位", text(upload, R.id.activity_upload_photo_ticket_name));
        assertEquals("周敏", text(upload, R.id.activity_upload_photo_nickname));
        assertEquals("13900000021", text(upload, R.id.activity_upload_photo_mobile));

        // With permissions already granted, tapping the photo view goes straight to the picker,
        // and the picked image appears as a bitmap.
        shadowOf(app).grantPermissions(ScanOnlineTest.CAMERA);
        click(upload, R.id.activity_upload_photo_img_photo);
        final ImageView photo = (ImageView) upload.findViewById(R.id.activity_upload_photo_img_photo);
        waitFor("photo", () -> photo.getDrawable() instanceof BitmapDrawable);
        // The right action bar button uploads. On success it shows a toast and returns to
        // scanning.
        click(upload, R.id.image_common_actionbar_right);
        waitForToast("照片上传成功");
        Intent back = backToScanning(upload);

        // The picker's picture (64 x 48) is what the stand-in keeps for ticket 801.
        String stored = ticket("801").get("photo").getAsString();
        // Only the last path segment of the stored value is used, as a file name under
        // target/backend-uploads.
        Bitmap kept = BitmapFactory.decodeFile(new File("target/backend-uploads", stored.substring(stored.lastIndexOf('/') + 1)).getPath());
        assertEquals(64, kept.getWidth());
        assertEquals(48, kept.getHeight());
        // Reopens with the intent the upload screen sent. The same code then counts as a second
        // entry and shows the stored photo.
        ScanCaptureAct again = open(ScanCaptureAct.class, back);
        assertEquals("验票成功\n同人摊位 周敏 第2次入场,请核对照片\n确定\n", scan(again, code));
        assertNotNull(shown(R.id.photo_img));
    }

    @Test
    public void boughtPassOpensItsTicketAndUploadWantsAPhoto() {
        UploadPhotoImgActivity upload = offer("{\"id\":\"504\",\"code\":\"OWU7DCNV\"}", "验票成功\n两日通票 李娜 请录入观众照片");
        assertEquals("通票", text(upload, R.id.activity_upload_photo_ticket_class));
        assertEquals("李娜", text(upload, R.id.activity_upload_photo_nickname));

        // Uploading before a photo exists is refused and the screen stays open.
        click(upload, R.id.image_common_actionbar_right);
        waitForToast("请先拍摄观众照片");
        assertFalse(upload.isFinishing());

        click(upload, R.id.activity_upload_photo_img_photo);
        ShadowActivity.PermissionsRequest ask = shadowOf(upload).getLastRequestedPermission();
        // Denying the second permission is enough to get the refusal toast.
        upload.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{0, -1, 0});
        waitForToast("您拒绝了图片选择和拍照所需要的相关权限!");

        // The back arrow returns to scanning without uploading, so ticket 504's photo stays an
        // empty string.
        click(upload, R.id.iv_common_actionbar_left);
        backToScanning(upload);
        assertEquals("", ticket("504").get("photo").getAsString());
    }
}
