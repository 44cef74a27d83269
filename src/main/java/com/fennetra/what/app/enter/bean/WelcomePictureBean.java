/*
 * Reply holder with an integer code and a single string as data.
 */
package com.fennetra.what.app.enter.bean;

public class WelcomePictureBean {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
