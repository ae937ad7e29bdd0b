/*
 * Holds a response of code, msg and a list of Data rows. Each row mixes read-only text fields with
 * two booleans, del and select, the only fields with setters, so calling code can flip them on a
 * row after it is built. A row also carries a Step object returned as-is by getStep.
 */
package com.melleno.roujiaosuo.data.entity;

import java.util.List;

public class CollectResult {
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
        private String ava_img;
        private String business;
        private String cangku;
        private String chandi;
        private String company;
        /**
         * Defaults to false until setDel is called or the row is filled from outside.
         */
        private boolean del;
        private String fromid;
        private String itemid;
        private String mypostion;
        private String price;
        private String regtime;
        /**
         * Like del, defaults to false; setSelect changes one row only, so selecting every row
         * means looping over the list from getData.
         */
        private boolean select;
        private String status;
        private Step step;
        private String thumb;
        private String title;
        private String truename;
        private String unit;
        private String username;
        private String vcompany;
        private String vtruename;
        private String zhut2;

        public String getAva_img() {
            return ava_img;
        }

        public String getBusiness() {
            return business;
        }

        public String getCangku() {
            return cangku;
        }

        public String getChandi() {
            return chandi;
        }

        public String getCompany() {
            return company;
        }

        public boolean isDel() {
            return del;
        }

        /**
         * Writes only this row's flag; no other row and not the outer result is touched.
         */
        public void setDel(boolean del) {
            this.del = del;
        }

        public String getFromid() {
            return fromid;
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

        public String getRegtime() {
            return regtime;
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

        /**
         * Returns the stored Step reference itself, so changes made through it are seen by every
         * holder of this row.
         */
        public Step getStep() {
            return step;
        }

        public String getThumb() {
            return thumb;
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

        public String getUsername() {
            return username;
        }

        public String getVcompany() {
            return vcompany;
        }

        public String getVtruename() {
            return vtruename;
        }

        public String getZhut2() {
            return zhut2;
        }
    }
}
