/*
 * Holds a response with a code, a message and a list of DataBean comments. Each comment holds its
 * own list of Reply entries that carry just content and truename.
 */
package com.melleno.roujiaosuo.data.entity;

import java.util.List;

public class PingLunResult {
    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * agree, against and suport are Strings rather than counts, so a caller parses them before any
     * arithmetic. ava_img, truename and vtruename are kept side by side, with no choice between
     * them made here.
     */
    public static class DataBean {
        private String addtime;
        private String against;
        private String agree;
        private String ava_img;
        private String content;
        private String itemid;
        private List<Reply> reply;
        private String suport;
        private String truename;
        private String vtruename;

        public String getAddtime() {
            return addtime;
        }

        public String getAgainst() {
            return against;
        }

        public String getAgree() {
            return agree;
        }

        public String getAva_img() {
            return ava_img;
        }

        public String getContent() {
            return content;
        }

        public String getItemid() {
            return itemid;
        }

        /**
         * Returns the stored reply list, which is null when the comment has no reply key, so
         * callers check it before iterating.
         */
        public List<Reply> getReply() {
            return reply;
        }

        public String getSuport() {
            return suport;
        }

        public String getTruename() {
            return truename;
        }

        public String getVtruename() {
            return vtruename;
        }

        public static class Reply {
            private String content;
            private String truename;

            public String getContent() {
                return content;
            }

            public String getTruename() {
                return truename;
            }
        }
    }
}
