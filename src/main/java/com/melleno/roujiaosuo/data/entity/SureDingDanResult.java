/*
 * Holds a response whose data object groups three records: Addr, Item and Kefu. Every class is a
 * read-only holder with getters only, so values arrive reflectively into the private fields, and
 * anything the source leaves out reads as null. The nested classes are static, so none of them
 * holds a reference to an outer instance.
 */
package com.melleno.roujiaosuo.data.entity;

public class SureDingDanResult {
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
     * Any of the three parts may be null, so callers should check each one before reading its
     * fields.
     */
    public static class Data {
        private Addr addr;
        private Item item;
        private Kefu kefu;

        public Addr getAddr() {
            return addr;
        }

        public Item getItem() {
            return item;
        }

        public Kefu getKefu() {
            return kefu;
        }

        /**
         * Has the same four text fields as an entry of ShouHuoAddressListResult, but it is a
         * separate type, so the two are not interchangeable.
         */
        public static class Addr {
            private String address;
            private String itemid;
            private String mobile;
            private String truename;

            public String getAddress() {
                return address;
            }

            public String getItemid() {
                return itemid;
            }

            public String getMobile() {
                return mobile;
            }

            public String getTruename() {
                return truename;
            }
        }

        /**
         * Every value in this record, the price-named ones included, is stored as text; parse it
         * before doing arithmetic.
         */
        public static class Item {
            private String cabinet;
            private String dingjin;
            private String price;
            private String proxprice;
            private String thumb;
            private String title;
            private String unit;
            private String ypdanwei;
            private String ypdjia;

            public String getCabinet() {
                return cabinet;
            }

            public String getDingjin() {
                return dingjin;
            }

            public String getPrice() {
                return price;
            }

            public String getProxprice() {
                return proxprice;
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

            public String getYpdanwei() {
                return ypdanwei;
            }

            public String getYpdjia() {
                return ypdjia;
            }
        }

        /**
         * Only a mobile and truename pair.
         */
        public static class Kefu {
            private String mobile;
            private String truename;

            public String getMobile() {
                return mobile;
            }

            public String getTruename() {
                return truename;
            }
        }
    }
}
