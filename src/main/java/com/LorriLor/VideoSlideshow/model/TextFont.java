package com.LorriLor.VideoSlideshow.model;

/**
 * A font offered in the text editor: an asset path ("font/x.ttf") or an absolute file path.
 */
public class TextFont {

    private String name;
    private boolean selected;
    private String path;

    public TextFont(String name, boolean selected, String path) {
        this.name = name;
        this.selected = selected;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
