/*
 * Holds a response for one comment in detail: data carries a CommentBean, a list of ReplyBean
 * replies and a suport String. CommentBean repeats the per-comment fields of a PingLunResult row
 * but has no itemid and no nested reply list, so the replies sit beside it rather than inside it.
 */
package com.melleno.roujiaosuo.data.entity;

import java.util.List;

public class PingLunXQResult {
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

    /**
     * Any of comment, reply and suport may be null if its key is missing, so each needs its own
     * check.
     */
    public static class DataBean {
        private CommentBean comment;
        private List<ReplyBean> reply;
        private String suport;

        public CommentBean getComment() {
            return comment;
        }

        public List<ReplyBean> getReply() {
            return reply;
        }

        public String getSuport() {
            return suport;
        }

        /**
         * A read-only view of the main comment; values such as agree and against arrive as
         * Strings.
         */
        public static class CommentBean {
            private String addtime;
            private String against;
            private String agree;
            private String ava_img;
            private String content;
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

            public String getTruename() {
                return truename;
            }

            public String getVtruename() {
                return vtruename;
            }
        }

        /**
         * Unlike CommentBean, this class has setters, so callers can fill or edit a reply
         * directly. avatar can be set but has no getter here, while ava_img has both.
         */
        public static class ReplyBean {
            private String ava_img;
            private String avatar;
            private String content;
            private String truename;

            public String getAva_img() {
                return ava_img;
            }

            public void setAva_img(String ava_img) {
                this.ava_img = ava_img;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getTruename() {
                return truename;
            }

            public void setTruename(String truename) {
                this.truename = truename;
            }
        }
    }
}
