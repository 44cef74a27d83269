/*
 * Holds a code and one DataBean of five strings, with no info field. Unlike the ticket beans that
 * read the JSON key "class", ticket_class here is an ordinary field name and needs no annotation.
 */
package com.fennetra.what.app.enter.bean;

public class ShowMzTicketBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String comiket_title;
        private String ticket_class;
        private String ticket_name;
        private String nickname;
        private String phone;

        public String getComiket_title() {
            return comiket_title;
        }

        public String getTicket_class() {
            return ticket_class;
        }

        public String getTicket_name() {
            return ticket_name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }
    }
}
