/*
 * Holds a response with a code and one DataBean that groups four lists (banner, price, shop and
 * trade), each with its own small row type. Unlike most responses here, it declares no msg field,
 * so only code and data can be read back through it.
 */
package com.melleno.roujiaosuo.data.entity;

import java.util.List;

public class IndexResult {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Any of the four lists is null when its key is absent, and each getter returns the stored
     * list rather than a copy, so callers check and share it.
     */
    public static class DataBean {
        private List<BannerBean> banner;
        private List<PriceBean> price;
        private List<ShopBean> shop;
        private List<TradeBean> trade;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<PriceBean> getPrice() {
            return price;
        }

        public List<ShopBean> getShop() {
            return shop;
        }

        public List<TradeBean> getTrade() {
            return trade;
        }

        /**
         * A banner row. type and viewitemid are kept beside linkurl, and this class does not
         * choose between them, so the caller decides which one to act on.
         */
        public static class BannerBean {
            private String linkurl;
            private String thumb;
            private String title;
            private String type;
            private String viewitemid;

            public String getLinkurl() {
                return linkurl;
            }

            public String getThumb() {
                return thumb;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public String getViewitemid() {
                return viewitemid;
            }
        }

        /**
         * A price row. catname, nential, nentprice and pricetrend are all Strings, so any numeric
         * comparison or trend handling needs parsing by the caller.
         */
        public static class PriceBean {
            private String catname;
            private String nential;
            private String nentprice;
            private String pricetrend;

            public String getCatname() {
                return catname;
            }

            public String getNential() {
                return nential;
            }

            public String getNentprice() {
                return nentprice;
            }

            public String getPricetrend() {
                return pricetrend;
            }
        }

        /**
         * A shop row keyed by itemid. price and unit are separate Strings, so a caller combines
         * them itself.
         */
        public static class ShopBean {
            private String itemid;
            private String price;
            private String thumb;
            private String title;
            private String unit;

            public String getItemid() {
                return itemid;
            }

            public String getPrice() {
                return price;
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

        /**
         * A trade row. number, price and unit are separate untyped Strings, so a missing or
         * malformed value only surfaces when a caller parses it.
         */
        public static class TradeBean {
            private String number;
            private String price;
            private String title;
            private String unit;

            public String getNumber() {
                return number;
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
        }
    }
}
