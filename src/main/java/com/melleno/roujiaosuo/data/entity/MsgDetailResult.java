/*
 * Holds a response whose data is a single DataBean carrying only a content String. Both data and
 * content may be null, so reading content needs two null checks.
 */
package com.melleno.roujiaosuo.data.entity;

public class MsgDetailResult {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
