/*
 * Holds one theme record and moves it between screens as a Parcel. writeToParcel and the Parcel
 * constructor share one field order: id, name, thumb, url, volume, music, filters, then downloaded
 * as a single byte. The nested music and filters are handed to ThemeMusic and ThemeFilters for
 * their own parceling. Only id, name and downloaded have setters, so every other field comes
 * either from the list parse or from a Parcel.
 */
package com.LorriLor.VideoSlideshow.model.theme_online;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A theme from the server list (Gson fields: id, name, thumb, url, volume, music, filters) and the stored
 * record of it (downloaded). Id 0 is "no theme", id 1 the bundled default theme.
 * thumb is the file name under Themes/Thumb/, url the zip name under Themes/Source/; volume is 0..100.
 */
public class ThemeOnline implements Parcelable {

    private int id;
    private String name;
    private String thumb;
    private String url;
    /**
     * A new instance starts at 100, the top of the 0..100 range.
     */
    private float volume = 100;
    private ThemeMusic music;
    /**
     * Starts empty rather than null on a new instance, so callers can iterate over it without a
     * check.
     */
    private List<ThemeFilters> filters = new ArrayList<>();
    private boolean downloaded;

    public ThemeOnline() {
    }

    protected ThemeOnline(Parcel in) {
        id = in.readInt();
        name = in.readString();
        thumb = in.readString();
        url = in.readString();
        volume = in.readFloat();
        // Needs ThemeMusic's class loader to find the nested Parcelable; a null music written by
        // writeParcelable comes back as null.
        music = in.readParcelable(ThemeMusic.class.getClassLoader());
        filters = in.createTypedArrayList(ThemeFilters.CREATOR);
        // The flag travels as one byte, 1 for true and 0 for false, matching writeToParcel.
        downloaded = in.readByte() != 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }

    public float getVolume() {
        return volume;
    }

    public ThemeMusic getMusic() {
        return music;
    }

    public List<ThemeFilters> getFilters() {
        return filters;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(thumb);
        dest.writeString(url);
        dest.writeFloat(volume);
        dest.writeParcelable(music, flags);
        dest.writeTypedList(filters);
        dest.writeByte((byte) (downloaded ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ThemeOnline> CREATOR = new Creator<ThemeOnline>() {
        @Override
        public ThemeOnline createFromParcel(Parcel in) {
            return new ThemeOnline(in);
        }

        @Override
        public ThemeOnline[] newArray(int size) {
            return new ThemeOnline[size];
        }
    };
}
