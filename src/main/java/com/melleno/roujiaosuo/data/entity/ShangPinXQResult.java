/*
 * Holds a response for one record in detail: data holds an Info with the record's fields and a
 * Kefu of mobile, truename and username. Info, Detailtab and Kefu are declared directly in
 * ShangPinXQResult rather than inside Data, so they are referenced as ShangPinXQResult.Info and so
 * on. All classes expose getters only, so values come from whatever fills the fields reflectively.
 */
package com.melleno.roujiaosuo.data.entity;

import java.util.List;

public class ShangPinXQResult {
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

    /**
     * info and kefu are independent and either may be null, so callers check each before reading
     * it.
     */
    public static class Data {
        private Info info;
        private Kefu kefu;

        public Info getInfo() {
            return info;
        }

        public Kefu getKefu() {
            return kefu;
        }
    }

    /**
     * A title and value pair. Info keeps a list of them in detailtab, in the order the payload's
     * array gives.
     */
    public static class Detailtab {
        private String title;
        private String value;

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Most fields are Strings, but fav, typeView and ypqipi are ints, so when those keys are
     * missing they read as 0 rather than null.
     */
    public static class Info {
        private String amount;
        private String cabinet;
        private String cangku;
        private String catid;
        private String catname;
        private String content;
        private List<Detailtab> detailtab;
        private String dingjin;
        private String dollar;
        private String edittime;
        private int fav;
        private String hits;
        private String ifpro;
        private String price;
        /**
         * price, proxprice and proyprice are all Strings, so comparing or formatting them needs
         * parsing by the caller.
         */
        private String proxprice;
        private String proyprice;
        private String sales;
        private String shareurl;
        /**
         * A nested Step object, null when absent.
         */
        private Step step;
        private String thumb;
        /**
         * thumb and thumb1 to thumb4 are five separate Strings rather than a list, so any null
         * among them must be skipped one by one.
         */
        private String thumb1;
        private String thumb2;
        private String thumb3;
        private String thumb4;
        private String title;
        /**
         * typeView is an int read as given; nothing here limits it to a range.
         */
        private int typeView;
        private String unit;
        private String username;
        /**
         * The yp-prefixed fields are kept as received Strings; only ypqipi is typed as an int.
         */
        private String ypdanwei;
        private String ypdjia;
        private String ypggdw;
        private String ypguige;
        private String ypkucun;
        private int ypqipi;
        private String zhut;

        public String getAmount() {
            return amount;
        }

        public String getCabinet() {
            return cabinet;
        }

        public String getCangku() {
            return cangku;
        }

        public String getCatid() {
            return catid;
        }

        public String getCatname() {
            return catname;
        }

        public String getContent() {
            return content;
        }

        /**
         * Returns the stored detailtab list, which is null when absent, so callers check it before
         * iterating.
         */
        public List<Detailtab> getDetailtab() {
            return detailtab;
        }

        public String getDingjin() {
            return dingjin;
        }

        public String getDollar() {
            return dollar;
        }

        public String getEdittime() {
            return edittime;
        }

        public int getFav() {
            return fav;
        }

        public String getHits() {
            return hits;
        }

        public String getIfpro() {
            return ifpro;
        }

        public String getPrice() {
            return price;
        }

        public String getProxprice() {
            return proxprice;
        }

        public String getProyprice() {
            return proyprice;
        }

        public String getSales() {
            return sales;
        }

        public String getShareurl() {
            return shareurl;
        }

        public Step getStep() {
            return step;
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

        public int getTypeView() {
            return typeView;
        }

        public String getUnit() {
            return unit;
        }

        public String getUsername() {
            return username;
        }

        public String getYpdanwei() {
            return ypdanwei;
        }

        public String getYpdjia() {
            return ypdjia;
        }

        public String getYpggdw() {
            return ypggdw;
        }

        public String getYpguige() {
            return ypguige;
        }

        public String getYpkucun() {
            return ypkucun;
        }

        public int getYpqipi() {
            return ypqipi;
        }

        public String getZhut() {
            return zhut;
        }
    }

    /**
     * mobile, truename and username are plain Strings, and each is null when its key is missing.
     */
    public static class Kefu {
        private String mobile;
        private String truename;
        private String username;

        public String getMobile() {
            return mobile;
        }

        public String getTruename() {
            return truename;
        }

        public String getUsername() {
            return username;
        }
    }
}
