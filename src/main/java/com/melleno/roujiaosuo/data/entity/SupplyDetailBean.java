/*
 * Holds a detail response: a status code, a message and a data object that pairs one Result record
 * with one Userinfo record. The classes expose only getters and have no constructors that set
 * anything, so every value arrives by reflection into the private fields. Anything missing reads
 * as null, or as 0 for fav. Callers reach the record through getData().getResult(), so a null data
 * object stops that chain before any field can be read.
 */
package com.melleno.roujiaosuo.data.entity;

public class SupplyDetailBean {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Wrapper under data; either of its two parts may be null when the source leaves it out.
     */
    public static class DataBean {
        private Result result;
        private Userinfo userinfo;

        public Result getResult() {
            return result;
        }

        public Userinfo getUserinfo() {
            return userinfo;
        }
    }

    /**
     * Every value in this record, price and amount included, is kept as text, so callers must
     * parse any number themselves.
     */
    public static class Result {
        private String amount;
        private String cangku;
        private String catid;
        private String chandi;
        private String content;
        private String edittime;
        /**
         * The only numeric field here, so an absent value reads as 0, not null.
         */
        private int fav;
        private String price;
        private String shareurl;
        /**
         * thumb and thumb1 to thumb4 are five separate fields, not a list, so a caller that wants
         * all of them must read each getter.
         */
        private String thumb;
        private String thumb1;
        private String thumb2;
        private String thumb3;
        private String thumb4;
        private String title;
        private String unit;
        private String zhut;

        public String getAmount() {
            return amount;
        }

        public String getCangku() {
            return cangku;
        }

        public String getCatid() {
            return catid;
        }

        public String getChandi() {
            return chandi;
        }

        public String getContent() {
            return content;
        }

        public String getEdittime() {
            return edittime;
        }

        public int getFav() {
            return fav;
        }

        public String getPrice() {
            return price;
        }

        public String getShareurl() {
            return shareurl;
        }

        public String getThumb() {
            return thumb;
        }

        public String getThumb1() {
            return thumb1;
        }

        public String getThumb2() {
            return thumb2;
        }

        public String getThumb3() {
            return thumb3;
        }

        public String getThumb4() {
            return thumb4;
        }

        public String getTitle() {
            return title;
        }

        public String getUnit() {
            return unit;
        }

        public String getZhut() {
            return zhut;
        }
    }

    /**
     * Record paired with Result inside DataBean; all nine fields are strings and read as null when
     * absent.
     */
    public static class Userinfo {
        private String ava_img;
        private String intactcom;
        private String mobile;
        private String pubsell;
        private String telcount;
        private String truename;
        private String username;
        private String vcompany;
        private String vtruename;

        public String getAva_img() {
            return ava_img;
        }

        public String getIntactcom() {
            return intactcom;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPubsell() {
            return pubsell;
        }

        public String getTelcount() {
            return telcount;
        }

        public String getTruename() {
            return truename;
        }

        public String getUsername() {
            return username;
        }

        public String getVcompany() {
            return vcompany;
        }

        public String getVtruename() {
            return vtruename;
        }
    }
}
