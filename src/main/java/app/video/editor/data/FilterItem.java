package app.video.editor.data;

/**
 * An entry of the filter list; its position is the EffectType ordinal.
 */
public class FilterItem {

    private String name;
    private boolean selected;

    public FilterItem(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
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
}
