/*
 * Holds a code, an info string and a DataBean with a balance string and an int flag.
 */
package com.fennetra.what.app.enter.bean;

public class MyWalletBean {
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
        private String balance;
        /**
         * An int, so it holds 0 when unset, while balance is a String that needs parsing before
         * use.
         */
        private int pay_password;

        public String getBalance() {
            return balance;
        }

        public int getPay_password() {
            return pay_password;
        }
    }
}
