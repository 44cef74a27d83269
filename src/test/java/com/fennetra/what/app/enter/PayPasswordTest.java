/*
 * Checks the wallet's pay password flows against BackendServer. Setting a first password needs a
 * valid SMS code. Changing one needs the current password. hash rebuilds the stored form from the
 * plain text, so it can be compared with the pay_password field of the server's user record.
 */
package com.fennetra.what.app.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.fennetra.what.app.enter.activity.ModifyPayPwdActivity;
import com.fennetra.what.app.enter.activity.MyWalletActivity;
import com.fennetra.what.app.enter.activity.WalletPayPasswordActivity;
import com.fennetra.what.app.enter.utils.StringUtil;

import org.junit.Test;

import java.time.Duration;

import backend.BackendServer;

public class PayPasswordTest extends AppTestCase {
    private static String hash(String pw) {
        // The salt is appended before the first MD5, that hex goes through SHA-1, and the SHA-1
        // hex is hashed with MD5 again.
        return StringUtil.md5String(StringUtil.getSha1(StringUtil.md5String(pw + "PASSWORD_SALT_PLACEHOLDER")));
    }

    private static String stored(String phone) {
        return user(phone).get("pay_password").getAsString();
    }

    @Test
    public void payPasswordIsSetWithTheSmsCodeAndTheWalletThenOffersAChange() {
        signIn("13800000002");
        final MyWalletActivity wallet = open(MyWalletActivity.class);
        // Waiting for the balance shows the wallet's data request has returned before the pay
        // password row is tapped.
        waitFor("wallet", () -> text(wallet, R.id.activity_tet_toal).equals("0.00"));
        click(wallet, R.id.activity_wallet_rel_zhifu);
        WalletPayPasswordActivity set = follow(WalletPayPasswordActivity.class);
        type(set, R.id.forget_pwd_phone, "13800000002");
        type(set, R.id.forget_pwd_verification, "123456");
        type(set, R.id.forget_pwd_new_pwd, "246810");
        type(set, R.id.forget_pwd_repeat_pwd, "246810");
        click(set, R.id.forget_pwd_submit);
        // A guessed code is refused by the server, leaving pay_password empty and the screen open.
        waitForToast("验证码错误");
        assertEquals("", stored("13800000002"));
        assertFalse(set.isFinishing());

        click(set, R.id.forget_pwd_btn_verification);
        waitForToast("验证码已发送");
        Button code = (Button) set.findViewById(R.id.forget_pwd_btn_verification);
        // This screen counts down 30 seconds: after 28 it shows 2 and is still disabled, and one
        // more second restores the label and the click.
        assertEquals("30秒", code.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(28));
        assertEquals("2秒", code.getText().toString());
        assertFalse(code.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("获取验证码", code.getText().toString());
        assertTrue(code.isClickable());
        type(set, R.id.forget_pwd_verification, BackendServer.smsCode("13800000002"));
        click(set, R.id.forget_pwd_submit);
        waitForToast("支付密码设置成功");
        assertEquals(hash("246810"), stored("13800000002"));
        // The add_pwd path resolves to an https URL on the api host.
        assertEquals("https://api.ticketapp.example/index.php/Home/Wallet/add_pwd", BackendServer.url("wallet/add_pwd"));
        assertTrue(set.isFinishing());
        // After setting, the wallet reloads and relabels the row as a change, and the same row
        // then opens ModifyPayPwdActivity.
        waitFor("wallet refresh", () -> text(wallet, R.id.activity_wallet_zhifu).equals("修改密码"));
        click(wallet, R.id.activity_wallet_rel_zhifu);
        waitForStart(ModifyPayPwdActivity.class);
    }

    @Test
    public void changeNeedsTheRightOldPassword() {
        signIn("13800000001");
        final MyWalletActivity wallet = open(MyWalletActivity.class);
        waitFor("wallet", () -> text(wallet, R.id.activity_wallet_zhifu).equals("修改密码"));
        click(wallet, R.id.activity_wallet_rel_zhifu);
        ModifyPayPwdActivity modify = follow(ModifyPayPwdActivity.class);
        // An empty submit is refused locally; a wrong old password is refused by the server and
        // leaves the hash of 888888 stored.
        click(modify, R.id.wallet_pwd_submit);
        waitForToast("请输入原支付密码");
        type(modify, R.id.forget_pwd_old_pwd, "111111");
        type(modify, R.id.wallet_pwd_new_pwd, "135790");
        type(modify, R.id.wallet_pwd_repeat_pwd, "135790");
        click(modify, R.id.wallet_pwd_submit);
        waitForToast("支付密码错误");
        assertEquals(hash("888888"), stored("13800000001"));

        type(modify, R.id.forget_pwd_old_pwd, "888888");
        click(modify, R.id.wallet_pwd_submit);
        waitForToast("支付密码修改成功");
        assertEquals(hash("135790"), stored("13800000001"));
        assertTrue(modify.isFinishing());
    }
}
