/*
 * Read-only reply holder with an integer code, info text and one nested object. That object holds
 * three strings, weixin, zhifu and yu, plus a further bank object of bank_name and bank_num. Any
 * level stays null unless filled, so check getData() and getBank() before reading through them.
 */
package com.fennetra.what.app.enter.bean;

public class WithdrawalsInfoBean {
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
        private String weixin;
        private String zhifu;
        private String yu;
        private BankBean bank;

        public String getWeixin() {
            return weixin;
        }

        public String getZhifu() {
            return zhifu;
        }

        public String getYu() {
            return yu;
        }

        public BankBean getBank() {
            return bank;
        }

        public static class BankBean {
            private String bank_name;
            private String bank_num;

            public String getBank_name() {
                return bank_name;
            }

            public String getBank_num() {
                return bank_num;
            }
        }
    }
}
