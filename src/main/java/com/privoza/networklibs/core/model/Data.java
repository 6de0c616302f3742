package com.privoza.networklibs.core.model;

import java.util.List;

/** The root of the server's list answers (sticker packs, font packs, music). */
public class Data {

    private List<ListSticker> listStickers;
    private List<FontPacks> fontPacks;
    private List<Music> listMusic;

    public List<ListSticker> getListStickers() {
        return listStickers;
    }

    public List<FontPacks> getFontPacks() {
        return fontPacks;
    }

    public List<Music> getListMusic() {
        return listMusic;
    }
}
