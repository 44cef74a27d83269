/*
 * Holds a reply of code, info and one DataBean that nests three levels down. DataBean has an int
 * type and a list of MzBean. Each MzBean has seven strings, two int flags and a list of
 * TicketInfoBean. Each TicketInfoBean pairs a class name with one BuyTicCountBean of three count
 * strings. Every nested class is static, so each can be built without an outer instance.
 */
package com.fennetra.what.app.enter.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InspectTicketBean {
    private int code;
    private String info;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int type;
        private List<MzBean> mz;

        public int getType() {
            return type;
        }

        public List<MzBean> getMz() {
            return mz;
        }

        public static class MzBean {
            private String mz_id;
            private String title;
            private String head;
            private String local;
            private String s_time;
            private String e_time;
            private String status;
            /**
             * These two are int and hold 0 when unset, unlike status just above, which is a String
             * and stays null.
             */
            private int is_open;
            private int free_status;
            private List<TicketInfoBean> ticket_info;

            public String getMz_id() {
                return mz_id;
            }

            public String getTitle() {
                return title;
            }

            public String getHead() {
                return head;
            }

            public String getLocal() {
                return local;
            }

            public String getS_time() {
                return s_time;
            }

            public String getE_time() {
                return e_time;
            }

            public String getStatus() {
                return status;
            }

            public int getIs_open() {
                return is_open;
            }

            public int getFree_status() {
                return free_status;
            }

            public List<TicketInfoBean> getTicket_info() {
                return ticket_info;
            }

            public static class TicketInfoBean {
                /**
                 * The JSON key "class" is a Java keyword and can't name a field, so this Gson
                 * annotation maps it onto classX. Removing the annotation would make Gson look for
                 * a "classX" key and leave the field null.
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
                    /**
                     * All three counts are Strings rather than numbers, so any sum or comparison
                     * needs parsing first, and an absent count stays null.
                     */
                    private String yishou;
                    private String yiyan;
                    private String cancel;

                    public String getYishou() {
                        return yishou;
                    }

                    public String getYiyan() {
                        return yiyan;
                    }

                    public String getCancel() {
                        return cancel;
                    }
                }
            }
        }
    }
}
