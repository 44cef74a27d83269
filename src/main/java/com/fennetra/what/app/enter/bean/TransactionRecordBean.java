/*
 * Read-only holder of a reply in three levels. The top has an integer code, info text and a list
 * of groups. Each group has a time text and its own list of records. Every value below the top is
 * kept as text, including money and status, so callers must parse it before doing sums or
 * comparisons.
 */
package com.fennetra.what.app.enter.bean;

import java.util.List;

public class TransactionRecordBean {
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
        private String time;
        private List<InfoBean> info;

        public String getTime() {
            return time;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        /**
         * One record. Its fields have no setters or constructor, so they stay null unless filled
         * reflectively, and every getter may return null.
         */
        public static class InfoBean {
            private String id;
            private String message;
            private String time;
            private String money;
            private String status;
            private String ordertype;

            public String getId() {
                return id;
            }

            public String getMessage() {
                return message;
            }

            public String getTime() {
                return time;
            }

            public String getMoney() {
                return money;
            }

            public String getStatus() {
                return status;
            }

            public String getOrdertype() {
                return ordertype;
            }
        }
    }
}
