/*
 * Holds a code and info like the other reply beans, but its data is a plain String, not a nested
 * object.
 */
package com.fennetra.what.app.enter.bean;

public class ResultBean {
    private int code;
    private String info;
    private String data;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public String getData() {
        return data;
    }
}
