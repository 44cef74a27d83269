/*
 * Stand-in for the Kaer ID-card SDK's IDCardItem: one card read, or the failure code of a read.
 */
package com.kaer.sdk;

public class IDCardItem {
    /** 1 for a card read; BtReadClient.READ_FAILED when there was no connection or no card. */
    public int retCode;
    public String partyName;
    public String gender;
    public String certNumber;
    public String certAddress;

    public IDCardItem() {
        retCode = 1;
    }

    public IDCardItem(int retCode) {
        this.retCode = retCode;
    }
}
