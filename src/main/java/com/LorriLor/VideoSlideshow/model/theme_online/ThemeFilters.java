/*
 * Carries one theme filter entry between Android components as a Parcel. The parcel constructor
 * reads the fields in the same order that writeToParcel writes them: id first, then type.
 */
package com.LorriLor.VideoSlideshow.model.theme_online;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One filter of a theme: the photo index it applies to and the EffectType name.
 */
public class ThemeFilters implements Parcelable {

    private int id;
    private String type;

    public ThemeFilters() {
    }

    public ThemeFilters(int id, String type) {
        this.id = id;
        this.type = type;
    }

    /**
     * The read order must match writeToParcel; swapping readInt and readString would misalign both
     * values.
     */
    protected ThemeFilters(Parcel in) {
        id = in.readInt();
        type = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel uses this to rebuild filters, including whole lists through ThemeOnline's
     * createTypedArrayList.
     */
    public static final Creator<ThemeFilters> CREATOR = new Creator<ThemeFilters>() {
        @Override
        public ThemeFilters createFromParcel(Parcel in) {
            return new ThemeFilters(in);
        }

        @Override
        public ThemeFilters[] newArray(int size) {
            return new ThemeFilters[size];
        }
    };
}
