/*
 * Holds one category with catid, catname, a selected flag and a list of ShaiXuanResult.Sub
 * children, and makes all of it Parcelable. Because Sub is not written as its own Parcelable,
 * writeToParcel flattens each child into four values and the Parcel constructor rebuilds them
 * field by field, so both methods must keep the same order.
 */
package com.melleno.roujiaosuo.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Far_catid implements Parcelable {
    private String catid;
    private String catname;
    private boolean selected;
    private List<ShaiXuanResult.Sub> sub;

    public Far_catid() {
    }

    protected Far_catid(Parcel in) {
        catid = in.readString();
        catname = in.readString();
        selected = in.readByte() != 0;
        // A size of -1 means writeToParcel saw a null list, so sub stays null; 0 gives an empty
        // list, and 2 reads two groups of four values.
        int size = in.readInt();
        if (size >= 0) {
            sub = new ArrayList<>();
            // Sub is an inner class that needs an enclosing instance, so a fresh ShaiXuanResult is
            // made only to host the rebuilt items; it is not the one the original items belonged
            // to.
            ShaiXuanResult outer = new ShaiXuanResult();
            for (int i = 0; i < size; i++) {
                ShaiXuanResult.Sub item = outer.new Sub();
                item.setCatid(in.readString());
                item.setCatname(in.readString());
                item.setParentid(in.readString());
                item.setSelected(in.readByte() != 0);
                sub.add(item);
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(catid);
        dest.writeString(catname);
        // The flag travels as a byte, 1 for true and 0 for false, and any non-zero byte reads back
        // as true.
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeInt(sub == null ? -1 : sub.size());
        if (sub != null) {
            for (ShaiXuanResult.Sub item : sub) {
                dest.writeString(item.getCatid());
                dest.writeString(item.getCatname());
                dest.writeString(item.getParentid());
                dest.writeByte((byte) (item.isSelected() ? 1 : 0));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Far_catid> CREATOR = new Creator<Far_catid>() {
        @Override
        public Far_catid createFromParcel(Parcel in) {
            return new Far_catid(in);
        }

        @Override
        public Far_catid[] newArray(int size) {
            return new Far_catid[size];
        }
    };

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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<ShaiXuanResult.Sub> getSub() {
        return sub;
    }

    public void setSub(List<ShaiXuanResult.Sub> sub) {
        this.sub = sub;
    }
}
