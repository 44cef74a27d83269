/*
 * Holds a code, an info string and a list of titled entries, each carrying its own list of
 * TypeList records. Reading it takes two steps: getData() gives the outer list and each entry's
 * getType_list() gives the inner one.
 */
package com.fennetra.what.app.enter.bean;

import java.util.List;

public class FreeItemBean {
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
        private String title;
        private List<TypeList> type_list;

        public String getTitle() {
            return title;
        }

        public List<TypeList> getType_list() {
            return type_list;
        }

        public static class TypeList {
            private String ticket_class;
            private String ticket_name;
            /**
             * Both counts are int, so an unset count holds 0 and can't be told apart from a real
             * zero.
             */
            private int total_stock;
            private int yy_num;

            public String getTicket_class() {
                return ticket_class;
            }

            public String getTicket_name() {
                return ticket_name;
            }

            public int getTotal_stock() {
                return total_stock;
            }

            public int getYy_num() {
                return yy_num;
            }
        }
    }
}
