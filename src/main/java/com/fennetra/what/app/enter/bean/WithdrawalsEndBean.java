/*
 * Reply holder with an integer code and one nested record of five strings. It has the fields of
 * WithdrawalsDeatilsBean's record minus status and time, and it carries no info text.
 */
package com.fennetra.what.app.enter.bean;

public class WithdrawalsEndBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Both amounts are text and need parsing before use.
     */
    public static class DataBean {
        private String order_no;
        private String money;
        private String end_money;
        private String type;
        private String account;

        public String getOrder_no() {
            return order_no;
        }

        public String getMoney() {
            return money;
        }

        public String getEnd_money() {
            return end_money;
        }

        public String getType() {
            return type;
        }

        public String getAccount() {
            return account;
        }
    }
}
