package com.fennetra.what.app.enter.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.kaer.sdk.IDCardItem;
import com.kaer.sdk.OnClientCallback;
import com.kaer.sdk.bt.BtReadClient;
import com.kaer.sdk.bt.OnBluetoothListener;

import java.util.Set;

/**
 * Reads ID cards through a paired Bluetooth reader. Results are only printed to standard output,
 * with all but the first character of name, number and address starred.
 */
public class BtReadActivity extends BaseActivity implements OnClientCallback, OnBluetoothListener {

    private BluetoothAdapter bluetoothAdapter;
    private BluetoothDevice device;//蓝牙设备对象

    private BtReadClient mBtReadClient;
    private int protocolType = 0;
    // The card-decoding service's address and login for setReadParams.
    private String url, account, password;

    private ReadAsync async;//读卡线程
    private Thread readLoop;//循环读卡线程，页面销毁时结束
    // Registered while the adapter is being switched on; the screen starts over once it is on.
    private BroadcastReceiver adapterOn;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        /**
         *蓝牙是否已打开
         */
        if (!bluetoothAdapter.isEnabled()) {
            // enable() only starts switching the adapter on and returns before it is ready, when
            // no bonded device is listed yet: the screen starts over once the adapter is on.
            adapterOn = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0) == BluetoothAdapter.STATE_ON) {
                        recreate();
                    }
                }
            };
            registerReceiver(adapterOn, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
            bluetoothAdapter.enable();
        }

        /**
         * 初始化 蓝牙读取服务
         */
        mBtReadClient = BtReadClient.getInstance();
        mBtReadClient.setClientCallback(this);
        mBtReadClient.enableLog(true);
        /**
         * 设置读卡参数
         */
        mBtReadClient.setReadParams(url, account, password);

        /**
         * 通过getBondedDevices方法获取已配对的蓝牙设备列表，
         * 按名称中的"KT8003"选出读卡设备
         */
        Set<BluetoothDevice> devices = bluetoothAdapter.getBondedDevices();
        // Names are upper-cased, so the match ignores case. If several bonded devices match, the
        // last one iterated is kept.
        if (devices.size() > 0) {
            for (BluetoothDevice devic : devices) {
                if (!TextUtils.isEmpty(devic.getName())) {
                    if (devic.getName().toUpperCase().contains("KT8003")) {
                        device = devic;
                    }
                    System.out.println("蓝牙：----------------" + devic.getName());
                }
            }
        }
        // loopRead starts straight after selection, independent of the connect() call made from
        // onResume.
        initBluetooth();
        loopRead();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reconnects on every resume while getBtState() reports 0, off the main thread as
        // connecting blocks.
        if (mBtReadClient.getBtState() == 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    connect();
                }
            }).start();
        }
    }

    @Override
    protected void onDestroy() {
        // The read loop ends at its next sleep.
        readLoop.interrupt();
        if (adapterOn != null) {
            unregisterReceiver(adapterOn);
        }
        super.onDestroy();
    }

    /**
     * 读卡Async
     */
    private void readCard() {
        async = new ReadAsync();
        async.execute();
    }

    /**
     * 打印选中的蓝牙设备信息
     */
    private void initBluetooth() {
        if (device != null) {
            System.out.println("initBluetooth " + device.getAddress()
                    + ",device.getName() " + device.getName() + "  ----------------");
        } else {
            System.out.println("Bluetooth " + device + "  ----------------");
        }
    }

    /**
     * 按设备mac地址连接蓝牙读卡设备
     */
    private void connect() {
        System.out.println("开始连接设备---...");
        // With no device selected, nothing connects and no Bluetooth listener is registered.
        if (device == null) {
            return;
        }
        // One connect at a time with the read loop's; none once that one has connected.
        synchronized (mBtReadClient) {
            if (mBtReadClient.getBtState() != 0) {
                return;
            }
            mBtReadClient.setBluetoothListener(this);
            boolean result = mBtReadClient.connectBt(device.getAddress());
            System.out.println(result ? "蓝牙连接成功---" : "蓝牙连接失败---");
        }
    }

    /**
     * The client and Bluetooth callbacks below are empty, so progress and connection changes are
     * ignored.
     */
    @Override
    public void preExcute(long maxProgress) {

    }

    @Override
    public void updateProgress(int progress) {

    }

    @Override
    public void onConnectChange(int state) {

    }

    @Override
    public void connectResult(boolean isConnect) {

    }

    @Override
    public void connectionLost() {

    }

    // 连接一次后每秒读卡，共100次
    private void loopRead() {
        // A background thread connects once (unless onResume's connect got there first), then
        // tries a read every second for 100 rounds, about 100 seconds. If that single connect
        // fails, it only sleeps through the rounds. An interrupt, from onDestroy, ends it.
        readLoop = new Thread(new Runnable() {

            @Override
            public void run() {
                int i = 100;
                boolean connected;
                synchronized (mBtReadClient) {
                    connected = mBtReadClient.getBtState() != 0 || mBtReadClient.connectBt(device);
                }
                while (i > 0) {
                    i--;
                    if (connected) {
                        IDCardItem readCert = mBtReadClient.readCert(protocolType);
                        System.out.println("--------姓名:" + mask(readCert.partyName));
                        System.out.println("--------性别:" + readCert.gender);
                        System.out.println("--------证件号:" + mask(readCert.certNumber));
                        System.out.println("--------住址:" + mask(readCert.certAddress));
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
        readLoop.start();
    }

    /**
     * The field with all but its first character starred, so no whole name, number or address is
     * logged.
     */
    private static String mask(String field) {
        return field == null ? null : field.replaceAll("(?<=.).", "*");
    }


    /**
     * Connects and reads once off the main thread. A failed connection yields new IDCardItem(186)
     * rather than null, so onPostExecute always receives an item.
     */
    class ReadAsync extends AsyncTask<Intent, Integer, IDCardItem> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            System.out.println("--------onPreExecute------------");
        }

        @Override
        protected void onPostExecute(IDCardItem idCardItem) {
            super.onPostExecute(idCardItem);
            System.out.println("--------onPreExecute-------idCardItem-----");
        }

        @Override
        protected IDCardItem doInBackground(Intent... params) {
            IDCardItem idCardItem = null;
            boolean connected = mBtReadClient.connectBt(device);
            if (connected) {
                idCardItem = mBtReadClient.readCert(protocolType);
                System.out.println("--------姓名:" + mask(idCardItem.partyName));
                System.out.println("--------性别:" + idCardItem.gender);
                System.out.println("--------证件号:" + mask(idCardItem.certNumber));
                System.out.println("--------住址:" + mask(idCardItem.certAddress));
            } else {
                idCardItem = new IDCardItem(186);
            }
            return idCardItem;
        }
    }

}
