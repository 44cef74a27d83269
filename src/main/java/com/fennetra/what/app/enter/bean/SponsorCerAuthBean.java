/*
 * Holds a code and one flat DataBean of thirteen strings, with no info field and no nested lists.
 * Every value is read through its own getter, and the class sets none of them.
 */
package com.fennetra.what.app.enter.bean;

public class SponsorCerAuthBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Every field is a String, so an unset value is null rather than an empty string or zero.
         */
        private String brand;
        private String company;
        private String corporation;
        private String z_phone;
        private String qq;
        private String email;
        private String introduce;
        private String z_weibo;
        private String z_number;
        private String logo;
        /**
         * sheng, shi and xian are three separate strings, so code that needs them together has to
         * join them itself.
         */
        private String sheng;
        private String shi;
        private String xian;

        public String getBrand() {
            return brand;
        }

        public String getCompany() {
            return company;
        }

        public String getCorporation() {
            return corporation;
        }

        public String getZ_phone() {
            return z_phone;
        }

        public String getQq() {
            return qq;
        }

        public String getEmail() {
            return email;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getZ_weibo() {
            return z_weibo;
        }

        public String getZ_number() {
            return z_number;
        }

        public String getLogo() {
            return logo;
        }

        public String getSheng() {
            return sheng;
        }

        public String getShi() {
            return shi;
        }

        public String getXian() {
            return xian;
        }
    }
}
