/*
 * Gson-mapped price-trend response. The envelope holds a code, a message and a data object. The
 * data object holds one InfoBean summary and a list of DataSeriesBean points. Each point can build
 * a signed percentage string from its pricetrend and nential fields.
 */
package com.melleno.roujiaosuo.data.entity;

import java.util.List;

public class PriceTrendResult {

    private String code;
    private String msg;

    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so Gson can build it and its own nested classes without enclosing instances.
     */
    public static class DataBean {

        private InfoBean info;

        private List<DataSeriesBean> dataSeries;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public List<DataSeriesBean> getDataSeries() {
            return dataSeries;
        }

        public void setDataSeries(List<DataSeriesBean> dataSeries) {
            this.dataSeries = dataSeries;
        }

        public static class InfoBean {
            /**
             * nential7 and pricetrend7 are doubles while their siblings are strings. A missing key
             * leaves 0.0, and a value that is not numeric makes Gson fail the whole parse with a
             * JsonSyntaxException.
             */
            private double nential7;
            private String nential;
            private String nentprice;
            private double pricetrend7;
            private String nentprice7;
            private String pricetrend;
            /**
             * Kept as raw text; no parsing is done on it in this class.
             */
            private String trenddata;

            public String getPricetrend() {
                return pricetrend;
            }

            public void setPricetrend(String pricetrend) {
                this.pricetrend = pricetrend;
            }

            public String getTrenddata() {
                return trenddata;
            }

            public void setTrenddata(String trenddata) {
                this.trenddata = trenddata;
            }

            public double getNential7() {
                return nential7;
            }

            public void setNential7(double nential7) {
                this.nential7 = nential7;
            }

            public String getNential() {
                return nential;
            }

            public void setNential(String nential) {
                this.nential = nential;
            }

            public String getNentprice() {
                return nentprice;
            }

            public void setNentprice(String nentprice) {
                this.nentprice = nentprice;
            }

            public String getNentprice7() {
                return nentprice7;
            }

            public void setNentprice7(String nentprice7) {
                this.nentprice7 = nentprice7;
            }

            public double getPricetrend7() {
                return pricetrend7;
            }

            public void setPricetrend7(double pricetrend7) {
                this.pricetrend7 = pricetrend7;
            }
        }

        /**
         * One point of the trend series. All fields are strings, and getDayPercent derives its
         * value from them on each call.
         */
        public static class DataSeriesBean {
            private String pricetrend;
            private String nential;
            private String nentprice;
            private String trenddata;
            /**
             * Held as raw text; this class does no date parsing.
             */
            private String addtime;

            public String getNentprice() {
                return nentprice;
            }


            /**
             * Parses pricetrend as a float and puts a minus sign before nential only when the
             * result is below zero. For example, pricetrend "-1.5" with nential "2.3" gives
             * "-2.3", while "0" or "-0" gives "2.3". A null pricetrend throws
             * NullPointerException, and text that is not numeric throws NumberFormatException.
             */
            public String getDayPercent() {
                return  Float.parseFloat(pricetrend) < 0 ?  "-" + nential : nential;
            }

            public void setNentprice(String nentprice) {
                this.nentprice = nentprice;
            }

            public String getTrenddata() {
                return trenddata;
            }

            public void setTrenddata(String trenddata) {
                this.trenddata = trenddata;
            }

            public String getNential() {
                return nential;
            }

            public void setNential(String nential) {
                this.nential = nential;
            }

            public String getPricetrend() {
                return pricetrend;
            }

            public void setPricetrend(String pricetrend) {
                this.pricetrend = pricetrend;
            }


            public String getAddtime() {
                return addtime;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }
        }
    }
}
