package com.fennetra.what.app.enter.model;

import org.litepal.crud.DataSupport;

/**
 * Offline counters of one ticket type.
 */
public class TicketNum extends DataSupport {
    private long id;  // row id, set by the store on save
    private String name;  // ticket type name
    private int carshnum;  // tickets cached
    private int successnum;  // checked
    private int failnum;  // refused on upload

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCarshnum() {
        return carshnum;
    }

    public void setCarshnum(int carshnum) {
        this.carshnum = carshnum;
    }

    public int getSuccessnum() {
        return successnum;
    }

    public void setSuccessnum(int successnum) {
        this.successnum = successnum;
    }

    public int getFailnum() {
        return failnum;
    }

    public void setFailnum(int failnum) {
        this.failnum = failnum;
    }
}
