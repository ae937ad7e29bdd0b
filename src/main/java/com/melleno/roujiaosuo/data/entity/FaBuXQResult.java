/*
 * Holds a detail response of code, msg and one Data record. Data has eleven base text fields plus
 * six more for leixing, chandiname, cangku, cangkuname, content and a thumbs list, all read-only
 * through getters. Fields absent from the source stay null.
 */
package com.melleno.roujiaosuo.data.entity;

import java.util.List;

public class FaBuXQResult {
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
        private String amount;
        private String catid;
        private String catname;
        private String chandi;
        private String mypostion;
        /**
         * mypostion and mypostionname, like chandi and chandiname, are held as independent
         * strings; nothing here keeps a pair consistent.
         */
        private String mypostionname;
        private String price;
        private String title;
        private String unit;
        private String xxyq;
        /**
         * This type uses zhut, while CaiGouResult and CaiGouXQResult use zhut2; they are separate
         * fields.
         */
        private String zhut;

        public String getAmount() {
            return amount;
        }

        public String getCatid() {
            return catid;
        }

        public String getCatname() {
            return catname;
        }

        public String getChandi() {
            return chandi;
        }

        public String getMypostion() {
            return mypostion;
        }

        public String getMypostionname() {
            return mypostionname;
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

        public String getZhut() {
            return zhut;
        }

        // The supply detail (mysell_api "show") also carries these, read by ReleaseSupplyAty.
        private String leixing;
        private String chandiname;
        private String cangku;
        private String cangkuname;
        private String content;
        /**
         * getThumbs hands back the stored list itself, so a caller's edits change this record; it
         * is null when the source lacks it.
         */
        private List<String> thumbs;

        public String getLeixing() {
            return leixing;
        }

        public String getChandiname() {
            return chandiname;
        }

        public String getCangku() {
            return cangku;
        }

        public String getCangkuname() {
            return cangkuname;
        }

        public String getContent() {
            return content;
        }

        public List<String> getThumbs() {
            return thumbs;
        }
    }
}
