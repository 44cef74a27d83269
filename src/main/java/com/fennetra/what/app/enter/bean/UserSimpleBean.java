/*
 * Read-only reply holder with an integer code, info text and one nested object of id, nickname,
 * avatar and phone, all strings.
 */
package com.fennetra.what.app.enter.bean;

public class UserSimpleBean {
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

    /**
     * The id is a string, not a number, so compare it with equals rather than ==.
     */
    public static class DataBean {
        private String id;
        private String nickname;
        private String avatar;
        private String phone;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPhone() {
            return phone;
        }
    }
}
