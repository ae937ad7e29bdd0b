/*
 * Holds a response whose data wraps a single lists field of ListsBean rows, each with edittime,
 * money, scene and username.
 */
package com.melleno.roujiaosuo.data.entity;

import java.util.List;

public class RecordResult {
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
        private List<ListsBean> lists;

        public List<ListsBean> getLists() {
            return lists;
        }

        /**
         * money is a String, so totals need parsing by the caller, and edittime passes through
         * unparsed. Any field is null when its key is missing.
         */
        public static class ListsBean {
            private String edittime;
            private String money;
            private String scene;
            private String username;

            public String getEdittime() {
                return edittime;
            }

            public String getMoney() {
                return money;
            }

            public String getScene() {
                return scene;
            }

            public String getUsername() {
                return username;
            }
        }
    }
}
