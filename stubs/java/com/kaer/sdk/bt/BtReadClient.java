/*
 * Stand-in for the Kaer ID-card SDK's Bluetooth reader client (a device no registry serves). It
 * connects only to a bonded Bluetooth device's address. readCert() then returns the card given to
 * setCard(), else the one in ${stub.dir}/idcard.properties (keys name, sex, number, address), read
 * at each call; with no connection or no card it returns an item with retCode READ_FAILED.
 */
package com.kaer.sdk.bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.kaer.sdk.IDCardItem;
import com.kaer.sdk.OnClientCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

public class BtReadClient {
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTED = 2;
    public static final int READ_FAILED = 186;

    private static final BtReadClient INSTANCE = new BtReadClient();
    private static IDCardItem card;

    private OnClientCallback clientCallback;
    private OnBluetoothListener bluetoothListener;
    private boolean log;
    private int state = STATE_DISCONNECTED;

    public static BtReadClient getInstance() {
        return INSTANCE;
    }

    /** Sets the card that the reader holds; null goes back to idcard.properties. */
    public static void setCard(IDCardItem item) {
        card = item;
    }

    public void setClientCallback(OnClientCallback callback) {
        clientCallback = callback;
    }

    public void setBluetoothListener(OnBluetoothListener listener) {
        bluetoothListener = listener;
    }

    public void enableLog(boolean enable) {
        log = enable;
    }

    /** The card-decoding service's address and login: unused, as this client reads the card itself. */
    public void setReadParams(String url, String account, String password) {
    }

    public int getBtState() {
        return state;
    }

    public boolean connectBt(BluetoothDevice device) {
        return device != null && connectBt(device.getAddress());
    }

    /** Connects when the address is that of a bonded device; reports to both listeners. */
    public boolean connectBt(String address) {
        boolean connected = false;
        for (BluetoothDevice device : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
            connected |= device.getAddress().equals(address);
        }
        int newState = connected ? STATE_CONNECTED : STATE_DISCONNECTED;
        if (newState != state) {
            state = newState;
            if (clientCallback != null) {
                clientCallback.onConnectChange(state);
            }
        }
        if (bluetoothListener != null) {
            bluetoothListener.connectResult(connected);
        }
        if (log) {
            System.out.println("BtReadClient connect " + address + ": " + connected);
        }
        return connected;
    }

    public IDCardItem readCert(int protocolType) {
        if (state != STATE_CONNECTED) {
            return new IDCardItem(READ_FAILED);
        }
        if (card != null) {
            return card;
        }
        File file = new File(System.getProperty("stub.dir"), "idcard.properties");
        if (!file.isFile()) {
            return new IDCardItem(READ_FAILED);
        }
        Properties properties = new Properties();
        try {
            Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
            properties.load(reader);
            reader.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        IDCardItem item = new IDCardItem();
        item.partyName = properties.getProperty("name");
        item.gender = properties.getProperty("sex");
        item.certNumber = properties.getProperty("number");
        item.certAddress = properties.getProperty("address");
        return item;
    }
}
