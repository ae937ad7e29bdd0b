/*
 * Holds a detail response whose DataBean bundles three records, Kefu, Mall and Order, declared as
 * static classes nested inside DataBean rather than beside it, so they are named
 * DingDanXqResult.DataBean.Order and so on. Callers reach the fields through getData() then one of
 * the three getters; any may be null when its part is absent. Every field is a string and none can
 * be changed after the object is filled.
 */
package com.melleno.roujiaosuo.data.entity;

public class DingDanXqResult {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private Kefu kefu;
        private Mall mall;
        private Order order;

        public Kefu getKefu() {
            return kefu;
        }

        public Mall getMall() {
            return mall;
        }

        public Order getOrder() {
            return order;
        }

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

        /**
         * Mall carries a status separate from Order's status; the two are independent fields.
         */
        public static class Mall {
            private String status;
            private String typeview;

            public String getStatus() {
                return status;
            }

            public String getTypeview() {
                return typeview;
            }
        }

        /**
         * Order keeps nineteen text fields, including amount, price, fee, dingjin and fullpay, all
         * held as unparsed strings, so arithmetic needs conversion by the caller.
         */
        public static class Order {
            private String addtime;
            private String amount;
            /**
             * Getters keep the underscored field names, as in getBuyer_address.
             */
            private String buyer_address;
            private String buyer_mobile;
            private String buyer_name;
            private String cabinet;
            private String coupon;
            private String dingjin;
            private String fee;
            private String fullpay;
            private String ifyp;
            /**
             * mallid is text only; nothing here links it to the Mall record beside Order in
             * DataBean.
             */
            private String mallid;
            private String number;
            private String orderNo;
            private String price;
            private String status;
            private String thumb;
            private String title;
            private String unit;

            public String getAddtime() {
                return addtime;
            }

            public String getAmount() {
                return amount;
            }

            public String getBuyer_address() {
                return buyer_address;
            }

            public String getBuyer_mobile() {
                return buyer_mobile;
            }

            public String getBuyer_name() {
                return buyer_name;
            }

            public String getCabinet() {
                return cabinet;
            }

            public String getCoupon() {
                return coupon;
            }

            /**
             * Lower-case dingjin here is a string, distinct from the dingJin boolean in
             * DingDanResult.
             */
            public String getDingjin() {
                return dingjin;
            }

            public String getFee() {
                return fee;
            }

            public String getFullpay() {
                return fullpay;
            }

            public String getIfyp() {
                return ifyp;
            }

            public String getMallid() {
                return mallid;
            }

            public String getNumber() {
                return number;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getPrice() {
                return price;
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
}
