/*
 * Holds a response whose data wraps one HandBean under hand: descriptive Strings plus three
 * separate String lists, thumbs, thumb1s and thumb2s.
 */
package com.melleno.roujiaosuo.data.entity;

import java.util.List;

public class RenZhengInfoResult {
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
        private HandBean hand;

        public HandBean getHand() {
            return hand;
        }

        /**
         * The three thumb lists are independent, and each may be null or empty on its own. Callers
         * check them one by one rather than assuming equal lengths.
         */
        public static class HandBean {
            private String combus;
            private String cominfo;
            private String itemid;
            private String mode;
            private String price;
            private String regyear;
            private String street;
            private List<String> thumb1s;
            private List<String> thumb2s;
            private List<String> thumbs;
            private String title;

            public String getCombus() {
                return combus;
            }

            public String getCominfo() {
                return cominfo;
            }

            public String getItemid() {
                return itemid;
            }

            /**
             * Returns mode as the raw payload String, with no mapping in this class.
             */
            public String getMode() {
                return mode;
            }

            /**
             * price and regyear are Strings, so a caller converts them before numeric use.
             */
            public String getPrice() {
                return price;
            }

            public String getRegyear() {
                return regyear;
            }

            public String getStreet() {
                return street;
            }

            /**
             * Returns the stored list itself, so edits by a caller change this HandBean.
             */
            public List<String> getThumb1s() {
                return thumb1s;
            }

            public List<String> getThumb2s() {
                return thumb2s;
            }

            public List<String> getThumbs() {
                return thumbs;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
