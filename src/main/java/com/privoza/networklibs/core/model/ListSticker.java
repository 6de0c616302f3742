/*
 * Carries one sticker pack between screens as a Parcelable. writeToParcel and the Parcel
 * constructor write and read the nine fields in the same order, so a pack passed through an Intent
 * or Bundle comes back with the same values. The two booleans travel as single bytes. The public
 * constructor sets only five fields, so thumbBack and zipName stay null and both flags stay false
 * until they are set.
 */
package com.privoza.networklibs.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sticker pack: images {@code <folder>/image_<n>.png}, n = 1..totalImage, in the zip {@code zipName}.
 * Asset packs ship with the app; unlock is set once the pack is downloaded.
 */
public class ListSticker implements Parcelable {

    private String name;
    private String folder;
    private String icon;
    private int totalImage;
    private String typeSticker;
    private String thumbBack;
    private String zipName;
    private boolean assetFile;
    private boolean unlock;

    public ListSticker(String name, String folder, String icon, int totalImage, String typeSticker) {
        this.name = name;
        this.folder = folder;
        this.icon = icon;
        this.totalImage = totalImage;
        this.typeSticker = typeSticker;
    }

    /**
     * Reads must follow writeToParcel's order exactly. A new field has to go at the same position
     * in both methods, or every later field is read from the wrong slot.
     */
    protected ListSticker(Parcel in) {
        name = in.readString();
        folder = in.readString();
        icon = in.readString();
        totalImage = in.readInt();
        typeSticker = in.readString();
        thumbBack = in.readString();
        zipName = in.readString();
        // writeToParcel writes 1 for true, and any nonzero byte reads back as true.
        assetFile = in.readByte() != 0;
        unlock = in.readByte() != 0;
    }

    /**
     * Android finds this field by its name to rebuild packs from a Parcel, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<ListSticker> CREATOR = new Creator<ListSticker>() {
        @Override
        public ListSticker createFromParcel(Parcel in) {
            return new ListSticker(in);
        }

        @Override
        public ListSticker[] newArray(int size) {
            return new ListSticker[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(folder);
        dest.writeString(icon);
        dest.writeInt(totalImage);
        dest.writeString(typeSticker);
        dest.writeString(thumbBack);
        dest.writeString(zipName);
        dest.writeByte((byte) (assetFile ? 1 : 0));
        dest.writeByte((byte) (unlock ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written into the Parcel.
        return 0;
    }

    public String getName() {
        return name;
    }

    public String getFolder() {
        return folder;
    }

    public int getTotalImage() {
        return totalImage;
    }

    public String getTypeSticker() {
        return typeSticker;
    }

    /** The full address of the pack's cover image. */
    public String getThumbBack() {
        return thumbBack;
    }

    public String getZipName() {
        return zipName;
    }

    public boolean isAssetFile() {
        return assetFile;
    }

    public void setAssetFile(boolean assetFile) {
        this.assetFile = assetFile;
    }

    public boolean isUnlock() {
        return unlock;
    }

    public void setUnlock(boolean unlock) {
        this.unlock = unlock;
    }
}
