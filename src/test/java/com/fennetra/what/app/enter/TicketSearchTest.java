/*
 * Tests order search and checking a ticket by hand on the search screen, opened by tapping an
 * event row. The screen's list is a pull-to-refresh list: pulling down reloads from the first
 * page, and pulling up appends the next page. The fields search and pull are set by openEvent and
 * used by every helper afterwards. settle must follow each action that hits the server, so that
 * the rows read afterwards are the loaded and laid-out ones.
 */
package com.fennetra.what.app.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fennetra.what.app.enter.activity.TicketSearchActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** Order search and the check by hand, opened from an event row; a tall screen lays out every row. */
@Config(qualifiers = "h3000dp")
public class TicketSearchTest extends AppTestCase {
    /**
     * Both fields are null until openEvent runs.
     */
    private TicketSearchActivity search;
    private PullToRefreshListView pull;

    private void openEvent(int position) {
        View row = eventRow("13800000001", position);
        ((ListView) row.getParent()).performItemClick(row, position, 0);
        search = follow(TicketSearchActivity.class);
        pull = (PullToRefreshListView) search.findViewById(R.id.pull_search_list);
    }

    private void search(String phone, String orderNo) {
        // Typing into the two fields only sets the filters; the search button sends them. An empty
        // string leaves that filter out.
        type(search, R.id.activity_ticket_search_moblie, phone);
        type(search, R.id.activity_ticket_search_order, orderNo);
        click(search, R.id.activity_ticket_search);
        settle();
    }

    private void settle() {
        // First waits for the request to end, then for the list to finish laying out, because
        // child views only match the adapter after a layout pass.
        waitFor("answer", () -> !search.getLoadingDialog().isShowing() && !pull.isRefreshing());
        waitFor("rows", () -> !pull.getRefreshableView().isLayoutRequested());
    }

    private ListView rows() {
        return pull.getRefreshableView();
    }

    /** The order numbers shown, in order. */
    private String orders() {
        StringBuilder out = new StringBuilder();
        // Reads only the child views that are laid out. The tall screen is what puts every loaded
        // order among them.
        for (int i = 0; i < rows().getChildCount(); i++) {
            out.append(((TextView) rows().getChildAt(i).findViewById(R.id.order_id)).getText()).append(' ');
        }
        return out.toString().trim();
    }

    /** The row of that ticket in the nested list of the order row. */
    private View ticketRow(int order, String ticketId) {
        // Each order row holds its own list of tickets. The lookup goes by the displayed
        // ticket_id, so it fails with an error when the ticket is not laid out.
        ListView tickets = (ListView) rows().getChildAt(order).findViewById(R.id.activity_search_ticket_list);
        for (int i = 0; i < tickets.getChildCount(); i++) {
            View row = tickets.getChildAt(i);
            if (ticketId.equals(((TextView) row.findViewById(R.id.ticket_id)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no ticket " + ticketId);
    }

    /** What the ticket's row shows below its number. */
    private String state(int order, String ticketId) {
        // Drops everything up to and including the line with the ticket id. The (?s) flag lets .*
        // cross line breaks, so only the state lines and any button label remain.
        return texts(ticketRow(order, ticketId)).replaceFirst("(?s).*" + ticketId + "\n", "");
    }

    /**
     * Reads the order straight from the backend data, so the test sees what the server stored
     * rather than what the screen shows.
     */
    private static JsonObject order(String id) {
        for (JsonElement e : BackendServer.data().getAsJsonArray("orders")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no order " + id);
    }

    @Test
    public void searchPagesBothWaysAndChecksAFoundTicket() {
        openEvent(0);
        assertTrue(texts(search).contains("星海漫展·春季场"));
        search("", "");
        // A page holds two orders. After two pull-ups the list has all five (2 + 2 + 1), and a
        // third pull-up reports no more. Pulling down resets to the first page, so one more
        // pull-up gives four.
        assertEquals("T2025042418005 T2025042316004", orders());
        pull.pullUp();
        settle();
        pull.pullUp();
        settle();
        assertEquals("T2025042418005 T2025042316004 T2025042214003 T2025042111002 T2025042010001", orders());
        pull.pullUp();
        waitForToast("没有更多了");
        pull.pullDown();
        settle();
        pull.pullUp();
        settle();
        assertEquals("T2025042418005 T2025042316004 T2025042214003 T2025042111002", orders());

        search("13900000011", "");
        type(search, R.id.activity_ticket_search_moblie, "13900000012");
        pull.pullDown();
        settle();
        // The reload after editing the phone field returns two orders. Ticket 501 is in the second
        // row.
        assertEquals("T2025042418005 T2025042010001", orders());
        ticketRow(1, "501").findViewById(R.id.ticket_btn).performClick();
        settle();
        assertTrue(dialogs().contains("验票成功"));
        JsonObject ticket = ticket("501");
        assertEquals(1, ticket.get("state").getAsInt());
        assertEquals("1001", ticket.get("checked_by").getAsString());
        // After the manual check, the row shows the same use time the backend stored. Ticket 502
        // in the same order is still unchecked and keeps its check button.
        assertEquals("已验票\n验票时间：\n" + ticket.get("use_time").getAsString() + "\n", state(1, "501"));
        assertEquals("未验票\n验票\n", state(1, "502"));
    }

    @Test
    public void ordersShowTheirTicketsStateAndALostOrderIsSettled() {
        openEvent(0);
        search("13900000013", "");
        assertEquals("已退票\n", state(0, "506"));
        assertEquals("已验票\n验票时间：\n2025-05-01 10:02:11\n", state(0, "505"));
        // A fragment of the order number is enough to find the order.
        search("", "042316004");
        assertEquals("T2025042316004", orders());
        assertTrue(texts(rows()).contains("未支付"));
        // The order button settles a lost, unpaid order: the backend sets the order's status to
        // "5" and its ticket's state to 4, and the row hides its button.
        rows().getChildAt(0).findViewById(R.id.order_btn).performClick();
        settle();
        assertTrue(dialogs().contains("失联订单已处理,款项将原路退回"));
        assertEquals("5", order("91").get("status").getAsString());
        assertEquals(4, ticket("507").get("state").getAsInt());
        assertTrue(texts(rows()).contains("已处理"));
        assertEquals(View.GONE, rows().getChildAt(0).findViewById(R.id.order_btn_show_on).getVisibility());
    }

    @Test
    public void checkBeforeTheEventIsRefusedAndAnEmptySearchClearsTheRows() {
        openEvent(1);
        search("13900000015", "");
        // Event 1 has not started, so a manual check is refused in both a dialog and a toast, and
        // the ticket state stays 0.
        ticketRow(0, "601").findViewById(R.id.ticket_btn).performClick();
        settle();
        assertTrue(dialogs().contains("漫展尚未开始"));
        waitForToast("漫展尚未开始");
        assertEquals(0, ticket("601").get("state").getAsInt());

        // A reload that finds nothing keeps the rows on screen.
        click(search, R.id.activity_ticket_search_status_btn2);
        // The status filter returns no orders. The not-found toast shows, but the old row stays on
        // screen.
        pull.pullDown();
        waitForToast("没有找到相关订单");
        // Forces a new layout so that settle's layout wait sees a finished pass before the rows
        // are read.
        rows().requestLayout();
        settle();
        assertEquals("T2025050120006", orders());
        // A full search with no result, unlike the reload above, empties the list and shows the
        // no-results view.
        search("13900000015", "");
        waitForToast("没有找到相关订单");
        assertEquals(0, rows().getChildCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_no_publish).getVisibility());
    }
}
