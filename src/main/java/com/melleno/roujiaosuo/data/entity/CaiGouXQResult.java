/*
 * Holds one detail response: code, msg, and a DataBean pairing a Result record with a UserInfo
 * record, read as getData().getResult() or getData().getUserinfo(). Result and UserInfo are
 * siblings of DataBean, not nested in it. All classes are read-only, with getters named after the
 * fields as they stand, underscores included, as in getAva_img.
 */
package com.melleno.roujiaosuo.data.entity;

public class CaiGouXQResult {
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

    public static class DataBean {
        private Result result;
        private UserInfo userinfo;

        public Result getResult() {
            return result;
        }

        public UserInfo getUserinfo() {
            return userinfo;
        }
    }

    /**
     * Result holds twelve fields; all but fav are strings, so amount and price carry no numeric
     * checks here.
     */
    public static class Result {
        private String amount;
        private String catid;
        private String chandi;
        private String edittime;
        /**
         * fav is the only primitive: unset data leaves it 0, never null, so 0 cannot be told apart
         * from a missing value.
         */
        private int fav;
        private String mypostion;
        private String price;
        private String shareurl;
        private String title;
        private String unit;
        private String xxyq;
        private String zhut2;

        public String getAmount() {
            return amount;
        }

        public String getCatid() {
            return catid;
        }

        public String getChandi() {
            return chandi;
        }

        public String getEdittime() {
            return edittime;
        }

        public int getFav() {
            return fav;
        }

        public String getMypostion() {
            return mypostion;
        }

        public String getPrice() {
            return price;
        }

        public String getShareurl() {
            return shareurl;
        }

        public String getTitle() {
            return title;
        }

        public String getUnit() {
            return unit;
        }

        public String getXxyq() {
            return xxyq;
        }

        public String getZhut2() {
            return zhut2;
        }
    }

    /**
     * Every UserInfo field is text, including telcount, so a count must be parsed by the caller.
     */
    public static class UserInfo {
        private String ava_img;
        private String mobile;
        private String pubsell;
        private String telcount;
        private String truename;
        private String username;

        public String getAva_img() {
            return ava_img;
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
    }
}
