/*
 * Holds a response with a code, a message and a list of Data reasons. A null list means the data
 * key was absent, so callers must check before iterating.
 */
package com.melleno.roujiaosuo.data.entity;

import java.util.List;

public class JuBaoReasonResult {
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

    public static class Data {
        // One report reason: typeid goes back as the typeid of submitReport, typename is shown.
        private String typeid;
        private String typename;

        public String getTypeid() {
            return typeid;
        }

        public String getTypename() {
            return typename;
        }
    }
}
