package com.privoza.networklibs.core.model;

/** A font pack: the zip {@code <nameZip>.zip}, its MD5 and the number of font files in it. */
public class FontPacks {

    private String nameZip;
    private String md5Code;
    private int totalFonts;

    public String getNameZip() {
        return nameZip;
    }

    public String getMd5Code() {
        return md5Code;
    }

    public int getTotalFonts() {
        return totalFonts;
    }
}
