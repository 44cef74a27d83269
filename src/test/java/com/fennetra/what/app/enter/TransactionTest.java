/*
 * Tests the transaction record reached from the wallet. The list groups entries by month, and each
 * group row holds a nested list of entries. Pull-up appends the next page and pull-down reloads
 * the first. The segment control filters the list by kind. A tall screen lays out every group, so
 * that texts and clickEntry can reach them.
 */
package com.fennetra.what.app.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fennetra.what.app.enter.activity.MyWalletActivity;
import com.fennetra.what.app.enter.activity.OrderDetailActivity;
import com.fennetra.what.app.enter.activity.TransactionRecordActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import backend.BackendServer;

@Config(qualifiers = "h1200dp")
public class TransactionTest extends AppTestCase {
    /**
     * Both fields are set by openRecord and are null before it runs.
     */
    private TransactionRecordActivity record;
    private PullToRefreshListView list;

    private void openRecord() {
        signIn("13800000001");
        MyWalletActivity wallet = open(MyWalletActivity.class);
        click(wallet, R.id.activity_wallet_rel_jiaoyi);
        record = follow(TransactionRecordActivity.class);
        list = (PullToRefreshListView) record.findViewById(R.id.pull_refresh_transaction_record_list);
        // The first page is loaded once its newest withdrawal amount appears.
        waitFor("first page", () -> texts(list).contains("-100.00"));
    }

    /** Clicks entry i of the month group g. */
    private void clickEntry(int g, int i) {
        // g picks the month group's row and i picks the entry in that group's own list, which
        // clickEntry passes as both position and id.
        ListView entries = (ListView) list.getRefreshableView().getChildAt(g).findViewById(R.id.list_item);
        entries.performItemClick(entries.getChildAt(i), i, i);
    }

    private void segment(int index) {
        ((ViewGroup) record.findViewById(R.id.segment_control)).getChildAt(index).performClick();
    }

    @Test
    public void recordPagesUpAndDown() {
        openRecord();
        // The first page has two entries, one in each of two months.
        assertEquals("2025-05\n提现\n05-03 16:20\n-100.00\n申请中\n2025-04\n提现\n04-25 14:00\n-200.00\n提现成功\n", texts(list));
        // Page two joins the month already shown, so its entries go under that heading rather than
        // a repeated one. Page three adds an older month with a single recharge.
        assertTrue(list.pullUp());
        waitFor("second page", () -> !list.isRefreshing());
        assertTrue(texts(list), texts(list).endsWith("2025-04\n门票收入-星海漫展·春季场\n04-21 09:30\n+125.00\n主办方收款\n"
                + "门票收入-星海漫展·春季场\n04-20 10:15\n+90.00\n汪特代收款\n"));
        list.pullUp();
        waitFor("third page", () -> texts(list).endsWith("2025-03\n充值\n03-30 08:00\n+500.00\n"));
        list.pullUp();
        waitForToast("没有更多了");
        // Pulling down drops the later pages. The next pull-up then brings back page two only.
        list.pullDown();
        waitFor("first page again", () -> !texts(list).contains("+500.00"));
        assertTrue(texts(list).contains("-200.00"));
        list.pullUp();
        waitFor("second page again", () -> texts(list).contains("+90.00") && !texts(list).contains("+500.00"));
    }

    @Test
    public void segmentsShowOneKindAndAnEmptyKindClearsTheList() {
        openRecord();
        // Segment 1 shows only income entries and segment 3 only recharges.
        segment(1);
        waitFor("income", () -> texts(list).contains("+125.00") && !texts(list).contains("-100.00"));
        segment(3);
        waitFor("recharges", () -> texts(list).equals("2025-03\n充值\n03-30 08:00\n+500.00\n"));
        // Removes the element at index 3 of the backend's transactions. The later recharge view
        // expects nothing, so the test needs this to be the only recharge.
        BackendServer.data().getAsJsonArray("transactions").remove(3);
        segment(2);
        waitFor("withdrawals", () -> texts(list).contains("-200.00") && !texts(list).contains("+500.00"));
        segment(3);
        // An empty kind shows the no-entries view and leaves no rows in the list.
        waitFor("no recharges", () -> record.findViewById(R.id.ll_no_publish).getVisibility() == View.VISIBLE);
        assertEquals("", texts(list));
    }

    @Test
    public void onlyEntriesWithAStatusOpenTheirWithdrawalDetail() {
        openRecord();
        list.pullUp();
        waitFor("second page", () -> texts(list).contains("+90.00"));
        // The second entry of the third group has no status line and starts nothing. The first
        // entry of the first group does have one, and opens its withdrawal detail with txid 35.
        clickEntry(2, 1);
        assertNull(shadowOf(app).getNextStartedActivity());
        clickEntry(0, 0);
        OrderDetailActivity detail = follow(OrderDetailActivity.class);
        assertEquals("35", detail.getIntent().getStringExtra("txid"));
        waitFor("detail", () -> texts(detail).contains("订单号：TX20250503162000002"));
        String shown = texts(detail);
        // 100.00 requested shows as 99.40 received. The withdrawal method and account come from
        // the backend entry.
        assertTrue(shown, shown.contains("提现金额：100.00元\n实际到账：99.40元\n提现方式：银行卡\n提现账户：6222020200112233445\n"));
        assertTrue(shown, shown.contains("状态：申请中\n时间：2025-05-03 16:20\n"));
        // No field of the detail may show the text "null".
        assertFalse(shown.contains("null"));
    }
}
