/*
 * Holds a code and one DataBean of six strings: a phone, unionid and nick pairs for qq and weixin,
 * and a weibo_unionid with no nick beside it.
 */
package com.fennetra.what.app.enter.bean;

public class SettingBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String phone;
        /**
         * Each unionid is a bare String, null unless set, with no flag next to it.
         */
        private String qq_unionid;
        private String qq_nick;
        private String weixin_unionid;
        private String weixin_nick;
        private String weibo_unionid;

        public String getPhone() {
            return phone;
        }

        public String getQq_unionid() {
            return qq_unionid;
        }

        public String getQq_nick() {
            return qq_nick;
        }

        public String getWeixin_unionid() {
            return weixin_unionid;
        }

        public String getWeixin_nick() {
            return weixin_nick;
        }

        public String getWeibo_unionid() {
            return weibo_unionid;
        }
    }
}
