/*
 * Holds a response made of a status code, a message and a list of address entries. Nothing here
 * assigns the fields, so each getter returns null until the private fields are filled
 * reflectively.
 */
package com.melleno.roujiaosuo.data.entity;

import java.util.List;

public class ShouHuoAddressListResult {
    private String code;
    private String msg;
    private List<Data> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * One address entry; all four values are text.
     */
    public static class Data {
        private String address;
        private String itemid;
        private String mobile;
        private String truename;

        public String getAddress() {
            return address;
        }

        public String getItemid() {
            return itemid;
        }

        public String getMobile() {
            return mobile;
        }

        public String getTruename() {
            return truename;
        }
    }
}
