/*
 * Holds a response with a code, a message and a list of Data rows that each carry only a title
 * String. A null list means the key was absent.
 */
package com.melleno.roujiaosuo.data.entity;

import java.util.List;

public class ReMenSouSuoResult {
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
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
