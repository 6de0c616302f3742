/*
 * Holds one category bar tab's label and type, which are fixed at construction, plus a selection
 * flag that starts false and changes only through setSelected.
 */
package app.slideshow.editor.model;

import app.slideshow.editor.util.ResourceHelper;

/**
 * A tab of the editor's bottom category bar.
 */
public class CategoryItem {

    private String name;
    private ResourceHelper.CategoryType type;
    private boolean selected;

    public CategoryItem(String name, ResourceHelper.CategoryType type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public ResourceHelper.CategoryType getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
