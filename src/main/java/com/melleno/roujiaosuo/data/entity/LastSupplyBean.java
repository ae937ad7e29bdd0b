/*
 * Gson-mapped response envelope with a code, a message and a data object. The data object holds
 * cangku, chandi and leixing values, each paired with a matching name field, plus a unit. All
 * values are strings.
 */
package com.melleno.roujiaosuo.data.entity;

public class LastSupplyBean {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested so Gson can instantiate it directly. It is filled field by field through
     * reflection, not through these setters.
     */
    public static class DataBean {

        /**
         * Each raw field has a sibling with the suffix name, such as cangku and cangkuname, and
         * both are read from separate JSON keys.
         */
        private String cangku;
        private String cangkuname;
        private String unit;
        private String chandi;
        private String chandiname;
        private String leixing;
        private String leixingname;


        public String getChandi() {
            return chandi;
        }

        public void setChandi(String chandi) {
            this.chandi = chandi;
        }

        public String getLeixing() {
            return leixing;
        }

        public void setLeixing(String leixing) {
            this.leixing = leixing;
        }

        public String getCangku() {
            return cangku;
        }

        public void setCangku(String cangku) {
            this.cangku = cangku;
        }


        public String getChandiname() {
            return chandiname;
        }

        public void setChandiname(String chandiname) {
            this.chandiname = chandiname;
        }

        public String getLeixingname() {
            return leixingname;
        }

        public void setLeixingname(String leixingname) {
            this.leixingname = leixingname;
        }

        public String getCangkuname() {
            return cangkuname;
        }

        public void setCangkuname(String cangkuname) {
            this.cangkuname = cangkuname;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
