package app.video.maker.util.render.animation;

/**
 * Entrance animation of a text or sticker decor, played by VideoMaker over the first second of the
 * decor's time range.
 */
public enum DecorAnimation {
    NONE, FLY, FADE, GROW, FLIP_V, FLIP_H, LANDING, ROTATION, RANDOM_BAR
}
