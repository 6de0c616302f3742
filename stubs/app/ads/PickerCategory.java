// Stand-in for the ad SDK's ad category marker (the font store is opened under this category).
package app.ads;

public enum PickerCategory {
    PICK_IMAGE_CATEGORY
}
