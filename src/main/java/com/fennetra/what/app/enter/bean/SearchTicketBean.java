/*
 * Holds a code, info and a list of order entries. Each order mixes int and String fields and
 * carries its own list of BuyTicket items. Both levels keep money as text.
 */
package com.fennetra.what.app.enter.bean;

import java.util.List;

public class SearchTicketBean {
    private int code;
    private String info;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String order_trade_no;
        private String add_time;
        private String status;
        /**
         * The count is stored apart from the buyTicket list, and nothing here ties the two
         * together, so count and the list's size can differ.
         */
        private int count;
        /**
         * Money is held as a String here and in BuyTicket, so summing orders or items needs
         * parsing first, and an unset amount is null.
         */
        private String total_money;
        private List<BuyTicket> buyTicket;

        public int getId() {
            return id;
        }

        public String getOrder_trade_no() {
            return order_trade_no;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getStatus() {
            return status;
        }

        public int getCount() {
            return count;
        }

        public String getTotal_money() {
            return total_money;
        }

        public List<BuyTicket> getBuyTicket() {
            return buyTicket;
        }

        public static class BuyTicket {
            /**
             * Both ints in a BuyTicket hold 0 when unset. The order's status, by contrast, is a
             * String that stays null.
             */
            private int id;
            private String ticket_name;
            private String money;
            private String ticket_times;
            private int type;
            private String use_time;

            public int getId() {
                return id;
            }

            public String getTicket_name() {
                return ticket_name;
            }

            public String getMoney() {
                return money;
            }

            public String getTicket_times() {
                return ticket_times;
            }

            public int getType() {
                return type;
            }

            public String getUse_time() {
                return use_time;
            }
        }
    }
}
