/*
 * Checks how MainActivity's pull-to-refresh list shows events, first for an organiser and then for
 * an inspector, using the backend's data. Small static helpers read a row's text, background
 * resource, text color and visibility. assertButtons compares the check and download buttons
 * against either the active or the greyed set of drawables and color. drag fakes a vertical swipe
 * with three touch events so the pull-to-refresh view starts a load: a negative distance pulls up
 * for the next page, and a positive one pulls down to reload the first page. ListView only builds
 * views for rows on screen, so the tall screen qualifier lets getChildAt reach every row.
 */
package com.fennetra.what.app.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fennetra.what.app.enter.activity.MainActivity;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** MainActivity's event list as InspectTicketListAdapter draws it. */
@Config(qualifiers = "w360dp-h2400dp")
public class EventListTest extends AppTestCase {

    /**
     * The pull-to-refresh view holds a plain ListView under the framework's list id, and rows are
     * read from that list.
     */
    static ListView list(Activity main) {
        return (ListView) main.findViewById(android.R.id.list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int background(View row, int id) {
        // Returns the resource id the background drawable was created from, through Robolectric's
        // shadow, so backgrounds can be compared by resource.
        return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static int color(View row, int id) {
        return ((TextView) row.findViewById(id)).getCurrentTextColor();
    }

    /**
     * Resolves a color resource to the int that TextView reports, for comparison with color(row,
     * id).
     */
    private int color(int res) {
        return app.getResources().getColor(res);
    }

    private static boolean shows(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Checks the look of the check and download buttons: active or greyed. */
    private void assertButtons(View row, boolean active) {
        assertEquals(active ? R.drawable.btn_pinkround_shape : R.drawable.btn_pinkround_shape_end,
                background(row, R.id.activity_inspect_ticket_tet_staus));
        assertEquals(active ? R.drawable.bk_background_shape : R.drawable.bk_background_hui_shape,
                background(row, R.id.activity_mz_down_load));
        assertEquals(color(active ? R.color.buy_ticket_color5 : R.color.status_2), color(row, R.id.activity_mz_down_load_tet));
    }

    /** A finger's drag over the list by the given pixels, released where it ends. */
    private static void drag(View view, int distance) {
        // All three events share one down time; the move and the up follow 50 and 100 ms later.
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        // Down at the view's centre, then a move and an up at the same point shifted by distance,
        // so the release happens where the drag ends.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, x, y + distance, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x, y + distance, 0));
    }

    @Test
    public void organiserSignsInAndPagesThroughHisEvents() {
        logIn("13800000001", "123456");
        MainActivity main = follow(MainActivity.class);
        final ListView list = list(main);
        // The first page holds two rows for this organiser.
        waitFor("first page", () -> list.getChildCount() == 2);
        View running = list.getChildAt(0), presale = list.getChildAt(1);
        assertEquals("星海漫展·春季场", text(running, R.id.activity_inspect_ticket_tet_title));
        assertEquals("郑州国际会展中心", text(running, R.id.activity_inspect_ticket_tet_address));
        assertEquals("2025年05月01日-2025年05月02日", text(running, R.id.activity_inspect_ticket_tet_time));
        assertEquals("进行中", text(running, R.id.activity_mz_status));
        assertEquals(R.drawable.back_blue_round_shape, background(running, R.id.activity_mz_status));
        assertButtons(running, true);
        assertEquals(R.drawable.bk_background_shape, background(running, R.id.activity_free_load));
        // An organiser's row: sales per ticket type, inspector management and details.
        assertTrue(shows(running, R.id.lin_sport) && shows(running, R.id.activity_mz_inspector_mana)
                && shows(running, R.id.lin_deatils) && !shows(running, R.id.manan_lin));
        // The row's texts are compared as one newline-separated block holding a ticket type's name
        // and its sold, checked and refunded counts in order. The first argument makes a failure
        // print the whole row.
        assertTrue(texts(running), texts(running).contains("两日通票\n　已售：\n2\n　已验：\n1\n　退票：\n0"));
        assertEquals("预售中", text(presale, R.id.activity_mz_status));
        assertEquals(R.drawable.back_yellow_round_shape, background(presale, R.id.activity_mz_status));
        assertButtons(presale, true);
        // The free-load button's background is the greyed one for the presale row but not for the
        // running one.
        assertEquals(R.drawable.bk_background_hui_shape, background(presale, R.id.activity_free_load));

        PullToRefreshListView pull = (PullToRefreshListView) main.findViewById(R.id.main_list);
        // Dragging up at the bottom of the list asks for the next page.
        drag(pull, -200);
        // The view is refreshing right after the drag, before the page arrives.
        assertTrue(pull.isRefreshing());
        waitFor("second page", () -> list.getChildCount() == 3);
        View ended = list.getChildAt(2);
        assertEquals("星海漫展·冬季场", text(ended, R.id.activity_inspect_ticket_tet_title));
        assertEquals("已结束", text(ended, R.id.activity_mz_status));
        assertEquals(R.drawable.back_hui_round_shape, background(ended, R.id.activity_mz_status));
        assertButtons(ended, false);

        drag(pull, -200);
        // A further page brings nothing new: a toast appears and the list keeps its three rows.
        waitForToast("没有更多了");
        assertEquals(3, list.getAdapter().getCount());
        // Pulling down reloads from the first page, which replaces the three rows with two.
        drag(pull, 200);
        assertTrue(pull.isRefreshing());
        waitFor("first page again", () -> !pull.isRefreshing());
        assertEquals(2, list.getAdapter().getCount());
        // Paging works again after the reload, showing that the reload starts over from the first
        // page.
        drag(pull, -200);
        waitFor("second page again", () -> list.getAdapter().getCount() == 3);
    }

    @Test
    public void inspectorSeesTheEventsHeChecksAndNothingOnceSwitchedOff() {
        signIn("13800000002");
        MainActivity main = open(MainActivity.class);
        final ListView list = list(main);
        waitFor("events", () -> list.getChildCount() > 0);
        // Only event 12 has him as an enabled inspector; its row shows the checks, not the sales.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        assertEquals("星海漫展·春季场", text(row, R.id.activity_inspect_ticket_tet_title));
        assertTrue(shows(row, R.id.manan_lin) && shows(row, R.id.activity_mz_down_load));
        assertFalse(shows(row, R.id.lin_sport) || shows(row, R.id.activity_mz_inspector_mana) || shows(row, R.id.lin_deatils));
        // An inspector's row lists checked counts per ticket type under a heading, instead of
        // sales.
        assertTrue(texts(row), texts(row).contains("验票情况\n5月1日单日票"));

        // Switching the first inspector record off in the backend and then pulling down to reload
        // leaves no event, and the empty-list toast appears.
        BackendServer.data().getAsJsonArray("inspectors").get(0).getAsJsonObject().addProperty("status", "0");
        ((PullToRefreshListView) main.findViewById(R.id.main_list)).pullDown();
        waitForToast("暂无可验票的漫展");
    }

    @Test
    public void saleStateDecidesTheButtonsAndAnUnknownStatusEndsTheEvent() {
        // The first two backend events are the running row and the presale row; their sale and
        // status values are changed before the list loads.
        JsonObject running = BackendServer.data().getAsJsonArray("events").get(0).getAsJsonObject();
        JsonObject presale = BackendServer.data().getAsJsonArray("events").get(1).getAsJsonObject();
        running.addProperty("is_open", 0);
        presale.addProperty("is_open", 2);
        // Status 3 makes the second row show as ended.
        presale.addProperty("status", "3");
        signIn("13800000001");
        MainActivity main = open(MainActivity.class);
        final ListView list = list(main);
        waitFor("events", () -> list.getChildCount() == 2);
        // Sale closed: greyed buttons whatever the status; sale open (2): active even when ended.
        assertEquals("进行中", text(list.getChildAt(0), R.id.activity_mz_status));
        assertButtons(list.getChildAt(0), false);
        assertEquals("已结束", text(list.getChildAt(1), R.id.activity_mz_status));
        assertButtons(list.getChildAt(1), true);

        presale.addProperty("is_open", 1);
        // An unknown status 9 combined with is_open 1.
        presale.addProperty("status", "9");
        ((PullToRefreshListView) main.findViewById(R.id.main_list)).pullDown();
        // Right after pullDown the old row is still shown, so the test waits for a rebuilt row
        // whose check button is no longer clickable.
        waitFor("reload", () -> list.getChildAt(1) != null
                && !list.getChildAt(1).findViewById(R.id.activity_inspect_ticket_tet_staus).isClickable());
        assertEquals("已结束", text(list.getChildAt(1), R.id.activity_mz_status));
        // With is_open 1 and an ended status, the buttons are greyed, as they are when the sale is
        // closed.
        assertButtons(list.getChildAt(1), false);
    }
}
