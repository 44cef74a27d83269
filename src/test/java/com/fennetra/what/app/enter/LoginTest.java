/*
 * Drives LoginActivity under Robolectric against BackendServer. Blank fields are refused before
 * any request. A successful login or registration stores the account's id, key and type in shared
 * data, and the account type decides which screen opens next. Helpers from AppTestCase (open,
 * click, type, logIn, waitForStart, waitForToast) do the UI steps and wait for replies.
 * user(phone) reads the server's record for a phone, which assertStored compares with what the app
 * kept.
 */
package com.fennetra.what.app.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.fennetra.what.app.enter.activity.CheckStatusActivity;
import com.fennetra.what.app.enter.activity.LoginActivity;
import com.fennetra.what.app.enter.activity.MainActivity;
import com.fennetra.what.app.enter.activity.SponsorCertificationActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;

public class LoginTest extends AppTestCase {

    /**
     * Compares a server user record with the app's shared data: id is kept as token, key as key,
     * and the integer type as usertype. usertype is read with a default of 0, so a missing entry
     * passes only for a type-0 record.
     */
    private void assertStored(JsonObject user) {
        assertEquals(user.get("id").getAsString(), app.getShareDataStr("token"));
        assertEquals(user.get("key").getAsString(), app.getShareDataStr("key"));
        assertEquals(user.get("type").getAsInt(), app.getShareDataInt("usertype", 0));
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyCall() {
        LoginActivity login = open(LoginActivity.class);
        // With both fields blank the phone check fires first; the password message only appears
        // once a phone is typed.
        click(login, R.id.login_submit);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_phone, "13800000001");
        click(login, R.id.login_submit);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // A login request stores the device on the account; none reached the stand-in.
        assertFalse(user("13800000001").has("device_token"));
        // Nothing was stored, so the token reads back as an empty string.
        assertEquals("", app.getShareDataStr("token"));
    }

    @Test
    public void rightPasswordLeadsOnByAccountTypeAndWrongOneShowsTheServerInfo() {
        // The wrong password gets a server reply whose message is shown as a toast, while the
        // screen stays open and no token is saved.
        LoginActivity login = logIn("13800000001", "654321");
        waitForToast("手机号或密码错误");
        assertFalse(login.isFinishing());
        assertEquals("", app.getShareDataStr("token"));

        // Only the password field is changed, so the second attempt reuses the phone already in
        // the form.
        type(login, R.id.login_pwd, "123456");
        click(login, R.id.login_submit);
        waitForStart(MainActivity.class);
        assertTrue(login.isFinishing());
        assertStored(user("13800000001"));
        // The password goes over TLS.
        assertEquals("https://sapi.ticketapp.example/index.php/Home/login/login", BackendServer.url("login/login"));

        // The other accounts show the routing by type: two go to CheckStatusActivity with type 2
        // or 3 in the intent, and 13800000005 goes to SponsorCertificationActivity with type 1,
        // still storing its credentials.
        logIn("13800000003", "123456");
        assertEquals("2", waitForStart(CheckStatusActivity.class).getStringExtra("type"));
        logIn("13800000004", "123456");
        assertEquals("3", waitForStart(CheckStatusActivity.class).getStringExtra("type"));
        logIn("13800000005", "123456");
        assertEquals("1", waitForStart(SponsorCertificationActivity.class).getStringExtra("type"));
        assertStored(user("13800000005"));
    }

    @Test
    public void registerWithTheSmsCodeMakesAnAccountThatLogsIn() {
        String phone = "13900000099";
        LoginActivity login = open(LoginActivity.class);
        // The SMS code row is hidden in login mode; the mode toggle shows it and relabels the
        // submit button and the toggle for registration.
        assertEquals(View.GONE, login.findViewById(R.id.login_lin_code).getVisibility());
        click(login, R.id.login_tet_mode);
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_lin_code).getVisibility());
        assertEquals("注册", text(login, R.id.login_submit));
        assertEquals("已有账号登录", text(login, R.id.login_tet_mode));
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_pwd, "abc123");
        click(login, R.id.login_submit);
        // Without a code the registration is refused before any request.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        click(login, R.id.login_btn_code);
        waitForToast("验证码已发送");
        // Once a code is sent the button is disabled and counts down from 60 seconds; idling the
        // main looper for 60 seconds runs the countdown out and restores it.
        assertFalse(login.findViewById(R.id.login_btn_code).isClickable());
        assertEquals("60秒", text(login, R.id.login_btn_code));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(login.findViewById(R.id.login_btn_code).isClickable());
        assertEquals("获取验证码", text(login, R.id.login_btn_code));
        // BackendServer.smsCode gives the code the backend issued for this phone, so the form
        // carries the right one.
        type(login, R.id.login_code, BackendServer.smsCode(phone));
        click(login, R.id.login_submit);
        assertEquals("1", waitForStart(SponsorCertificationActivity.class).getStringExtra("type"));
        JsonObject created = user(phone);
        assertStored(created);

        // Clearing the token first makes the following assertStored prove that this login stored
        // it again.
        app.setShareData("token", null);
        logIn(phone, "abc123");
        waitForStart(SponsorCertificationActivity.class);
        assertStored(created);
    }

    @Test
    public void weChatSignInEntersTheBoundAccountAndQqMakesANewOne() {
        // WeChat sign-in resolves to the existing account 13800000002 and goes straight to
        // MainActivity.
        click(open(LoginActivity.class), R.id.login_tet_weixin);
        waitForStart(MainActivity.class);
        assertStored(user("13800000002"));

        click(open(LoginActivity.class), R.id.login_tet_qq);
        waitForStart(SponsorCertificationActivity.class);
        // QQ sign-in finds no bound account, so a user is appended to the backend's users array;
        // the last entry is that new account.
        JsonArray users = BackendServer.data().getAsJsonArray("users");
        JsonObject created = users.get(users.size() - 1).getAsJsonObject();
        assertEquals("1007", created.get("id").getAsString());
        assertEquals("UID_5E2A90C4D7B31F68", created.get("qq_unionid").getAsString());
        assertEquals("Zhou Min", created.get("nickname").getAsString());
        assertStored(created);
    }
}
