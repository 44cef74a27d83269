/*
 * Reply holder with an integer code, info text and a list of entries, each pairing a tid with a
 * name, both kept as strings.
 */
package com.fennetra.what.app.enter.bean;

import java.util.List;

public class UpTicketDataListBean {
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
        private String name;

        public String getTid() {
            return tid;
        }

        public String getName() {
            return name;
        }
    }
}
