/*
 * Holds a response whose Data groups three records: Info with text profile fields, Power with text
 * and image-list fields, and Result with counts and times. Callers walk getData() then getInfo(),
 * getPower() or getResult(); any level can be null when absent. All four nested classes are
 * read-only siblings at the top level.
 */
package com.melleno.roujiaosuo.data.entity;

import java.util.ArrayList;

public class DianPuResult {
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

    public static class Data {
        private Info info;
        private Power power;
        private Result result;

        public Info getInfo() {
            return info;
        }

        public Power getPower() {
            return power;
        }

        public Result getResult() {
            return result;
        }
    }

    public static class Info {
        private String address;
        private String ava_img;
        private String business;
        private String capital;
        private String company;
        private String mobile;
        private String mode;
        private String pubsell;
        private String regyear;
        private String truename;
        private String userid;
        /**
         * Info fields are all strings, including userid and regyear, so comparisons are by text
         * unless the caller parses them.
         */
        private String username;

        public String getAddress() {
            return address;
        }

        public String getAva_img() {
            return ava_img;
        }

        public String getBusiness() {
            return business;
        }

        public String getCapital() {
            return capital;
        }

        public String getCompany() {
            return company;
        }

        public String getMobile() {
            return mobile;
        }

        public String getMode() {
            return mode;
        }

        public String getPubsell() {
            return pubsell;
        }

        public String getRegyear() {
            return regyear;
        }

        public String getTruename() {
            return truename;
        }

        public String getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }
    }

    public static class Power {
        private String cominfo;
        /**
         * The three lists are declared as ArrayList rather than List, so whatever fills them must
         * supply that concrete type; getters hand back the stored list itself, not a copy, so a
         * caller's edits change this object.
         */
        private ArrayList<String> thumb1s;
        private ArrayList<String> thumb2s;
        private ArrayList<String> thumbs;
        /**
         * thumbs_0, thumbs_1 and thumbs_2 are separate text fields held apart from the thumbs
         * list; nothing here keeps them in step.
         */
        private String thumbs_0;
        private String thumbs_1;
        private String thumbs_2;

        public String getCominfo() {
            return cominfo;
        }

        public ArrayList<String> getThumb1s() {
            return thumb1s;
        }

        public ArrayList<String> getThumb2s() {
            return thumb2s;
        }

        public ArrayList<String> getThumbs() {
            return thumbs;
        }

        public String getThumbs_0() {
            return thumbs_0;
        }

        public String getThumbs_1() {
            return thumbs_1;
        }

        public String getThumbs_2() {
            return thumbs_2;
        }
    }

    public static class Result {
        /**
         * fav is an int and so reads 0 when unset, while the other Result fields, telcount
         * included, are strings that read null.
         */
        private int fav;
        private String favorite;
        private String history;
        private String regtime;
        private String telcount;

        public int getFav() {
            return fav;
        }

        public String getFavorite() {
            return favorite;
        }

        public String getHistory() {
            return history;
        }

        public String getRegtime() {
            return regtime;
        }

        public String getTelcount() {
            return telcount;
        }
    }
}
