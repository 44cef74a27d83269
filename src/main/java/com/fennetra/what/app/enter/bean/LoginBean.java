/*
 * Holds a code, an info string and a DataBean of uid, key and an int type. ShareLoginBean inherits
 * this whole shape, so a field added here appears in both.
 */
package com.fennetra.what.app.enter.bean;

public class LoginBean {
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
        private String uid;
        private String key;
        private int type;

        public String getUid() {
            return uid;
        }

        public String getKey() {
            return key;
        }

        public int getType() {
            return type;
        }
    }
}
