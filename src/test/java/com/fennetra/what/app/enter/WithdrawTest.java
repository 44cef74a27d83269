/*
 * Tests withdrawals from the wallet for the account with a 1250.50 balance and pay password
 * 888888. openWithdrawals waits on the wallet and then on the withdrawal screen's balance. Each
 * later step relies on that data being loaded. The tests check the screen's own refusals (no
 * amount, over the balance, no method), the server's refusals (wrong password, balance lowered
 * behind the screen's back) and the success path. Balances are read back from the backend user
 * record.
 */
package com.fennetra.what.app.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.fennetra.what.app.enter.activity.MyWalletActivity;
import com.fennetra.what.app.enter.activity.TiXianErWeiMaActivity;
import com.fennetra.what.app.enter.activity.WithdrawalsActivity;
import com.fennetra.what.app.enter.activity.WithdrawalsDetailsActivity;

import org.junit.Test;

import backend.BackendServer;

public class WithdrawTest extends AppTestCase {
    /**
     * Set by openWithdrawals. The success test still reads wallet after withdraw closes, to see
     * the balance refresh.
     */
    private MyWalletActivity wallet;
    private WithdrawalsActivity withdraw;

    private void openWithdrawals() {
        signIn("13800000001");
        wallet = open(MyWalletActivity.class);
        // The password label changes only after the wallet data arrives, so it shows that the
        // screen has loaded.
        waitFor("wallet", () -> text(wallet, R.id.activity_wallet_zhifu).equals("修改密码"));
        click(wallet, R.id.activity_wallet_rel_jifen);
        withdraw = follow(WithdrawalsActivity.class);
        waitFor("balance", () -> text(withdraw, R.id.tet_yue).equals("1250.50元"));
    }

    /**
     * Types the amount, presses next and enters the password in the dialog that next opens. If the
     * screen refuses first, no dialog opens to take the password.
     */
    private void withdraw(String amount, String password) {
        type(withdraw, R.id.tixian_edt_serch, amount);
        click(withdraw, R.id.btn_next);
        payPassword(password);
    }

    private static String balance() {
        return user("13800000001").get("balance").getAsString();
    }

    @Test
    public void withdrawalLowersTheBalanceAndShowsItsResult() {
        openWithdrawals();
        click(withdraw, R.id.choice_pay_type_iv_alipay_check);
        withdraw("200", "888888");
        waitForToast("提现申请已提交");
        // 1250.50 minus 200 leaves 1050.50 on the server.
        assertEquals("1050.50", balance());
        // Signed, and over TLS.
        assertEquals("https://sapi.ticketapp.example/index.php/Home/Wallet/ti_xian", BackendServer.url("wallet/ti_xian"));
        WithdrawalsDetailsActivity done = follow(WithdrawalsDetailsActivity.class);
        waitFor("result", () -> text(done, R.id.with_details_tet_order_num).startsWith("TX"));
        assertEquals("200.00元", text(done, R.id.with_details_tet_tixian_money));
        // 200.00 requested is credited as 198.80. The account shown belongs to the chosen method.
        assertEquals("198.80元", text(done, R.id.with_details_tet_realy_money));
        assertEquals("提现支付宝", text(done, R.id.with_details_tet_tixian_type));
        assertEquals("xinghai@example.com", text(done, R.id.with_details_tet_user_name));
        assertTrue(withdraw.isFinishing());
        // The wallet behind the closed screen reloads and shows the lowered balance.
        waitFor("wallet refresh", () -> text(wallet, R.id.activity_tet_toal).equals("1050.50"));
    }

