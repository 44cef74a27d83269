/*
 * Reply holder with an integer code and an integer data value.
 */
package com.fennetra.what.app.enter.bean;

public class TypeDataBean {
    private int code;
    private int data;

    public int getCode() {
        return code;
    }

    public int getData() {
        return data;
    }
}
