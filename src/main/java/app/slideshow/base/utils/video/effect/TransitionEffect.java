package app.slideshow.base.utils.video.effect;

/**
 * Two-photo transitions drawn by VideoMaker over the last frames of a slide. The slide variants
 * besides SLIDE_LEFT are used by the random mode.
 */
public enum TransitionEffect {
    NONE, CLOCK, CIRCLE, DISSOLVE, BLIND_V, FADE, ZOOM, SLIDE_LEFT, SLIDE_RIGHT, SLIDE_UP, SLIDE_DOWN,
    FLASH_W, FLASH_B, BLIND_H, BOARD
}
