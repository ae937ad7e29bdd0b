/*
 * Holds a status code, a message and a list of entries, each pairing a catid with a catname.
 */
package com.melleno.roujiaosuo.data.entity;

import java.util.List;

public class ZiXunFeiLeiResult {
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
     * catid is text, so matching ids is a string comparison.
     */
    public static class Data {
        private String catid;
        private String catname;

        public String getCatid() {
            return catid;
        }

        public String getCatname() {
            return catname;
        }
    }
}
