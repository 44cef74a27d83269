/*
 * Tests the wallet screen for two accounts: one with a pay password and a 1250.50 balance, and one
 * without a password and a 0.00 balance. The password row's label tells which state applies. The
 * withdraw row opens the withdrawals screen only when a pay password exists. Without one, the
 * screen adds a highlight guide that points at the password row.
 */
package com.fennetra.what.app.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.fennetra.what.app.enter.activity.MyWalletActivity;
import com.fennetra.what.app.enter.activity.PersonalCenterActivity;
import com.fennetra.what.app.enter.activity.SecurityTipsActivity;
import com.fennetra.what.app.enter.activity.WithdrawalsActivity;
import com.jaydenxiao.guider.HighLightGuideView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class WalletTest extends AppTestCase {
    @Test
    public void walletShowsBalanceAndPasswordStateAndOpensSecurityTips() {
        signIn("13800000001");
        PersonalCenterActivity center = open(PersonalCenterActivity.class);
        click(center, R.id.per_cente_lin_wallet);
        final MyWalletActivity wallet = follow(MyWalletActivity.class);
        // The balance loads asynchronously, so the test waits for it before reading the password
        // label.
        waitFor("balance", () -> text(wallet, R.id.activity_tet_toal).equals("1250.50"));
        assertEquals("修改密码", text(wallet, R.id.activity_wallet_zhifu));
        // With a password set, the activity_wallet_rel_jifen row starts the withdrawals screen.
        // The right action bar text opens the security tips.
        click(wallet, R.id.activity_wallet_rel_jifen);
        waitForStart(WithdrawalsActivity.class);
        click(wallet, R.id.tv_common_actionbar_right);
        assertTrue(texts(follow(SecurityTipsActivity.class)).contains("平台工作人员不会向您索要支付密码"));
    }

    @Test
    public void withdrawingWithoutPayPasswordGuidesToThePasswordRow() {
        // This account has no pay password, so its label offers to set one.
        signIn("13800000002");
        final MyWalletActivity wallet = open(MyWalletActivity.class);
        waitFor("balance", () -> text(wallet, R.id.activity_tet_toal).equals("0.00"));
        assertEquals("设置密码", text(wallet, R.id.activity_wallet_zhifu));
        click(wallet, R.id.activity_wallet_rel_jifen);
        // Tapping withdraw starts nothing and adds a guide view instead.
        assertNull(shadowOf(app).getNextStartedActivity());
        ViewGroup decor = (ViewGroup) wallet.getWindow().getDecorView();
        // The guide is added to the window's decor view, so it is the last child there.
        View guide = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(guide instanceof HighLightGuideView);
        // Reads the guide's private targets list by reflection. Its first target must be the
        // pay-password row.
        List<?> targets = ReflectionHelpers.getField(guide, "targets");
        assertEquals(wallet.findViewById(R.id.activity_wallet_rel_zhifu), targets.get(0));
    }
}
