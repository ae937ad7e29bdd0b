/*
 * Holds a response with a code, a message and one Data object describing a single address.
 */
package com.melleno.roujiaosuo.data.entity;

public class OneAddressXiangQingResult {
    private String code;
    private String msg;
    private Data data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    /**
     * Holds areaid beside areaname and the free-text address. areaid is a String, so a caller
     * comparing it with an int must convert it first.
     */
    public static class Data {
        private String address;
        private String areaid;
        private String areaname;
        private String mobile;
        private String truename;

        public String getAddress() {
            return address;
        }

        public String getAreaid() {
            return areaid;
        }

        public String getAreaname() {
            return areaname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getTruename() {
            return truename;
        }
    }
}
