/*
 * Tests ticket checking on the scan screen, with answers from the test backend. Each scan either
 * comes from an event row's check dialog (choose, which runs after a camera permission grant) or
 * is opened directly with scanner. The scan helper returns the text of the result dialog, and the
 * tests compare it line by line. Each result dialog ends with its confirm label. Backend state is
 * read back through ticket(id) to show which checks were stored and which were refused.
 * scannerStarted empties Robolectric's queue of started activities, so every call only sees starts
 * made since the last call.
 */
package com.fennetra.what.app.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.fennetra.what.app.enter.activity.MainActivity;
import com.fennetra.what.app.enter.activity.ScanCaptureAct;
import com.fennetra.what.app.enter.zxingbar.CameraManager;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;

/** Online ticket checks on ScanCaptureAct, answered by the stand-in. */
public class ScanOnlineTest extends AppTestCase {
    /**
     * The grant arrays passed to onRequestPermissionsResult follow this order, so the first slot
     * is the camera.
     */
    static final String[] CAMERA = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The code of ticket 501 as the camera reads it: JSON with the ticket id and its code.
     */
    static final String T501 = "{\"id\":\"501\",\"code\":\"DPYFNVUB\"}";

    /** Taps the row's check button and then this choice in the dialog it opens. */
    static void choose(View row, int choice) {
        // The row's status text opens the check dialog. The dialog is fetched as the latest one,
        // so it must be the one this click just opened.
        row.findViewById(R.id.activity_inspect_ticket_tet_staus).performClick();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
    }

