/*
 * Opens the Bluetooth ID-card reader screen from the event list with one bonded device, captures
 * everything printed to standard output and standard error, and checks what the screen logs and
 * whether the reader client connects. Before each test, capture redirects both streams into one
 * buffer and sets the JVM-wide reader client to disconnected. After each test, the read-loop
 * thread is found, the screen is destroyed, the thread must end within five seconds, and then the
 * streams are restored and the stubbed card is cleared. Each test has to call openReader, because
 * the @After method uses the controller it stores.
 */
package com.fennetra.what.app.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.fennetra.what.app.enter.activity.BtReadActivity;
import com.fennetra.what.app.enter.activity.MainActivity;
import com.kaer.sdk.IDCardItem;
import com.kaer.sdk.bt.BtReadClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * The ID-card reader screen, opened from the event list's bar. It prints what it reads to standard
 * output from a thread that goes on for 100 seconds or until the screen is destroyed, which each
 * test does.
 */
public class IdCardTest extends AppTestCase {
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /**
     * The real streams, kept so they can be restored after each test.
     */
    private final PrintStream stdout = System.out, stderr = System.err;
    private ActivityController<BtReadActivity> reader;

    @Before
    public void capture() {
        // Autoflush makes output from the read thread reach the buffer without waiting for an
        // explicit flush.
        PrintStream capture = new PrintStream(printed, true, StandardCharsets.UTF_8);
        System.setOut(capture);
        System.setErr(capture);
        // One reader client serves the JVM: start each test disconnected.
        BtReadClient.getInstance().connectBt("");
    }

    private String printed() {
        // Line separators are turned into \n so the expected strings match on any platform.
        return printed.toString(StandardCharsets.UTF_8).replace(System.lineSeparator(), "\n");
    }

    /** The screen's read loop, once it sleeps between two rounds. */
    private static Thread readLoop() {
        // A one-element array lets the lambda record the thread it finds, because a lambda cannot
        // assign to a local variable.
        final Thread[] loop = new Thread[1];
        waitFor("read loop", () -> {
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                for (StackTraceElement e : t.getStackTrace()) {
                    // A thread counts when it is in a timed wait and any frame on its stack
                    // belongs to a nested or anonymous class of BtReadActivity.
                    if (t.getState() == Thread.State.TIMED_WAITING && e.getClassName().startsWith(BtReadActivity.class.getName() + "$")) {
                        loop[0] = t;
                    }
                }
            }
            return loop[0] != null;
        });
        return loop[0];
    }

    @After
    public void leavingEndsTheReadLoop() throws InterruptedException {
        try {
            // The thread is looked up before the screen is destroyed, while it is still waiting
            // between rounds.
            Thread loop = readLoop();
            reader.pause().stop().destroy();
            loop.join(5000);
            assertFalse(loop.isAlive());
        } finally {
            System.setOut(stdout);
            System.setErr(stderr);
            // Cleared so a card stubbed by one test is not read in the next.
            BtReadClient.setCard(null);
        }
    }

    private void openReader(String deviceName) {
        // The screen picks from the bonded devices, and this one device is offered under the name
        // each test chooses.
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:15:83:0C:BF:EB");
        shadowOf(device).setName(deviceName);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
        signIn("13800000001");
        open(MainActivity.class).findViewById(R.id.image_common_actionbar_right).performClick();
        // The screen that the bar button started is built from that intent and taken through setup
        // so its read loop runs.
        reader = Robolectric.buildActivity(BtReadActivity.class, waitForStart(BtReadActivity.class)).setup();
    }

    @Test
    public void bondedReaderPrintsTheCardOnIt() {
        IDCardItem card = new IDCardItem();
        card.partyName = "李娜";
        card.gender = "女";
        card.certNumber = "410105199208150026";
        card.certAddress = "河南省郑州市金水区花园路1号";
        BtReadClient.setCard(card);
        openReader("KT8003-BFEB");
        waitFor("card", () -> printed().contains("住址"));
        // The log keeps no whole name, number or address.
        assertTrue(printed(), printed().contains("--------姓名:李*\n--------性别:女\n--------证件号:4*****************\n"
                + "--------住址:河*************\n"));
        assertFalse(printed().contains("410105199208150026"));
        assertEquals(BtReadClient.STATE_CONNECTED, BtReadClient.getInstance().getBtState());
    }

    @Test
    public void withoutAReaderNothingConnects() {
        openReader("HUAWEI FreeBuds");
        // Waiting until the loop sleeps gives the screen time to log before the assertions run.
        readLoop();
        assertTrue(printed().contains("蓝牙：----------------HUAWEI FreeBuds\nBluetooth null"));
        assertFalse(printed().contains("蓝牙连接"));
        assertFalse(printed().contains("姓名"));
        assertEquals(BtReadClient.STATE_DISCONNECTED, BtReadClient.getInstance().getBtState());
    }
}
