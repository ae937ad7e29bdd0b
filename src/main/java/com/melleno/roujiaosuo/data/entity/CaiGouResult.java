/*
 * Holds a response made of code, msg and a list of Data rows, each with nine text fields exposed
 * through getters only. Nothing here converts values, so fields such as price and edittime arrive
 * and leave as strings.
 */
package com.melleno.roujiaosuo.data.entity;

import java.util.List;

public class CaiGouResult {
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
     * Any Data field not filled reads as null, so a caller parsing price or edittime has to handle
     * null first.
     */
    public static class Data {
        private String chandi;
        private String edittime;
        private String itemid;
        private String mypostion;
        private String price;
        private String title;
        private String unit;
        private String xxyq;
        private String zhut2;

        public String getChandi() {
            return chandi;
        }

        public String getEdittime() {
            return edittime;
        }

        public String getItemid() {
            return itemid;
        }

        public String getMypostion() {
            return mypostion;
        }

        public String getPrice() {
            return price;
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
}
