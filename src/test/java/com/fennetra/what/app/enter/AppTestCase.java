package com.fennetra.what.app.enter;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fennetra.what.app.enter.activity.MainActivity;
import com.fennetra.what.app.enter.widge.WalletSetDialog;
import com.fennetra.what.app.enter.zxingbar.CameraManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.AppRunner;
import backend.BackendServer;

/**
 * Runs the app under Robolectric against the backend stand-in, whose state starts afresh for each
 * test. Answers from the stand-in arrive on the main looper, which waitFor runs.
 */
@RunWith(AppRunner.class)
public abstract class AppTestCase {
    protected App app;
    private final List<Intent> started = new ArrayList<>();

    @Before
    public void startBackend() {
        BackendServer.start();
        BackendServer.reset();
        app = (App) RuntimeEnvironment.getApplication();
        // Robolectric's player plays only media it was told about; the app's sounds are those.
        for (int id : new int[]{R.raw.beep, R.raw.scansucc, R.raw.scanfail}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + id),
                    new ShadowMediaPlayer.MediaInfo(200, 0));
        }
    }

    /** The stand-in's stored user with this phone. */
    protected static JsonObject user(String phone) {
        for (JsonElement e : BackendServer.data().getAsJsonArray("users")) {
            if (phone.equals(e.getAsJsonObject().get("phone").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no user " + phone);
    }

    /** Leaves the prefs as a login of that user does. */
    protected JsonObject signIn(String phone) {
        JsonObject user = user(phone);
        app.setShareData("token", user.get("id").getAsString());
        app.setShareData("key", user.get("key").getAsString());
        app.setShareData("usertype", user.get("type").getAsInt());
        return user;
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the app starts a screen of that class and returns the intent it used. */
    protected Intent waitForStart(final Class<?> cls) {
        waitFor("start of " + cls.getSimpleName(), new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                    started.add(i);
                }
                for (Intent i : started) {
                    if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                        return true;
                    }
                }
                return false;
            }
        });
        for (Intent i : new ArrayList<>(started)) {
            started.remove(i);
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                return i;
            }
        }
        throw new AssertionError();
    }

    /** Opens the screen of that class that the app starts, with the app's intent. */
    protected <T extends Activity> T follow(Class<T> cls) {
        return open(cls, waitForStart(cls));
    }

    protected static void waitForToast(final String text) {
        waitFor("toast " + text, new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible text views under the view, one a line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Signs in as that phone, opens the event list and returns its row at that position once shown. */
    protected View eventRow(String phone, final int position) {
        signIn(phone);
        final ListView events = (ListView) open(MainActivity.class).findViewById(android.R.id.list);
        waitFor("event rows", () -> events.getChildCount() > position);
        return events.getChildAt(position);
    }

    /** Submits phone and password on a fresh login screen; the caller waits for what follows. */
    protected static com.fennetra.what.app.enter.activity.LoginActivity logIn(String phone, String password) {
        com.fennetra.what.app.enter.activity.LoginActivity login = open(com.fennetra.what.app.enter.activity.LoginActivity.class);
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_pwd, password);
        click(login, R.id.login_submit);
        return login;
    }

    /** The text of one text view. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the pay password into the pay password dialog on screen. */
    protected static void payPassword(String password) {
        ((WalletSetDialog) ShadowDialog.getLatestDialog()).pswInputView.setText(password);
    }

    /** The stand-in's stored ticket with this id. */
    protected static JsonObject ticket(String id) {
        for (JsonElement e : BackendServer.data().getAsJsonArray("tickets")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no ticket " + id);
    }

    /**
     * Confirms the scan screen's last result (which lets it scan again), shows it the code and
     * returns the texts of the dialogs on screen once the result shows.
     */
    protected static String scan(Activity scanner, String text) {
        Dialog last = shown(R.id.btn_confirm);
        if (last != null) {
            last.findViewById(R.id.btn_confirm).performClick();
        }
        show(scanner, text);
        waitFor("scan result", () -> shown(R.id.btn_confirm) != null);
        return dialogs();
    }

    /** Hands the scan screen's camera one landscape NV21 frame whose picture is a QR code of the text. */
    protected static void show(Activity scanner, String text) {
        SurfaceView preview = (SurfaceView) ((ViewGroup) scanner.findViewById(R.id.capture_preview)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceChanged(holder, 0, 480, 640);
        }
        Camera camera = CameraManager.get().getCamera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix qr;
        try {
            qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        } catch (WriterException e) {
            throw new AssertionError(e);
        }
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        int left = (size.width - 300) / 2, top = (size.height - 300) / 2;
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                boolean dark = x >= left && x < left + 300 && y >= top && y < top + 300 && qr.get(x - left, y - top);
                frame[y * size.width + x] = (byte) (dark ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
    }

    /** The dialog on screen holding a view with this id, or null. */
    protected static Dialog shown(int viewId) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(viewId) != null) {
                return d;
            }
        }
        return null;
    }

    /** The texts of the dialogs on screen. */
    protected static String dialogs() {
        StringBuilder out = new StringBuilder();
        for (Dialog d : new LinkedHashSet<>(ShadowDialog.getShownDialogs())) {
            if (d.isShowing()) {
                out.append(texts(d.getWindow().getDecorView()));
            }
        }
        return out.toString();
    }
}
