/*
 * Read-only holder of a reply: an integer code and a list of entries that each carry just a name,
 * with no setters.
 */
package com.fennetra.what.app.enter.bean;

import java.util.List;

public class TicketTypeBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
