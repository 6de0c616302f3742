/*
 * Model of a media file that screens pass to each other as a Parcelable. The two constructors set
 * the id, path, name and duration, and the path-only form fixes mediaId at 0. dateAdded is set
 * afterwards. The parcel carries id, path, name, duration and date in one fixed order. The
 * selected flag is not part of it, so a copy rebuilt from a parcel starts unselected.
 */
package com.LorriLor.VideoSlideshow.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video or audio file: a MediaStore item (mediaId != 0) or a plain path (mediaId == 0).
 * The duration is in milliseconds.
 */
public class Video implements Parcelable {

    private long mediaId;
    private String path;
    private String name;
    /**
     * Milliseconds held in an int, so durations up to about 24.8 days fit.
     */
    private int duration;
    /**
     * Stays 0 until setDateAdded is called; neither constructor sets it.
     */
    private long dateAdded;
    private boolean selected;

    public Video(long mediaId, String path, String name, int duration) {
        this.mediaId = mediaId;
        this.path = path;
        this.name = name;
        this.duration = duration;
    }

    public Video(String path, String name, int duration) {
        // A mediaId of 0 marks the plain-path kind of item.
        this(0, path, name, duration);
    }

    protected Video(Parcel in) {
        // The read order must match writeToParcel exactly (long, string, string, int, long);
        // swapping any two would misread every field after them.
        mediaId = in.readLong();
        path = in.readString();
        name = in.readString();
        duration = in.readInt();
        dateAdded = in.readLong();
    }

    public long getMediaId() {
        return mediaId;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public int getDuration() {
        return duration;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mediaId);
        dest.writeString(path);
        dest.writeString(name);
        dest.writeInt(duration);
        dest.writeLong(dateAdded);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
