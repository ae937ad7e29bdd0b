/*
 * Holds a status code, a message and a list of entries, each carrying six text fields, among them
 * a date, a hit count and a link.
 */
package com.melleno.roujiaosuo.data.entity;

import java.util.List;

public class ZiXunResult {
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
     * All six fields are strings, date and hits included, so sorting or counting needs parsing
     * first.
     */
    public static class Data {
        private String copyfrom;
        private String date;
        private String hits;
        private String introduce;
        private String linkurl;
        private String title;

        public String getCopyfrom() {
            return copyfrom;
        }

        public String getDate() {
            return date;
        }

        public String getHits() {
            return hits;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getLinkurl() {
            return linkurl;
        }

        public String getTitle() {
            return title;
        }
    }
}
