/*
 * Read-only reply holder with an integer code, info text and one nested record of seven strings:
 * order_no, money, end_money, type, account, status and time.
 */
package com.fennetra.what.app.enter.bean;

public class WithdrawalsDeatilsBean {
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
     * The amounts and status are text, so convert them before any sum or comparison. The getters
     * keep the fields' underscore names.
     */
    public static class DataBean {
        private String order_no;
        private String money;
        private String end_money;
        private String type;
        private String account;
        private String status;
        private String time;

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

        public String getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }
    }
}
