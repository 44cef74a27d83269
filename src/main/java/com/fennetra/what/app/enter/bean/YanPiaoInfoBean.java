/*
 * Holds a single string id with a getter and no setter.
 */
package com.fennetra.what.app.enter.bean;

public class YanPiaoInfoBean {
    private String id;

    public String getId() {
        return id;
    }
}
