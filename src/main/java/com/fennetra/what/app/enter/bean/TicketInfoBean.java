/*
 * Holds a code, info and a list of entries of four strings each.
 */
package com.fennetra.what.app.enter.bean;

import java.util.List;

public class TicketInfoBean {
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
        private String tid;
        /**
         * This inner code is a String and is separate from the outer int code, so getCode() on the
         * bean and getData().get(i).getCode() read different values.
         */
        private String code;
        private String name;
        private String type;

        public String getTid() {
            return tid;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }
}
