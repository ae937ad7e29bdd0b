/*
 * Holds a response with a code, a message and a list of DataBean entries, each a title paired with
 * a linkurl. The list is returned as stored and is null when absent.
 */
package com.melleno.roujiaosuo.data.entity;

import java.util.List;

public class NoticeResult {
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
