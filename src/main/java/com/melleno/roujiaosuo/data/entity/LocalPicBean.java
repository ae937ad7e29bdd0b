/*
 * Describes one local image by path, title and time, plus a mutable selected flag. It implements
 * Parcelable so it can be passed between Android components, and the Parcel constructor reads
 * fields back in exactly the order writeToParcel writes them.
 */
package com.melleno.roujiaosuo.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalPicBean implements Parcelable {
    private String imgPath;
    private boolean selected;
    private long time;
    private String title;

    public LocalPicBean(String title, long time, String imgPath) {
        this.title = title;
        this.time = time;
        this.imgPath = imgPath;
    }

    /**
     * The read order must stay imgPath, selected, time, title to match writeToParcel. A byte of 0
     * means false, and any other value means true.
     */
    protected LocalPicBean(Parcel in) {
        imgPath = in.readString();
        selected = in.readByte() != 0;
        time = in.readLong();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgPath);
        // The flag travels as a single byte, 1 for true or 0 for false.
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeLong(time);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocalPicBean> CREATOR = new Creator<LocalPicBean>() {
        @Override
        public LocalPicBean createFromParcel(Parcel in) {
            return new LocalPicBean(in);
        }

        @Override
        public LocalPicBean[] newArray(int size) {
            return new LocalPicBean[size];
        }
    };

    public String getImgPath() {
        return imgPath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }
}
