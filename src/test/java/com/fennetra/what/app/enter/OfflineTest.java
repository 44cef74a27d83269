/*
 * Exercises the offline ticket screen in three parts: downloading an event's tickets into the
 * local LitePal tables, checking QR codes against that copy without server traffic, and uploading
 * the checks back in batches. offline() opens the screen from the organiser's event list.
 * download() taps the download button and waits for both the success toast and the stored
 * counters. tickets() and counts() read the local tables back as sorted maps, so whole strings can
 * be compared. Tests edit the BackendServer JSON before opening the screen where they need other
 * tickets.
 */
package com.fennetra.what.app.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fennetra.what.app.enter.activity.OffLineTicketActivity;
import com.fennetra.what.app.enter.activity.ScanCaptureAct;
import com.fennetra.what.app.enter.model.TicketInfo;
import com.fennetra.what.app.enter.model.TicketNum;
import com.fennetra.what.app.enter.model.TicketUpFailRecord;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import backend.BackendServer;

/** OffLineTicketActivity's download and upload, and checks against the downloaded tickets. */
public class OfflineTest extends AppTestCase {

    /** The offline screen as the organiser's first event row (event 12) opens it. */
    private OffLineTicketActivity offline() {
        // The first row of the organiser's event list carries a download button that starts
        // OffLineTicketActivity; follow returns the started screen.
        eventRow("13800000001", 0).findViewById(R.id.activity_mz_down_load).performClick();
        return follow(OffLineTicketActivity.class);
    }

    private static void download(OffLineTicketActivity offline) {
        // Resetting toasts first means waitForToast can only match this download's toast, not one
        // left from an earlier download in the same test.
        ShadowToast.reset();
        click(offline, R.id.activity_mz_down_load);
        waitForToast("存储成功");
        // Also waits for five per-type counters, the number this event's tickets produce, so later
        // reads see a complete table.
        waitFor("counts", () -> DataSupport.count(TicketNum.class) == 5);
    }

    /** tid -> status of the local tickets. */
    private static Map<String, String> tickets() {
        // TreeMap sorts by tid, which gives toString a fixed order for the string comparisons.
        Map<String, String> out = new TreeMap<>();
        for (TicketInfo t : DataSupport.findAll(TicketInfo.class)) {
            out.put(t.getTid(), t.getStatus());
        }
        return out;
    }

    /** name -> "cached/checked/refused" of the local counters. */
    private static Map<String, String> counts() {
        Map<String, String> out = new TreeMap<>();
        for (TicketNum n : DataSupport.findAll(TicketNum.class)) {
            // Each value joins carshnum, successnum and failnum with slashes, e.g. 1/0/0 for one
            // cached ticket, none checked, none refused.
            out.put(n.getName(), n.getCarshnum() + "/" + n.getSuccessnum() + "/" + n.getFailnum());
        }
        return out;
    }

    @Test
    public void downloadStoresTheEventsTicketsAndCountsThemPerType() throws Exception {
        OffLineTicketActivity offline = offline();
        assertTrue(texts(offline).contains("星海漫展·春季场\n郑州国际会展中心\n2025年05月01日-2025年05月02日\n"));
        download(offline);
        // Tickets that can still enter, unchecked here (507 and 508 are unpaid, 506 refunded, 503 used).
        assertEquals("{501=0, 502=0, 504=0, 505=0, 801=0, 802=0}", tickets().toString());
        assertEquals("DPYFNVUB", DataSupport.where("tid = ?", "501").find(TicketInfo.class).get(0).getCode());
        // The six kept tickets grouped by type: two two-day passes plus one of each other type,
        // 2+1+1+1+1 = 6.
        assertEquals("{5月1日单日票=1/0/0, 5月2日单日票=1/0/0, 两日通票=2/0/0, 同人摊位=1/0/0, 手作摊位=1/0/0}", counts().toString());
        // Each type is listed with sold, checked and refunded rows; the full-width space indent is
        // part of the label text.
        assertTrue(texts(offline).contains("两日通票\n　已售：\n2\n　已验：\n0\n　退票：\n0\n"));
        // Three days after the event's end, as a timestamp.
        assertEquals(String.valueOf(new SimpleDateFormat("yyyy-MM-dd").parse("2025-05-05").getTime()),
                app.getShareDataStr("endtime"));

        // A second download replaces rather than adds: still six tickets and five counters.
        download(offline);
        assertEquals(6, DataSupport.count(TicketInfo.class));
        assertEquals(5, DataSupport.count(TicketNum.class));
        // A fresh screen stores an empty list too.
        BackendServer.data().add("tickets", new JsonArray());
        // With the server's ticket list emptied, the download from a newly opened screen leaves no
        // local tickets.
        download(offline());
        assertEquals(0, DataSupport.count(TicketInfo.class));
    }

    @Test
    public void inspectorGetsNothingToCache() {
        // 13800000002 is not an organiser, so the screen is opened directly with mzid and endtime
        // extras, and the download is refused with nothing stored.
        signIn("13800000002");
        Intent intent = new Intent(app, OffLineTicketActivity.class);
        intent.putExtra("mzid", "12");
        intent.putExtra("endtime", "2025年05月02日");
        OffLineTicketActivity offline = open(OffLineTicketActivity.class, intent);
        click(offline, R.id.activity_mz_down_load);
        waitForToast("对不起，你不是主办方不能缓存数据");
        assertEquals(0, DataSupport.count(TicketInfo.class));
    }

