/*
 * Tests the recharge screen, which is reached by tapping the balance on the wallet screen. One
 * test walks through the input checks and an order that stays unpaid. The other pays and lands on
 * the details screen. BillingService.setPaid decides whether a recharge counts as paid, so each
 * test sets it before pressing next.
 */
package com.fennetra.what.app.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fennetra.what.app.enter.activity.MyWalletActivity;
import com.fennetra.what.app.enter.activity.RechargeActivity;
import com.fennetra.what.app.enter.activity.RechargeDetialsActivity;

import org.junit.After;
import org.junit.Test;

import billing.BillingService;

public class RechargeTest extends AppTestCase {
    /**
     * Puts the paid flag back after each test, because setPaid is a static switch and a paid state
     * would carry into the next test.
     */
    @After
    public void unpaid() {
        BillingService.setPaid(false);
    }

    /**
     * Signs in as the account whose balance is 1250.50 and waits for that balance before tapping
     * it, so the tap hits a loaded wallet.
     */
    private RechargeActivity openRecharge() {
        signIn("13800000001");
        final MyWalletActivity wallet = open(MyWalletActivity.class);
        waitFor("balance", () -> text(wallet, R.id.activity_tet_toal).equals("1250.50"));
        click(wallet, R.id.activity_tet_toal);
        return follow(RechargeActivity.class);
    }

    @Test
    public void rechargeNeedsAmountAndTypeAndAnUnpaidOrderMovesNothing() {
        // The checks come in a set order. With no amount, the screen asks for one; with an amount
        // but no type, it asks for a type.
        RechargeActivity recharge = openRecharge();
        click(recharge, R.id.btn_next);
        waitForToast("请输入充值金额");
        type(recharge, R.id.rech_edt_serch, "50");
        click(recharge, R.id.btn_next);
        waitForToast("请选择充值方式");
        click(recharge, R.id.rech_rl_WeChat_checked);
        // The test requires that tapping rech_rl_WeChat_checked selects the view
        // rech_choice_pay_type_iv_alipay_check.
        assertTrue(recharge.findViewById(R.id.rech_choice_pay_type_iv_alipay_check).isSelected());
        // A lone dot passes the empty check but is refused as a malformed amount.
        type(recharge, R.id.rech_edt_serch, ".");
        click(recharge, R.id.btn_next);
        waitForToast("请输入正确的充值金额");
        type(recharge, R.id.rech_edt_serch, "50");
        click(recharge, R.id.btn_next);
        // setPaid is still false here, so the order comes back as not completed.
        waitForToast("支付未完成");
        assertFalse(recharge.isFinishing());
        // An unpaid order starts no screen and leaves the server balance at 1250.50.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("1250.50", user("13800000001").get("balance").getAsString());
    }

    @Test
    public void paidRechargeShowsItsDetails() {
        RechargeActivity recharge = openRecharge();
        // Switched on before the order so that BillingService reports it as paid.
        BillingService.setPaid(true);
        type(recharge, R.id.rech_edt_serch, "50");
        click(recharge, R.id.rech_rl_weixin_checked);
        click(recharge, R.id.btn_next);
        RechargeDetialsActivity details = follow(RechargeDetialsActivity.class);
        // After a paid order the recharge screen closes itself once the details screen opens.
        assertTrue(recharge.isFinishing());
        assertEquals("50元", text(details, R.id.with_details_tet_chongzhi_money));
        assertEquals("微信", text(details, R.id.rech_details_tet_type));
        // The time must be full date-time digits with separators, here yyyy-MM-dd HH:mm:ss.
        assertTrue(text(details, R.id.rech_details_tet_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }
}
