/*
 * Holds a response whose data carries two Strings, homeQR and num_m. Both stay null when absent,
 * and num_m needs parsing before any numeric use.
 */
package com.melleno.roujiaosuo.data.entity;

public class RecommendResult {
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
        private String homeQR;
        private String num_m;

        public String getHomeQR() {
            return homeQR;
        }

        public String getNum_m() {
            return num_m;
        }
    }
}
