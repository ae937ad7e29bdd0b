/*
 * Holds a response with a code, a message and a Data object of six option lists: far_catid,
 * sub_cangku, sub_chandi, sub_ifyp, sub_order and sub_paix. Each option type pairs its payload
 * values with a selected boolean that defaults to false and changes through setSelected, so the
 * same objects can also record which options are marked. Sub, Sub_cangku and Sub_chandi are inner
 * classes and need a ShaiXuanResult instance to be created with new, while Sub_ifyp, Sub_order and
 * Sub_paix are static nested.
 */
package com.melleno.roujiaosuo.data.entity;

import java.util.List;

public class ShaiXuanResult {
    private String code;
    private String msg;
    private Data data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    /**
     * Each getter returns the stored list itself. A null list means that key was missing, so
     * callers check each of the six separately.
     */
    public static class Data {
        private List<Far_catid> far_catid;
        private List<Sub_cangku> sub_cangku;
        private List<Sub_chandi> sub_chandi;
        private List<Sub_ifyp> sub_ifyp;
        private List<Sub_order> sub_order;
        private List<Sub_paix> sub_paix;

        public List<Far_catid> getFar_catid() {
            return far_catid;
        }

        public List<Sub_cangku> getSub_cangku() {
            return sub_cangku;
        }

        public List<Sub_chandi> getSub_chandi() {
            return sub_chandi;
        }

        public List<Sub_ifyp> getSub_ifyp() {
            return sub_ifyp;
        }

        public List<Sub_order> getSub_order() {
            return sub_order;
        }

        public List<Sub_paix> getSub_paix() {
            return sub_paix;
        }
    }

    /**
     * All four fields are settable, so a caller can build or edit one directly. parentid is stored
     * as given, and no lookup against catid happens here.
     */
    public class Sub {
        private String catid;
        private String catname;
        private String parentid;
        private boolean selected;

        public String getCatid() {
            return catid;
        }

        public void setCatid(String catid) {
            this.catid = catid;
        }

        public String getCatname() {
            return catname;
        }

        public void setCatname(String catname) {
            this.catname = catname;
        }

        public String getParentid() {
            return parentid;
        }

        public void setParentid(String parentid) {
            this.parentid = parentid;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * areaid here is a String, while Sub_chandi stores its areaid as an int, so code comparing the
     * two must convert one side.
     */
    public class Sub_cangku {
        private String areaid;
        private String areaname;
        private boolean selected;

        public String getAreaid() {
            return areaid;
        }

        public void setAreaid(String areaid) {
            this.areaid = areaid;
        }

        public String getAreaname() {
            return areaname;
        }

        public void setAreaname(String areaname) {
            this.areaname = areaname;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * areaid is an int, so a missing value reads as 0 rather than null and cannot be told apart
     * from a real 0.
     */
    public class Sub_chandi {
        private int areaid;
        private String areaname;
        private boolean selected;

        public int getAreaid() {
            return areaid;
        }

        public void setAreaid(int areaid) {
            this.areaid = areaid;
        }

        public String getAreaname() {
            return areaname;
        }

        public void setAreaname(String areaname) {
            this.areaname = areaname;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Being static nested, it can be created without a ShaiXuanResult. id and name are read-only,
     * and only selected can change.
     */
    public static class Sub_ifyp {
        private String id;
        private String name;
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Has the same shape as Sub_ifyp but is a distinct type, so lists of the two cannot be mixed.
     */
    public static class Sub_order {
        private String id;
        private String name;
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Has the same read-only id and name as Sub_order with its own selected flag, so marking an
     * option in one list never affects another list.
     */
    public static class Sub_paix {
        private String id;
        private String name;
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
