/*
 * Holds a response with a code, a message and a list of Data rows, each identified by itemid.
 */
package com.melleno.roujiaosuo.data.entity;

import java.util.List;

public class MsgResult {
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
     * isread and addtime are raw Strings, so a caller compares or parses them itself, and each is
     * null if the row omits it.
     */
    public static class Data {
        private String addtime;
        private String introduce;
        private String isread;
        private String itemid;
        private String title;

        public String getAddtime() {
            return addtime;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getIsread() {
            return isread;
        }

        public String getItemid() {
            return itemid;
        }

        public String getTitle() {
            return title;
        }
    }
}
