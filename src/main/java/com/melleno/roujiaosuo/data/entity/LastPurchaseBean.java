/*
 * Gson-mapped response envelope with a code, a message and a data object. The data object holds
 * unit, chandi, zhut and mypostion values, each of the last three paired with a matching name
 * field. All values are strings.
 */
package com.melleno.roujiaosuo.data.entity;

public class LastPurchaseBean {

    /**
     * Declared as String; Gson also accepts a JSON number here and keeps it as text, so compare
     * codes as strings.
     */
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
     * Static nested, so Gson can create it without an instance of the outer class.
     */
    public static class DataBean {

        private String unit;
        private String chandi;
        private String mypostion;
        private String zhut;
        private String chandiname;
        private String zhutname;
        private String mypostionname;


        /**
         * unit has a getter but no setter. Gson sets fields by reflection, so it is still filled
         * from JSON, but code outside this class cannot change it.
         */
        public String getUnit() {
            return unit;
        }


        public String getMypostion() {
            return mypostion;
        }

        public void setMypostion(String mypostion) {
            this.mypostion = mypostion;
        }

        public String getZhut() {
            return zhut;
        }

        public void setZhut(String zhut) {
            this.zhut = zhut;
        }

        public String getChandi() {
            return chandi;
        }

        public void setChandi(String chandi) {
            this.chandi = chandi;
        }

        public String getChandiname() {
            return chandiname;
        }

        public void setChandiname(String chandiname) {
            this.chandiname = chandiname;
        }

        public String getZhutname() {
            return zhutname;
        }

        public void setZhutname(String zhutname) {
            this.zhutname = zhutname;
        }

        public String getMypostionname() {
            return mypostionname;
        }

        public void setMypostionname(String mypostionname) {
            this.mypostionname = mypostionname;
        }
    }
}
