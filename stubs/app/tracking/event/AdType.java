// Stand-in for the analytics SDK: the names of the events the app records.
package app.tracking.event;

public enum AdType {
    INTERSTITIAL_ADS,
    DOWN_AD_HOUSE_MENU,
    UNLOCK_STICKER_IN_MENU,
    UNLOCK_THEME_IN_MENU,
    UNLOCK_STICKER_IN_EDITOR,
    UNLOCK_THEME_IN_EDITOR,
    VIDEO_SAVED,
    VIDEO_SAVED_WITH_THEME,
    SAVE_VIDEO_480,
    SAVE_VIDEO_720,
    SAVE_VIDEO_1080,
    VIDEO_JOINER_SAVED,
    VIDEO_TRIMMER_SAVED,
    VIDEO_TO_MP3_SAVED
}
