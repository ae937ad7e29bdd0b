/*
 * Holds a response of code, msg and a list of Data rows, each with seventeen text fields and one
 * boolean, dingJin, all read-only through getters.
 */
package com.melleno.roujiaosuo.data.entity;

import java.util.List;

public class DingDanResult {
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
        private String addtime;
        /**
         * A primitive boolean: false when unset, so a missing value reads the same as false; its
         * getter is isDingJin, in the boolean getter form.
         */
        private boolean dingJin;
        /**
         * goodsNumber, goodsPrice, money, orderPrice and payedMoney are strings, so any sum or
         * comparison needs parsing by the caller.
         */
        private String goodsNumber;
        private String goodsPrice;
        private String itemid;
        private String money;
        /**
         * mstatus and status are two separate text fields; nothing here relates them.
         */
        private String mstatus;
        private String number;
        private String orderNo;
        private String orderPrice;
        private String payType;
        private String payedMoney;
        private String retainstr;
        private String status;
        private String thumb;
        private String title;
        private String unit;
        private String yunFei;

        public String getAddtime() {
            return addtime;
        }

        public boolean isDingJin() {
            return dingJin;
        }

        public String getGoodsNumber() {
            return goodsNumber;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public String getItemid() {
            return itemid;
        }

        public String getMoney() {
            return money;
        }

        public String getMstatus() {
            return mstatus;
        }

        public String getNumber() {
            return number;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderPrice() {
            return orderPrice;
        }

        public String getPayType() {
            return payType;
        }

        public String getPayedMoney() {
            return payedMoney;
        }

        public String getRetainstr() {
            return retainstr;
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

        public String getYunFei() {
            return yunFei;
        }
    }
}
