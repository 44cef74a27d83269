package com.fennetra.what.app.enter;

import static org.junit.Assert.assertEquals;

import com.fennetra.what.app.enter.activity.LoginActivity;
import com.fennetra.what.app.enter.activity.MainActivity;

import org.junit.Test;

public class LoginTest extends AppTestCase {
    @Test
    public void storedUserLogsInAndWrongPasswordShowsServerInfo() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.login_phone, "13800000001");
        type(login, R.id.login_pwd, "wrong");
        click(login, R.id.login_submit);
        waitFor("refusal", () -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_pwd, "123456");
        click(login, R.id.login_submit);
        MainActivity main = follow(MainActivity.class);
        assertEquals("1001", app.getShareDataStr("token"));
        waitFor("events", () -> texts(main).contains("已结束") || texts(main).contains("进行中"));
        System.out.println(texts(main));
    }
}
