/*
 * Holds a response with a code, a message and a list of Data rows. Each row keeps its values as
 * Strings, except step, which is a nested Step object.
 */
package com.melleno.roujiaosuo.data.entity;

import java.util.List;

public class MallResult {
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
     * amount, price and dollar are Strings, so arithmetic on them needs parsing first, and an
     * absent key yields null rather than zero.
     */
    public static class Data {
        private String amount;
        private String cangku;
        private String chandi;
        private String changh;
        private String dollar;
        private String ifpro;
        private String itemid;
        private String price;
        private Step step;
        private String title;
        private String unit;
        private String zhut;

        public String getAmount() {
            return amount;
        }

        public String getCangku() {
            return cangku;
        }

        public String getChandi() {
            return chandi;
        }

        public String getChangh() {
            return changh;
        }

        public String getDollar() {
            return dollar;
        }

        /**
         * Returns ifpro as the raw String from the payload; no flag parsing happens here.
         */
        public String getIfpro() {
            return ifpro;
        }

        public String getItemid() {
            return itemid;
        }

        public String getPrice() {
            return price;
        }

        /**
         * Returns the nested Step as stored, which is null when the row has none.
         */
        public Step getStep() {
            return step;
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
}
