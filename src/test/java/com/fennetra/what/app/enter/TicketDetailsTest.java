/*
 * Tests the event details screen and the free-items dialog as reached from an organiser's event
 * row. The tests change the BackendServer data in place before each screen loads, then compare the
 * whole visible text. The tall screen qualifier gives every list row room to lay out, so the text
 * includes all of them.
 */
package com.fennetra.what.app.enter;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.fennetra.what.app.enter.activity.TicketListDeatilsActivity;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** An event row's details screen and free items, as its organiser sees them. */
@Config(qualifiers = "h3000dp")
public class TicketDetailsTest extends AppTestCase {

    /** One bound row of a ticket-count list. */
    private static String counts(String type, int sold, int checked, int refunded) {
        // Builds the text of one bound count row: the type name, then each label (with its leading
        // full-width space) followed by its number, each on its own line.
        return type + "\n　已售：\n" + sold + "\n　已验：\n" + checked + "\n　退票：\n" + refunded + "\n";
    }

    @Test
    public void detailsListEachChannelWithItsCollectionLabel() {
        // Sets otherproxy to 3 in the first event's collect object before the screen fetches. The
        // expected section headings are what the screen shows for that value.
        BackendServer.data().getAsJsonArray("events").get(0).getAsJsonObject().getAsJsonObject("collect").addProperty("otherproxy", 3);
        eventRow("13800000001", 0).findViewById(R.id.lin_deatils).performClick();
        final TicketListDeatilsActivity details = follow(TicketListDeatilsActivity.class);
        // The lists are only complete once the loading dialog closes.
        waitFor("lists", () -> !details.getLoadingDialog().isShowing());
        assertEquals("星海漫展·春季场\n"
                + "小程序门票销售情况(星票代收款)\n" + counts("5月1日单日票", 1, 0, 0) + counts("5月2日单日票", 1, 0, 0)
                + "公众号门票销售情况(主办方直接收款)\n" + counts("5月2日单日票", 1, 0, 1) + counts("两日通票", 1, 1, 0)
                + "星票门票销售情况\n" + counts("5月1日单日票", 1, 1, 0) + counts("两日通票", 1, 0, 0), texts(details));
    }

    @Test
    public void freeItemsShowStockAndBookings() {
        // Adds one unchecked ticket for type f122 to event 12, which raises that item's booked
        // count in the expected text.
        BackendServer.data().getAsJsonArray("tickets").add(JsonParser.parseString("{\"id\": 803, \"mz_id\": \"12\", \"type_id\": \"f122\","
                + " \"code\": \"Q7ZK2M4P\", \"state\": 0, \"use_time\": \"\", \"checked_by\": \"\", \"photo\": \"\", \"checks\": 0}"));
        eventRow("13800000001", 0).findViewById(R.id.activity_free_load).performClick();
        waitFor("free items", () -> dialogs().contains("免费项目"));
        // Each item lists its type, its date range, its total and its bookings.
        assertEquals("免费项目\n免费摊位\n同人摊位\n　门票：\n5月1日-5月2日\n　总数：\n20\n　已预约：\n1\n"
                + "手作摊位\n　门票：\n5月1日-5月2日\n　总数：\n10\n　已预约：\n2\n确定\n", dialogs());
    }

    @Test
    public void freeItemsOfAnEventNoLongerCheckedAreRefused() {
        View row = eventRow("13800000002", 0);
        // Setting status "0" on the first inspector entry after the row is on screen makes the
        // free-items request fail with the not-an-inspector toast.
        BackendServer.data().getAsJsonArray("inspectors").get(0).getAsJsonObject().addProperty("status", "0");
        row.findViewById(R.id.activity_free_load).performClick();
        waitForToast("您不是本场漫展的验票员");
        // The refusal opens no dialog, so the dialog text is empty.
        assertEquals("", dialogs());
    }
}
