package com.fennetra.what.app.enter;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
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
}
