/*
 * Holds a code, an info string and a DataBean of five strings, with getters only.
 */
package com.fennetra.what.app.enter.bean;

public class MyPersonalBean {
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
        private String avatar;
        private String nickname;
        private String sex;
        private String age;
        private String signed;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSex() {
            return sex;
        }

        /**
         * Age is a String, not a number, so any arithmetic needs parsing, and a missing age reads
         * as null.
         */
        public String getAge() {
            return age;
        }

        public String getSigned() {
            return signed;
        }
    }
}