    @Test
    public void offlineCheckPassesAnUnusedTicketOnceWithoutTheServer() {
        OffLineTicketActivity offline = offline();
        download(offline);
        // The server JSON is kept as a string so the final comparison shows the offline checks
        // changed nothing on the backend.
        String server = BackendServer.data().toString();
        click(offline, R.id.activity_lixian_ticket_tet_staus);
        Intent intent = waitForStart(ScanCaptureAct.class);
        // Robolectric does not launch started activities, so the captured intent, carrying type 1,
        // is opened by hand.
        assertEquals("1", intent.getStringExtra("type"));
        ScanCaptureAct scanner = open(ScanCaptureAct.class, intent);

        // A matching id and code pass: the local ticket gets status 1 and a timestamp, and its
        // type's checked count goes from 0 to 1.
        String shown = scan(scanner, "{\"id\":\"501\",\"code\":\"DPYFNVUB\"}");
        assertTrue(shown, shown.startsWith("验票成功\n"));
        TicketInfo used = DataSupport.where("tid = ?", "501").find(TicketInfo.class).get(0);
        assertEquals("1", used.getStatus());
        assertTrue(used.getTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("1/1/0", counts().get("5月1日单日票"));

        String refused = "验票失败\n对不起,门票已被使用\n请出示有效的二维码\n确定\n";
        // Rescanning 501, the ticket 503 used before the download, and an unknown id all get the
        // same used-ticket refusal; non-JSON text gets its own message, and none of them moves the
        // counters.
        assertEquals(refused, scan(scanner, "{\"id\":\"501\",\"code\":\"DPYFNVUB\"}"));
        assertEquals(refused, scan(scanner, "{\"id\":\"503\",\"code\":\"IJFLUTYG\"}"));
        assertEquals(refused, scan(scanner, "{\"id\":\"999\",\"code\":\"X\"}"));
        assertEquals("验票失败\n您扫的不是验票码\n请出示有效的二维码\n确定\n", scan(scanner, "hello"));
        assertEquals("1/1/0", counts().get("5月1日单日票"));
        assertEquals(server, BackendServer.data().toString());
    }

    @Test
    public void uploadSendsUsedTicketsInTensAndKeepsTheRefusedOnes() {
        JsonArray server = BackendServer.data().getAsJsonArray("tickets");
        // Eleven copies of the server's second ticket, ids 901 to 911, make twelve checked tickets
        // with 501, so the upload needs two batches.
        for (int id = 901; id <= 911; id++) {
            server.add(BackendServer.data().getAsJsonArray("tickets").get(1).deepCopy());
            server.get(server.size() - 1).getAsJsonObject().addProperty("id", id);
        }
        OffLineTicketActivity offline = offline();
        download(offline);
        // Checked here at 11:00; 501 also online, at 09:12:30, after the download.
        ticket("501").addProperty("state", 1);
        ticket("501").addProperty("use_time", "2025-05-01 09:12:30");
        TicketInfo checked = new TicketInfo();
        checked.setStatus("1");
        checked.setTime("2025-05-01 11:00:00");
        // updateAll with this where clause marks 501 and the copies above 900 as checked locally
        // at 11:00.
        checked.updateAll("tid > ? or tid = ?", "900", "501");

        click(offline, R.id.activity_mz_up_load);
        // One press sends one batch of ten; 910 is still unchecked on the server until the second
        // press.
        waitForToast("1张票上传失败");
        // The first ten (501, 901-909) went up; the stand-in refused 501, which stays, marked.
        assertEquals("2025-05-01 11:00:00", ticket("909").get("use_time").getAsString());
        assertEquals("1001", ticket("909").get("checked_by").getAsString());
        assertEquals(0, ticket("910").get("state").getAsInt());
        // The refused 501 gets status 2 and a fail record whose reason quotes the server's earlier
        // use time; its counter reads 1/0/1, one refused.
        assertEquals("2", tickets().get("501"));
        List<TicketUpFailRecord> fails = DataSupport.findAll(TicketUpFailRecord.class);
        assertEquals(1, fails.size());
        assertEquals("501 5月1日单日票 已于2025-05-01 09:12:30验票",
                fails.get(0).getTid() + " " + fails.get(0).getName() + " " + fails.get(0).getReason());
        assertEquals("1/0/1", counts().get("5月1日单日票"));
        assertTrue(texts(offline).contains("5月1日单日票\n　已售：\n1\n　已验：\n0\n　退票：\n1\n"));
        assertTrue(texts(offline).contains("门票种类：5月1日单日票\n失败原因：已于2025-05-01 09:12:30验票\n"));

        // The second press uploads 910 and 911, and 501 keeps status 2.
        click(offline, R.id.activity_mz_up_load);
        waitForToast("上传成功");
        assertEquals(1, ticket("911").get("state").getAsInt());
        assertEquals("{501=2, 502=0, 504=0, 505=0, 801=0, 802=0}", tickets().toString());
    }
}
