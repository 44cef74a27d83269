/*
 * Stored row for one refused upload, saved through LitePal's DataSupport base; the plain getters
 * and setters carry the data.
 */
package com.fennetra.what.app.enter.model;

import org.litepal.crud.DataSupport;

/**
 * A checked ticket the server refused on upload.
 */
public class TicketUpFailRecord extends DataSupport {
    /**
     * No id field is declared here, unlike TicketInfo and TicketNum. The tid is what ties the row
     * to a ticket.
     */
    private String tid;
    private String name;  // ticket type name
    private String reason;
    private String time;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
