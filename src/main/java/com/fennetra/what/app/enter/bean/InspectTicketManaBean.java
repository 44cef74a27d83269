/*
 * Holds a reply of code, info and a list of DataBean entries. Each entry has an id, a status, a
 * UserBean of three strings and a list of MzBean. Each MzBean's ticket items hold a class name and
 * a BuyTicCountBean with a single count. The ticket nesting mirrors the one in InspectTicketBean
 * but uses its own classes, so objects of one can't stand in for the other.
 */
package com.fennetra.what.app.enter.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InspectTicketManaBean {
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
        private String id;
        private String status;
        private UserBean user;
        private List<MzBean> mz;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        /**
         * The only setter in the bean, so status is the one field that can be changed in place
         * after the list is built; every other value stays as first filled.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public UserBean getUser() {
            return user;
        }

        public List<MzBean> getMz() {
            return mz;
        }

        public static class UserBean {
            private String avatar;
            private String nickname;
            private String phone;

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPhone() {
                return phone;
            }
        }

        public static class MzBean {
            private List<TicketInfoBean> ticket_info;

            public List<TicketInfoBean> getTicket_info() {
                return ticket_info;
            }

            public static class TicketInfoBean {
                /**
                 * As in the other ticket beans, the annotation maps the keyword key "class" onto
                 * classX.
                 */
                @SerializedName("class")
                private String classX;
                private BuyTicCountBean buy_tic_count;

                public String getClassX() {
                    return classX;
                }

                public BuyTicCountBean getBuy_tic_count() {
                    return buy_tic_count;
                }

                public static class BuyTicCountBean {
                    private String yiyan;

                    public String getYiyan() {
                        return yiyan;
                    }
                }
            }
        }
    }
}
