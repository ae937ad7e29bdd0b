/*
 * Holds the code and message of ReturnResult plus a data String, as a separate type rather than a
 * subclass.
 */
package com.melleno.roujiaosuo.data.entity;

public class ReturnResult2 {
    private String code;
    private String msg;
    private String data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
