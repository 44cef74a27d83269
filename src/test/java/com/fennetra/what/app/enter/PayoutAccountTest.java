/*
 * Covers binding and changing the WeChat, Alipay and bank payout accounts shown on the withdrawal
 * screen of account 13800000001. openWithdrawals signs in, passes through the wallet and keeps the
 * opened WithdrawalsActivity in withdraw. Rows for unbound kinds open bind screens that save
 * directly. Rows for bound kinds open edit screens that save only after the pay password dialog.
 * account(kind) reads the matching object from the server record to confirm what was stored.
 */
package com.fennetra.what.app.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fennetra.what.app.enter.activity.BaseActivity;
import com.fennetra.what.app.enter.activity.BindWeiXinActivity;
import com.fennetra.what.app.enter.activity.BindYinHangActivity;
import com.fennetra.what.app.enter.activity.BindZhiFuBaoActivity;
import com.fennetra.what.app.enter.activity.MyWalletActivity;
import com.fennetra.what.app.enter.activity.WithdrawalsActivity;
import com.fennetra.what.app.enter.activity.XiuBindWeiXinActivity;
import com.fennetra.what.app.enter.activity.XiuBindYinHangActivity;
import com.fennetra.what.app.enter.activity.XiuBindZhiFuBaoActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PayoutAccountTest extends AppTestCase {
    /**
     * Set by openWithdrawals; each test returns to this screen after a bind or edit screen
     * finishes and checks the updated text.
     */
    private WithdrawalsActivity withdraw;

    private void openWithdrawals() {
        signIn("13800000001");
        MyWalletActivity wallet = open(MyWalletActivity.class);
        // Waiting for this label shows the wallet data has loaded; this account has a pay
        // password, which the edit screens later ask for.
        waitFor("wallet", () -> text(wallet, R.id.activity_wallet_zhifu).equals("修改密码"));
        click(wallet, R.id.activity_wallet_rel_jifen);
        withdraw = follow(WithdrawalsActivity.class);
        // The balance text appearing marks the withdrawal screen's account request as answered.
        waitFor("accounts", () -> text(withdraw, R.id.tet_yue).equals("1250.50元"));
    }

    private static void save(Activity screen) {
        // Every bind and edit screen saves through the right-hand button of the common action bar.
        click(screen, R.id.tv_common_actionbar_right);
    }

    /** Saves, then cancels the pay password dialog: nothing is left on screen. */
    private static void saveAndCancel(BaseActivity screen) {
        save(screen);
        // The dialog's cancel button closes it, and the check shows the screen's loading dialog
        // was closed with it.
        ShadowDialog.getLatestDialog().findViewById(R.id.wallet_set_cancel).performClick();
        assertFalse(screen.getLoadingDialog().isShowing());
    }

    private static JsonObject account(String kind) {
        return user("13800000001").getAsJsonObject(kind);
    }

    @Test
    public void weChatIsBoundAndShownOnTheWithdrawScreen() {
        openWithdrawals();
        // WeChat starts unbound, while Alipay and the bank are bound; the bank label is the bank
        // name plus the card's last four digits.
        assertEquals("", text(withdraw, R.id.tet_weixin_zh));
        assertEquals("xinghai@example.com", text(withdraw, R.id.tet_zhifubao_zh));
        assertEquals("中国工商银行[3445]", text(withdraw, R.id.tet_yinhang_zh));
        click(withdraw, R.id.lin_bd_weixin);
        BindWeiXinActivity bind = follow(BindWeiXinActivity.class);
        type(bind, R.id.bin_edt_name, "陈星海");
        save(bind);
        // The phone is checked before the WeChat id, so saving with only a name asks for the
        // phone.
        waitForToast("请输入电话号码");
        type(bind, R.id.bin_edt_phone, "13800000001");
        type(bind, R.id.bin_edt_weixin, "xinghai_wx");
        save(bind);
        waitForToast("绑定成功");
        // A new binding needs no pay password: one save stores it, and the withdrawal screen shows
        // it once the bind screen finishes.
        assertEquals("xinghai_wx", account("weixin").get("account").getAsString());
        assertTrue(bind.isFinishing());
        waitFor("shown", () -> text(withdraw, R.id.tet_weixin_zh).equals("xinghai_wx"));
    }

    @Test
    public void alipayAndBankCardAreBoundWhereNoneWas() {
        // Removing both entries from the server record makes those rows open the bind screens
        // instead of the edit ones.
        user("13800000001").remove("zhifu");
        user("13800000001").remove("bank");
        openWithdrawals();
        click(withdraw, R.id.lin_bd_zhifubao);
        BindZhiFuBaoActivity alipay = follow(BindZhiFuBaoActivity.class);
        type(alipay, R.id.bin_edt_name, "陈星海");
        type(alipay, R.id.bin_edt_phone, "13800000001");
        type(alipay, R.id.bin_edt_zhifubao, "pay@xinghai.example");
        save(alipay);
        waitFor("alipay shown", () -> text(withdraw, R.id.tet_zhifubao_zh).equals("pay@xinghai.example"));

        click(withdraw, R.id.lin_bd_yinhang);
        BindYinHangActivity bank = follow(BindYinHangActivity.class);
        type(bank, R.id.bin_edt_name, "陈星海");
        type(bank, R.id.bin_edt_phone, "13800000001");
        // A four-digit card number lets the bank-name check, then the card-number check, each be
        // seen failing in turn.
        type(bank, R.id.bin_edt_yinhang_num, "6222");
        save(bank);
        waitForToast("请输入开户银行名称");
        type(bank, R.id.bin_edt_yinhang_name, "招商银行");
        save(bank);
        waitForToast("银行卡号不正确");
        assertFalse(bank.isFinishing());
        type(bank, R.id.bin_edt_yinhang_num, "6225880112345678");
        save(bank);
        // The label takes the last four digits of 6225880112345678, giving 5678.
        waitFor("bank shown", () -> text(withdraw, R.id.tet_yinhang_zh).equals("招商银行[5678]"));
        assertEquals("6225880112345678", account("bank").get("account").getAsString());
    }

    @Test
    public void boundAccountsChangeOnlyWithThePayPassword() {
        // Adding a WeChat object makes all three kinds bound, so each row opens its XiuBind
        // screen.
        JsonObject wx = new JsonObject();
        wx.addProperty("name", "陈星海");
        wx.addProperty("phone", "13800000001");
        wx.addProperty("account", "xinghai_wx");
        user("13800000001").add("weixin", wx);
        openWithdrawals();
        click(withdraw, R.id.lin_bd_zhifubao);
        XiuBindZhiFuBaoActivity alipay = follow(XiuBindZhiFuBaoActivity.class);
        waitFor("alipay loaded", () -> text(alipay, R.id.bin_edt_zhifubao).equals("xinghai@example.com"));
        type(alipay, R.id.bin_edt_zhifubao, "new@xinghai.example");
        save(alipay);
        // payPassword enters the code in the dialog; the wrong 123456 is refused and the Alipay
        // account stays as it was.
        payPassword("123456");
        waitForToast("支付密码错误");
        assertEquals("xinghai@example.com", account("zhifu").get("account").getAsString());
        // Saving and then cancelling leaves no pending change, and the next save opens the dialog
        // afresh for the right password.
        saveAndCancel(alipay);
        save(alipay);
        payPassword("888888");
        waitFor("alipay shown", () -> text(withdraw, R.id.tet_zhifubao_zh).equals("new@xinghai.example"));

        click(withdraw, R.id.lin_bd_yinhang);
        XiuBindYinHangActivity bank = follow(XiuBindYinHangActivity.class);
        waitFor("bank loaded", () -> text(bank, R.id.bin_edt_yinhang_name).equals("中国工商银行"));
        type(bank, R.id.bin_edt_yinhang_num, "6217000011112222");
        type(bank, R.id.bin_edt_yinhang_name, "建设银行");
        saveAndCancel(bank);
        save(bank);
        payPassword("888888");
        waitFor("bank shown", () -> text(withdraw, R.id.tet_yinhang_zh).equals("建设银行[2222]"));

        click(withdraw, R.id.lin_bd_weixin);
        XiuBindWeiXinActivity weChat = follow(XiuBindWeiXinActivity.class);
        waitFor("wechat loaded", () -> text(weChat, R.id.bin_edt_weixin).equals("xinghai_wx"));
        type(weChat, R.id.bin_edt_weixin, "xinghai_wx2");
        saveAndCancel(weChat);
        save(weChat);
        payPassword("888888");
        waitFor("wechat shown", () -> text(withdraw, R.id.tet_weixin_zh).equals("xinghai_wx2"));
        // Changing only the WeChat id keeps the stored name.
        assertEquals("陈星海", account("weixin").get("name").getAsString());
    }
}
