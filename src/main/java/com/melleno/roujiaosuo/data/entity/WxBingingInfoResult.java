/*
 * Holds a status code and a data object with only a nickname; unlike the other results here, it
 * has no message field.
 */
package com.melleno.roujiaosuo.data.entity;

public class WxBingingInfoResult {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;

        public String getNickname() {
            return nickname;
        }
    }
}
