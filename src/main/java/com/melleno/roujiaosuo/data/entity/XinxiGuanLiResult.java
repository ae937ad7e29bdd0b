/*
 * Holds a status code, a message and a list of item entries. Each entry mixes read-only text
 * fields with two booleans, del and select, that have setters. A list screen can therefore mark
 * entries in place while the rest of each entry stays as received.
 */
package com.melleno.roujiaosuo.data.entity;

import java.util.List;

public class XinxiGuanLiResult {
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

    public static class Data {
        private String amount;
        private String cangku;
        private String catname;
        private String chandi;
        /**
         * Has a setter, so it can change after loading; it starts false when the source leaves it
         * out.
         */
        private boolean del;
        private String edittime;
        private String hits;
        private String itemid;
        /**
         * mypostion is used as spelled, and its getter has the same spelling.
         */
        private String mypostion;
        /**
         * Price, amount and hits are all text, not numbers.
         */
        private String price;
        /**
         * Like del, this can be set and is false until set, so a selection lasts only as long as
         * this object.
         */
        private boolean select;
        private String status;
        private String thumb;
        private String title;
        private String unit;

        public String getAmount() {
            return amount;
        }

        public String getCangku() {
            return cangku;
        }

        public String getCatname() {
            return catname;
        }

        public String getChandi() {
            return chandi;
        }

        public boolean isDel() {
            return del;
        }

        public void setDel(boolean del) {
            this.del = del;
        }

        public String getEdittime() {
            return edittime;
        }

        public String getHits() {
            return hits;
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

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getStatus() {
            return status;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public String getUnit() {
            return unit;
        }
    }
}
