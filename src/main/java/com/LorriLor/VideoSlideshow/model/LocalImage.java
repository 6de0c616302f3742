/*
 * Holds a photo path and a selection flag, and carries both between screens through the Parcelable
 * contract. writeToParcel writes the path and then a selection byte. The Parcel constructor reads
 * them back in the same order, and CREATOR uses that constructor to rebuild instances.
 */
package com.LorriLor.VideoSlideshow.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A photo picked from the device or taken with the camera. Sent between screens as a Parcelable.
 */
public class LocalImage implements Parcelable {

    private String path;
    private boolean selected;

    public LocalImage() {
    }

    public LocalImage(String path) {
        this.path = path;
    }

    protected LocalImage(Parcel in) {
        path = in.readString();
        // Must mirror writeToParcel: the string first, then one byte, where any non-zero value
        // means selected.
        selected = in.readByte() != 0;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        // The boolean goes out as the byte 1 or 0, matching the byte the reading constructor
        // expects.
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 states that the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<LocalImage> CREATOR = new Creator<LocalImage>() {
        @Override
        public LocalImage createFromParcel(Parcel in) {
            return new LocalImage(in);
        }

        @Override
        public LocalImage[] newArray(int size) {
            return new LocalImage[size];
        }
    };
}
