package app.slideshow.editor.model;

import app.slideshow.editor.util.ResourceHelper;

/**
 * A tab of the text editor's panel. Its icon is chosen by group (1 = selected) and index (the tab).
 */
public class PhotoItem {

    private String name;
    private boolean selected;
    private ResourceHelper.StyleTab styleTab = ResourceHelper.StyleTab.NONE;

    public PhotoItem(String name) {
        this.name = name;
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

    public void setStyleTab(ResourceHelper.StyleTab styleTab) {
        this.styleTab = styleTab;
    }

    public int getGroup() {
        return selected ? 1 : 0;
    }

    public int getIndex() {
        return styleTab.ordinal();
    }
}
