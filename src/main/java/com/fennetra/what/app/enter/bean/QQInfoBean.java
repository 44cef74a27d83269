/*
 * Holds a single unionid string, read only through its getter.
 */
package com.fennetra.what.app.enter.bean;

public class QQInfoBean {
    private String unionid;

    public String getUnionid() {
        return unionid;
    }
}
