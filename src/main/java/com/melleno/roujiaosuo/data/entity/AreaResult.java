/*
 * Models a list of Data entries, each an areaname with a list of Sub entries holding areaid and
 * areaname. Data and Sub implement Parcelable so they can be passed through an Android Parcel;
 * Data nests its Sub list using Sub.CREATOR, so one Data parcel carries all its Subs. The outer
 * AreaResult is not Parcelable.
 */
package com.melleno.roujiaosuo.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AreaResult {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data implements Parcelable {
        private String areaname;
        private List<Sub> sub;

        public Data() {
        }

        protected Data(Parcel in) {
            areaname = in.readString();
            // createTypedArrayList builds each element via Sub.CREATOR and returns null when
            // writeTypedList wrote a null list, so a null sub stays null across the round trip.
            sub = in.createTypedArrayList(Sub.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(areaname);
            // writeTypedList writes the size and then calls each Sub's writeToParcel in list
            // order; this line coming after areaname must match the constructor's order.
            dest.writeTypedList(sub);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        public String getAreaname() {
            return areaname;
        }

        public List<Sub> getSub() {
            return sub;
        }
    }

    public static class Sub implements Parcelable {
        private String areaid;
        private String areaname;

        public Sub() {
        }

        protected Sub(Parcel in) {
            areaid = in.readString();
            areaname = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(areaid);
            dest.writeString(areaname);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Sub> CREATOR = new Creator<Sub>() {
            @Override
            public Sub createFromParcel(Parcel in) {
                return new Sub(in);
            }

            @Override
            public Sub[] newArray(int size) {
                return new Sub[size];
            }
        };

        public String getAreaid() {
            return areaid;
        }

        public String getAreaname() {
            return areaname;
        }
    }
}
