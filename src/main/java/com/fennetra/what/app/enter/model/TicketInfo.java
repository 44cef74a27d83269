package com.fennetra.what.app.enter.model;

import org.litepal.crud.DataSupport;

/**
 * One offline ticket of an event, stored locally for checking without network.
 */
public class TicketInfo extends DataSupport {
    private long id;  // row id, set by the store on save
    private String code;
    private String name;  // ticket type name
    private String tid;  // ticket id
    private String type;
    private String status;  // "0" unused, "1" checked, "2" upload refused
    private String time;  // check time, yyyy-MM-dd HH:mm:ss

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
