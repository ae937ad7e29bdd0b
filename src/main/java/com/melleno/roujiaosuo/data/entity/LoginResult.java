/*
 * Holds a response pairing a code and a message with a User object in data. All three are null
 * unless set reflectively.
 */
package com.melleno.roujiaosuo.data.entity;

public class LoginResult {
    private String code;
    private String msg;
    private User data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public User getData() {
        return data;
    }
}
