/*
 * Holds a version-check response: a status code, a message and a data object with a description, a
 * force value, a link and version text.
 */
package com.melleno.roujiaosuo.data.entity;

public class VersionBean {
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
        private String description;
        /**
         * An int rather than a boolean; absent input reads as 0.
         */
        private int force;
        private String linkurl;
        /**
         * The version is text, so ordering versions needs parsing.
         */
        private String version;

        public String getDescription() {
            return description;
        }

        public int getForce() {
            return force;
        }

        public String getLinkurl() {
            return linkurl;
        }

        public String getVersion() {
            return version;
        }
    }
}
