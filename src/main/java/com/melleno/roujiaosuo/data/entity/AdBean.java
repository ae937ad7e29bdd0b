/*
 * Holds a response with a code and a single DataBean of five text fields. Only DataBean can travel
 * through an Android Parcel: its Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, and CREATOR is how the platform rebuilds it. No setters exist, so
 * values come only from outside these classes or from a Parcel.
 */
package com.melleno.roujiaosuo.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AdBean {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Parcelable {
        private String linkurl;
        private String thumb;
        private String type;
        private String versionnum;
        private String viewitemid;

        public DataBean() {
        }

        /**
         * Reads must follow writeToParcel's order linkurl, thumb, type, versionnum, viewitemid;
         * adding or reordering a field in one place without the other shifts every later value.
         */
        protected DataBean(Parcel in) {
            linkurl = in.readString();
            thumb = in.readString();
            type = in.readString();
            versionnum = in.readString();
            viewitemid = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(linkurl);
            dest.writeString(thumb);
            dest.writeString(type);
            dest.writeString(versionnum);
            dest.writeString(viewitemid);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public String getLinkurl() {
            return linkurl;
        }

        public String getThumb() {
            return thumb;
        }

        public String getType() {
            return type;
        }

        public String getVersionnum() {
            return versionnum;
        }

        public String getViewitemid() {
            return viewitemid;
        }
    }
}
