/*
 * Holds a response whose data combines an Info block of four num_ Strings with a list of ListsBean
 * records, each giving edittime, money, scene and username.
 */
package com.melleno.roujiaosuo.data.entity;

import java.util.List;

public class RecommendDetailResult {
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
        private Info info;
        private List<ListsBean> lists;

        public Info getInfo() {
            return info;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        /**
         * Has the same fields as RecordResult.DataBean.ListsBean but is a separate type, so a row
         * of one cannot be passed where the other is expected.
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

        /**
         * num_c, num_e, num_p and num_w are all Strings, so a caller parses them before summing or
         * comparing, and each is null when absent.
         */
        public static class Info {
            private String num_c;
            private String num_e;
            private String num_p;
            private String num_w;

            public String getNum_c() {
                return num_c;
            }

            public String getNum_e() {
                return num_e;
            }

            public String getNum_p() {
                return num_p;
            }

            public String getNum_w() {
                return num_w;
            }
        }
    }
}
