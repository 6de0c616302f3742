/*
 * Pairs a transition list label with its TransitionType and a selection flag. Name and type stay
 * fixed after construction, while selected starts false and changes only through setSelected.
 */
package app.slideshow.editor.model;

import app.slideshow.editor.util.ResourceHelper;

/**
 * An entry of the transition list.
 */
public class TransitionItem {

    private String name;
    private ResourceHelper.TransitionType type;
    private boolean selected;

    public TransitionItem(String name, ResourceHelper.TransitionType type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public ResourceHelper.TransitionType getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