    /** The scan screen as the organiser's event list opens it for event 12, with the given type. */
    static ScanCaptureAct scanner(AppTestCase test, String type) {
        // Signs in as the organiser who owns event 12. The extras match the ones the row dialog
        // sends, as checked in checkButtonAsksForTheCameraThenScansOnlineOrOffline.
        test.signIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanCaptureAct.class);
        intent.putExtra("mzid", "12");
        intent.putExtra("mztitle", "星海漫展·春季场");
        intent.putExtra("type", type);
        return open(ScanCaptureAct.class, intent);
    }

    /** Whether the app has started the scan screen since the last look. */
    static boolean scannerStarted() {
        // Reads until getNextStartedActivity returns null, which empties the queue. Because of
        // that, a second call returns false unless something new was started. A null component
        // counts as no match.
        boolean found = false;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            found |= ScanCaptureAct.class.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName());
        }
        return found;
    }

    @Test
    public void validCodePassesOnceThenTheServerRefusesIt() {
        // Granting the permissions first means the row dialog starts the scanner without asking.
        shadowOf(app).grantPermissions(CAMERA);
        choose(eventRow("13800000001", 0), R.id.feature_tet_online);
        ScanCaptureAct scanner = follow(ScanCaptureAct.class);
        assertTrue(texts(scanner).contains("星海漫展·春季场\n扫描中..."));

        // The first scan of 501 passes and shows the ticket type and holder.
        assertEquals("验票成功\n5月1日单日票 王小明\n确定\n", scan(scanner, T501));
        // Focusing waits while the result shows and goes on once it is confirmed.
        Camera camera = CameraManager.get().getCamera();
        // A focus callback that lands while the result dialog is showing must not ask for focus
        // again. Only the confirm click resumes focusing, checked after one more second.
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(shadowOf(camera).hasRequestedAutoFocus());
        shown(R.id.btn_confirm).findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
        // The pass is stored with state 1, the checker id 1001 and a use time. The refused rescan
        // below must quote that same use time.
        assertEquals(1, ticket("501").get("state").getAsInt());
        assertEquals("1001", ticket("501").get("checked_by").getAsString());
        String useTime = ticket("501").get("use_time").getAsString();

        assertEquals("验票失败\n门票已被使用\n验票时间:" + useTime + "\n确定\n", scan(scanner, T501));
        // The refused second scan does not add to the checks count.
        assertEquals(1, ticket("501").get("checks").getAsInt());
    }

    @Test
    public void checkButtonAsksForTheCameraThenScansOnlineOrOffline() {
        View row = eventRow("13800000001", 0);
        MainActivity main = (MainActivity) row.getContext();
        choose(row, R.id.feature_tet_online);
        ShadowActivity.PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        assertEquals(Arrays.asList(CAMERA), Arrays.asList(ask.requestedPermissions));
        // A grant result of -1 (denied) in the camera slot gives the no-camera toast and starts no
        // scanner, even though the two storage slots are 0 (granted).
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{-1, 0, 0});
        waitForToast("没有相机权限,无法验票");
        assertFalse(scannerStarted());

        // All three granted: the pending choice goes ahead and starts the scanner for event 12
        // with type "2".
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{0, 0, 0});
        Intent online = waitForStart(ScanCaptureAct.class);
        assertEquals("12", online.getStringExtra("mzid"));
        assertEquals("星海漫展·春季场", online.getStringExtra("mztitle"));
        assertEquals("2", online.getStringExtra("type"));

        shadowOf(app).grantPermissions(CAMERA);
        choose(row, R.id.feature_tet_offline);
        // The offline choice sends type "1". The confirm choice sends type "2", the same as the
        // online choice.
        assertEquals("1", waitForStart(ScanCaptureAct.class).getStringExtra("type"));
        choose(row, R.id.feature_confirm);
        assertEquals("2", waitForStart(ScanCaptureAct.class).getStringExtra("type"));
        choose(row, R.id.feature_cancel);
        // Cancel closes the dialog without starting anything.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(scannerStarted());
    }

    @Test
    public void codesTheServerRefusesShowItsReason() {
        ScanCaptureAct scanner = scanner(this, "2");
        // Text that is not JSON, and JSON without ticket fields, both give the same
        // not-a-check-code result.
        assertEquals("验票失败\n您扫的不是验票码\n请出示有效的二维码\n确定\n", scan(scanner, "hello"));
        assertEquals("验票失败\n您扫的不是验票码\n请出示有效的二维码\n确定\n", scan(scanner, "{\"a\":\"1\"}"));
        // A ticket from a different event is refused and names its own event. A refunded or unpaid
        // ticket is refused with its own reason. Neither refusal changes the ticket's state.
        assertEquals("验票失败\n非本场漫展门票\n该票属于星海漫展·夏季场\n确定\n", scan(scanner, "{\"id\":\"601\",\"code\":\"V5MXFD5P\"}"));
        assertEquals("验票失败\n该票已退票或订单未支付\n请出示有效的二维码\n确定\n", scan(scanner, "{\"id\":\"506\",\"code\":\"W4RJ7MBR\"}"));
        assertEquals(0, ticket("601").get("state").getAsInt());
    }

    @Test
    public void passWithPhotoOnFileShowsTheAudiencePhoto() {
        ScanCaptureAct scanner = scanner(this, "2");
        // Ticket 505 already has a photo on file, so the pass asks the checker to compare photos
        // and opens a photo dialog.
        assertEquals("验票成功\n两日通票 张伟 第2次入场,请核对照片\n确定\n", scan(scanner, "{\"id\":\"505\",\"code\":\"0TOR2D7H\"}"));
        Dialog photo = shown(R.id.photo_img);
        final ImageView img = (ImageView) photo.findViewById(R.id.photo_img);
        // Picasso hands over finished images in batches after a delay, so the clock has to move.
        waitFor("photo", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return img.getDrawable() instanceof BitmapDrawable;
        });
        // 160 is the width the test requires of the bitmap the photo dialog shows.
        assertEquals(160, ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth());
        // The next ticket's result takes the photo away.
        scan(scanner, T501);
        // Scanning 501 afterwards leaves no photo dialog on screen.
        assertEquals(null, shown(R.id.photo_img));
    }

    @Test
    public void lostConnectionIsReported() throws IOException {
        ScanCaptureAct scanner = scanner(this, "2");
        // The proxy port is saved so that the finally block can restore it for later tests.
        String port = System.getProperty("http.proxyPort");
        // The socket is closed when the try block ends, so the proxy points at a free port where
        // nothing listens and connections fail.
        try (ServerSocket dead = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(dead.getLocalPort()));
        }
        // Emptying OkHttp's connection pool forces a fresh connection through the broken proxy
        // instead of reusing an open one.
        OkHttpUtils.getClient().connectionPool().evictAll();
        try {
            assertEquals("验票失败\n服务器连接中断\n请检查网路是否正常\n确定\n", scan(scanner, T501));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // The failed request stored nothing, so the same code passes once the proxy is restored.
        assertEquals(0, ticket("501").get("state").getAsInt());
        assertEquals("验票成功\n5月1日单日票 王小明\n确定\n", scan(scanner, T501));
    }

    @Test
    public void heldCodeIsTakenOnceUntilConfirmedOrTwoSecondsPass() {
        final ScanCaptureAct scanner = scanner(this, "2");
        final String code = "{\"id\":\"502\",\"code\":\"IHIDZQT0\"}";
        assertEquals("验票成功\n5月2日单日票 王小明\n确定\n", scan(scanner, code));
        // The time is noted before the result dialog is cancelled without a confirm. The camera
        // keeps feeding the same code after that.
        long shownAt = System.currentTimeMillis();
        shown(R.id.btn_confirm).cancel();
        // The camera keeps seeing the code; without a confirm the screen takes it again after its pause.
        waitFor("second check", () -> {
            show(scanner, code);
            return shown(R.id.btn_confirm) != null;
        });
        // The repeat check comes at least 1500 ms after the first result. The second result is the
        // already-used refusal, so the first pass was stored.
        assertTrue(System.currentTimeMillis() - shownAt >= 1500);
        assertTrue(dialogs(), dialogs().startsWith("验票失败\n门票已被使用\n"));
    }

    @Test
    public void soundSwitchFlipsAndIsKept() {
        ScanCaptureAct scanner = scanner(this, "2");
        // The label reads on at first. One tap flips it to off and stores isMusic as true.
        assertEquals("音效开", text(scanner, R.id.tv_common_actionbar_right));
        click(scanner, R.id.image_common_actionbar_right);
        assertEquals("音效关", text(scanner, R.id.tv_common_actionbar_right));
        assertTrue(app.getShareDataBoo("isMusic", false));
        // A newly opened scanner reads the stored flag and shows off too. A second tap stores
        // isMusic as false.
        assertEquals("音效关", text(scanner(this, "2"), R.id.tv_common_actionbar_right));
        click(scanner, R.id.image_common_actionbar_right);
        assertFalse(app.getShareDataBoo("isMusic", true));
    }
}
