/*
 * Drives the forgotten-password and change-password screens through their form against
 * BackendServer. It checks which toast each bad input gets, reads the SMS code that BackendServer
 * stored for the phone, and then resets the password. Afterwards a fresh login shows the old
 * password is refused and the new one is accepted.
 */
package com.fennetra.what.app.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fennetra.what.app.enter.activity.ForgetPwdActivity;
import com.fennetra.what.app.enter.activity.LoginActivity;
import com.fennetra.what.app.enter.activity.MainActivity;
import com.fennetra.what.app.enter.activity.ModifyPwdActivity;
import com.fennetra.what.app.enter.activity.PersonalCenterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

public class AccountTest extends AppTestCase {

    /** Types the form shared by the forgotten and change password screens and submits it. */
    private static void submit(Activity form, String phone, String pwd, String repeat, String code) {
        // All four fields are set each time, even to empty strings, so no case keeps a value left
        // over from the one before.
        type(form, R.id.forget_pwd_phone, phone);
        type(form, R.id.forget_pwd_new_pwd, pwd);
        type(form, R.id.forget_pwd_repeat_pwd, repeat);
        type(form, R.id.forget_pwd_verification, code);
        click(form, R.id.forget_pwd_submit);
    }

    private static String requestCode(Activity form, String phone) {
        type(form, R.id.forget_pwd_phone, phone);
        click(form, R.id.forget_pwd_btn_verification);
        // The code reply arrives on the main looper, so the test waits for its toast rather than
        // checking right away.
        waitForToast("验证码已发送");
        // After a code is sent, the button is no longer clickable.
        assertFalse(form.findViewById(R.id.forget_pwd_btn_verification).isClickable());
        // The code is read from what BackendServer recorded for that phone, not from the screen.
        return BackendServer.smsCode(phone);
    }

    @Test
    public void forgottenPasswordIsCheckedThenResetAtTheStandIn() {
        click(open(LoginActivity.class), R.id.login_tet_forget);
        ForgetPwdActivity forget = follow(ForgetPwdActivity.class);
        // Each row holds phone, new password, repeat, code and the expected toast. Each row
        // differs from a valid entry in one field: the 10-digit phone is too short by one, for
        // example.
        String[][] refused = {
                {"", "abc123", "abc123", "1234", "请输入手机号码"},
                {"1380000000", "abc123", "abc123", "1234", "请输入正确的手机号码"},
                {"13800000002", "", "abc123", "1234", "请输入新密码"},
                {"13800000002", "abc123", "", "1234", "请输入新密码"},
                {"13800000002", "abc123", "abc124", "1234", "两次输入的密码不一致"},
                {"13800000002", "abc123", "abc123", "", "请输入验证码"}};
        for (String[] c : refused) {
            submit(forget, c[0], c[1], c[2], c[3]);
            // The message joins the four inputs, so a failure names the row.
            assertEquals(c[0] + "/" + c[1] + "/" + c[2] + "/" + c[3], c[4], ShadowToast.getTextOfLatestToast());
        }
        type(forget, R.id.forget_pwd_phone, "1380000000");
        click(forget, R.id.forget_pwd_btn_verification);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // The 10-digit phone is refused before any request is made, so BackendServer stores no
        // code for it.
        assertNull(BackendServer.smsCode("1380000000"));

        String code = requestCode(forget, "13800000002");
        // Putting "x" in front of a valid code makes it wrong while keeping the phone and
        // passwords valid, so the screen stays open.
        submit(forget, "13800000002", "abc123", "abc123", "x" + code);
        waitForToast("验证码错误");
        assertFalse(forget.isFinishing());
        submit(forget, "13800000002", "abc123", "abc123", code);
        waitForToast("密码已重置,请重新登录");
        assertTrue(forget.isFinishing());
        assertFalse(forget.getLoadingDialog().isShowing());

        logIn("13800000002", "123456");
        waitForToast("手机号或密码错误");
        logIn("13800000002", "abc123");
        waitForStart(MainActivity.class);
        // The token is the user's id, the same value signIn stores.
        assertEquals("1002", app.getShareDataStr("token"));
    }

    @Test
    public void passwordIsChangedFromThePersonalCentre() {
        signIn("13800000001");
        click(open(PersonalCenterActivity.class), R.id.per_cente_lin_modify);
        ModifyPwdActivity modify = follow(ModifyPwdActivity.class);
        // The change-password screen uses the forgotten-password view ids, so submit drives both
        // screens.
        submit(modify, "13800000001", "654321", "654321", "");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        String code = requestCode(modify, "13800000001");
        // The mismatch is reported even with a valid code, and the screen stays open.
        submit(modify, "13800000001", "654321", "654320", code);
        waitForToast("两次输入的密码不一致");
        assertFalse(modify.isFinishing());
        submit(modify, "13800000001", "654321", "654321", code);
        waitForToast("密码已重置,请重新登录");
        assertTrue(modify.isFinishing());

        logIn("13800000001", "654321");
        waitForStart(MainActivity.class);
        assertEquals("1001", app.getShareDataStr("token"));
    }
}
