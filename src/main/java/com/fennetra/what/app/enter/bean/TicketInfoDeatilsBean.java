/*
 * Holds a code, info and a DataBeanXXX that groups three sections: direct, proxy and otherproxy.
 * Each section is an int type plus a list of entries. The proxy and otherproxy entries are empty
 * subclasses of DirectBean.DataBean, so all three lists carry the same classX and buy_tic_count
 * fields and can be read as DirectBean.DataBean. Their counts use the top-level BuyTicCountBean.
 */
package com.fennetra.what.app.enter.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TicketInfoDeatilsBean {
    private int code;
    private String info;
    private DataBeanXXX data;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public DataBeanXXX getData() {
        return data;
    }

    public static class DataBeanXXX {
        private DirectBean direct;
        private ProxyBean proxy;
        private OtherproxyBean otherproxy;

        public DirectBean getDirect() {
            return direct;
        }

        public ProxyBean getProxy() {
            return proxy;
        }

        public OtherproxyBean getOtherproxy() {
            return otherproxy;
        }

        public static class DirectBean {
            private int type;
            private List<DataBean> data;

            public int getType() {
                return type;
            }

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {
                /**
                 * The key "class" is a Java keyword, so the annotation maps it onto classX. Both
                 * subclasses inherit the field together with this mapping.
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
            }
        }

        public static class ProxyBean {
            private int type;
            private List<DataBeanX> data;

            public int getType() {
                return type;
            }

            public List<DataBeanX> getData() {
                return data;
            }

            /**
             * Declares no members, so each proxy item has exactly the fields of
             * DirectBean.DataBean, and a field added there shows up here too.
             */
            public static class DataBeanX extends DirectBean.DataBean {
            }
        }

        public static class OtherproxyBean {
            private int type;
            private List<DataBeanXX> data;

            public int getType() {
                return type;
            }

            public List<DataBeanXX> getData() {
                return data;
            }

            public static class DataBeanXX extends DirectBean.DataBean {
            }
        }
    }

    /**
     * Declared at the top level of the bean, not inside a section, so the entries of all three
     * sections share this one class. Its three counts are Strings that need parsing before any
     * arithmetic.
     */
    public static class BuyTicCountBean {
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
