/*
 * Holds an int code and one nested DataBean of four strings; the class has getters only and sets
 * none of its private fields itself.
 */
package com.fennetra.what.app.enter.bean;

public class AccountBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Static, so it can be created without an AccountBean instance.
     */
    public static class DataBean {
        private String name;
        private String phone;
        private String account;
        private String kaihu;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAccount() {
            return account;
        }

        public String getKaihu() {
            return kaihu;
        }
    }
}
