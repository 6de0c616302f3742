/*
 * Parcelable pair describing a theme's track. It is written and read in one fixed order, audioName
 * then duration, so both sides of the Parcel stay aligned.
 */
package com.LorriLor.VideoSlideshow.model.theme_online;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The track of a theme: the file name without ".mp3" under the theme's Audio folder, and its length in seconds.
 */
public class ThemeMusic implements Parcelable {

    private String audioName;
    private int duration;

    public ThemeMusic() {
    }

    public ThemeMusic(String audioName, int duration) {
        this.audioName = audioName;
        this.duration = duration;
    }

    /**
     * Mirrors writeToParcel field for field. ThemeOnline restores this object through
     * readParcelable, using this class's loader.
     */
    protected ThemeMusic(Parcel in) {
        audioName = in.readString();
        duration = in.readInt();
    }

    public String getAudioName() {
        return audioName;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(audioName);
        dest.writeInt(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Factory the Parcel uses to rebuild single instances and arrays; it keeps no state of its
     * own.
     */
    public static final Creator<ThemeMusic> CREATOR = new Creator<ThemeMusic>() {
        @Override
        public ThemeMusic createFromParcel(Parcel in) {
            return new ThemeMusic(in);
        }

        @Override
        public ThemeMusic[] newArray(int size) {
            return new ThemeMusic[size];
        }
    };
}
