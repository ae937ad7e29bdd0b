/*
 * Holds a response whose data is a list of named DataBean groups. Each group holds a list of
 * ListBean entries, each pairing a title with a linkurl.
 */
package com.melleno.roujiaosuo.data.entity;

import java.util.List;

public class HelpResult {
    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        private String name;

        /**
         * Returns the stored list itself, not a copy, so changes a caller makes to it show up in
         * this DataBean.
         */
        public List<ListBean> getList() {
            return list;
        }

        public String getName() {
            return name;
        }

        public static class ListBean {
            private String linkurl;
            private String title;

            public String getLinkurl() {
                return linkurl;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
