/*
 * Holds one animation list entry's label, its selection flag and the AnimationType used to look up
 * its icon. Unlike CategoryItem and TransitionItem, the starting selection is passed to the
 * constructor, and afterwards only that flag can change.
 */
package app.slideshow.editor.model;

import app.slideshow.editor.util.ResourceHelper;

/**
 * One entry of an animation list (text or sticker editor).
 */
public class TextAnimation {

    private String name;
    private boolean selected;
    private ResourceHelper.AnimationType iconType;

    public TextAnimation(String name, boolean selected, ResourceHelper.AnimationType iconType) {
        this.name = name;
        this.selected = selected;
        this.iconType = iconType;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ResourceHelper.AnimationType getIconType() {
        return iconType;
    }
}
