/*
 * Holds one response made of a code string, a message string and a list of Data rows. Nothing in
 * the class assigns its private fields, so they stay null unless filled reflectively, and callers
 * read them only through the getters.
 */
package com.melleno.roujiaosuo.data.entity;

import java.util.List;

public class GongYingResult {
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
     * Every field is a String, including price, so a caller must parse price itself and handle
     * null whenever a key is absent from the payload.
     */
    public static class Data {
        private String cangku;
        private String chandi;
        private String edittime;
        private String itemid;
        private String leixing2;
        private String price;
        private String title;
        private String truename;
        private String unit;

        public String getCangku() {
            return cangku;
        }

        public String getChandi() {
            return chandi;
        }

        public String getEdittime() {
            return edittime;
        }

        public String getItemid() {
            return itemid;
        }

        public String getLeixing2() {
            return leixing2;
        }

        public String getPrice() {
            return price;
        }

        public String getTitle() {
            return title;
        }

        public String getTruename() {
            return truename;
        }

        public String getUnit() {
            return unit;
        }
    }
}
