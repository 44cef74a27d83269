/*
 * Stand-in for the Kaer ID-card SDK's OnClientCallback: progress and state of the reader client.
 */
package com.kaer.sdk;

public interface OnClientCallback {

    void preExcute(long maxProgress);

    void updateProgress(int progress);

    void onConnectChange(int state);
}
