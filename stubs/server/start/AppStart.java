/*
 * The start command's program (see README): starts the backend stand-in, opens WelcomeActivity
 * under Robolectric as the launcher does and follows the screens the app opens, printing for each
 * its class and the texts it shows. The stored account is the stand-in's user whose phone is in
 * -Dstart.phone (default 13800000001); an empty value starts with no stored login.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fennetra.what.app.enter.App;
import com.fennetra.what.app.enter.activity.WelcomeActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.AppRunner;
import backend.BackendServer;

@RunWith(AppRunner.class)
public class AppStart {
    @Test
    public void run() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        App app = (App) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        String phone = System.getProperty("start.phone", "13800000001");
        for (JsonElement e : BackendServer.data().getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (!phone.isEmpty() && phone.equals(user.get("phone").getAsString())) {
                app.setShareData("token", user.get("id").getAsString());
                app.setShareData("key", user.get("key").getAsString());
                app.setShareData("usertype", user.get("type").getAsInt());
            }
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, WelcomeActivity.class);
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        print(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof MaterialDialog && dialog.isShowing()) {
            System.out.println("[dialog]\n" + texts(dialog.getWindow().getDecorView()) + "-> 同意");
            ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();
        }
        for (int screens = 0; screens < 5; screens++) {
            Intent next = null;
            for (long end = System.currentTimeMillis() + 5000; next == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next == null || next.getComponent() == null) {
                break;
            }
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Lets the screen's first answers from the stand-in arrive before it is printed.
            for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            print(screen);
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getName() + "\n" + texts(screen.getWindow().getDecorView()));
    }

    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            out.append("  ").append(((TextView) view).getText().toString().trim()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
