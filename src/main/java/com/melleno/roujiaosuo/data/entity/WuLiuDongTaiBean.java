/*
 * Holds a status code, a message and a plain list of strings; the list reads as null when absent.
 */
package com.melleno.roujiaosuo.data.entity;

import java.util.List;

public class WuLiuDongTaiBean {
    private String code;
    private String msg;
    private List<String> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getData() {
        return data;
    }
}