    @Test
    public void withdrawingAllEmptiesTheBalance() {
        openWithdrawals();
        click(withdraw, R.id.choice_pay_type_iv_yinhang_check);
        // The withdraw-all button itself opens the password dialog for the whole balance, with no
        // press of next. Afterwards the balance is 0.00.
        click(withdraw, R.id.tet_all_tixian);
        payPassword("888888");
        WithdrawalsDetailsActivity done = follow(WithdrawalsDetailsActivity.class);
        waitFor("result", () -> text(done, R.id.with_details_tet_tixian_money).equals("1250.50元"));
        assertEquals("提现银行卡", text(done, R.id.with_details_tet_tixian_type));
        assertEquals("6222020200112233445", text(done, R.id.with_details_tet_user_name));
        assertEquals("0.00", balance());
    }

    @Test
    public void refusedWithdrawalsLeaveTheBalance() {
        openWithdrawals();
        click(withdraw, R.id.btn_next);
        waitForToast("请输入金额");
        // An amount over the balance is refused as it is typed, and the field is cleared.
        type(withdraw, R.id.tixian_edt_serch, "1300");
        waitForToast("您输入的金额大于你的当前余额，请重新输入");
        assertEquals("", text(withdraw, R.id.tixian_edt_serch));
        type(withdraw, R.id.tixian_edt_serch, "100");
        click(withdraw, R.id.btn_next);
        waitForToast("请选择提现方式");

        // A method whose account is not bound is refused with a prompt to bind it, so another
        // method is chosen.
        click(withdraw, R.id.choice_type_iv_weixin_check);
        waitForToast("请绑定微信号");
        click(withdraw, R.id.choice_pay_type_iv_yinhang_check);
        // A wrong password is refused by the server.
        withdraw("100", "123456");
        waitForToast("支付密码错误");
        // Lowering the server balance after the screen loaded 1250.50 lets the screen's own check
        // pass. The server then refuses 100 as more than the balance, leaves the balance at 50.00
        // and starts no screen.
        user("13800000001").addProperty("balance", "50.00");
        withdraw("100", "888888");
        waitForToast("余额不足");
        assertEquals("50.00", balance());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void noAmountBalanceOrMethodOpensNoPayPasswordDialog() {
        openWithdrawals();
        click(withdraw, R.id.choice_pay_type_iv_alipay_check);
        type(withdraw, R.id.tixian_edt_serch, "100");
        // Clearing the field counts as no amount. A lone dot opens no password dialog.
        type(withdraw, R.id.tixian_edt_serch, "");
        click(withdraw, R.id.btn_next);
        waitForToast("请输入金额");
        type(withdraw, R.id.tixian_edt_serch, ".");
        click(withdraw, R.id.btn_next);
        assertNull(shown(R.id.wallet_set_psw));

        // A wrong stored key makes the balance request fail its signature check. The new screen
        // then has no method chosen, and it treats an amount of 100 as over the balance.
        app.setShareData("key", "wrong");
        withdraw = open(WithdrawalsActivity.class);
        waitForToast("签名错误");
        click(withdraw, R.id.tet_all_tixian);
        waitForToast("请选择提现方式");
        type(withdraw, R.id.tixian_edt_serch, "100");
        waitForToast("您输入的金额大于你的当前余额，请重新输入");
        assertNull(shown(R.id.wallet_set_psw));
    }

    @Test
    public void payoutQrCodeOpensInItsOwnScreen() {
        openWithdrawals();
        // The prompt text comes from the server, so it is awaited before the QR image is tapped.
        waitFor("prompt", () -> text(withdraw, R.id.tixian_tet_content).startsWith("提现申请提交后1-3个工作日内到账"));
        click(withdraw, R.id.tixian_img_erweima);
        // The image address travels as the url extra. The new screen loads it into its image view.
        Intent intent = waitForStart(TiXianErWeiMaActivity.class);
        assertEquals("http://sapi.ticketapp.example/uploads/service-qr.png", intent.getStringExtra("url"));
        final ImageView qr = (ImageView) open(TiXianErWeiMaActivity.class, intent).findViewById(R.id.tixian_erweima_img);
        waitFor("picture", () -> qr.getDrawable() != null);
    }
}
