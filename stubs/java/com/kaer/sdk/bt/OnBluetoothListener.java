/*
 * Stand-in for the Kaer ID-card SDK's OnBluetoothListener: the reader's Bluetooth link.
 */
package com.kaer.sdk.bt;

public interface OnBluetoothListener {

    void connectResult(boolean isConnect);

    void connectionLost();
}
