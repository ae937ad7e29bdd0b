/*
 * Holds a response with code and one DataBean of six read-only text fields; unlike
 * FaPiaoListResult it carries no msg field.
 */
package com.melleno.roujiaosuo.data.entity;

public class FaPiaoXQResult {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The field and its getter are spelled acount, and postcode is kept as text, so leading
         * zeros survive.
         */
        private String acount;
        private String address;
        private String mobile;
        private String postcode;
        private String telephone;
        private String truename;

        public String getAcount() {
            return acount;
        }

        public String getAddress() {
            return address;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPostcode() {
            return postcode;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getTruename() {
            return truename;
        }
    }
}
