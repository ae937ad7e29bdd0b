/*
 * Holds a minimal response of a code and a message, with no data field.
 */
package com.melleno.roujiaosuo.data.entity;

public class ReturnResult {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
