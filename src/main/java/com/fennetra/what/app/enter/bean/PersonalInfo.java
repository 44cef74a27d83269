/*
 * Holds a code, an info string and a DataBean with just a nickname and an avatar, a subset of the
 * fields in MyPersonalBean's DataBean.
 */
package com.fennetra.what.app.enter.bean;

public class PersonalInfo {
    private int code;
    private String info;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        private String avatar;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
