package app.slideshow.base.utils.video.effect;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Per-photo colour filter. The order is the order of the filter names in R.array.array_text_filter
 * (EditFilterActivity picks EffectType.values()[position]), and theme files name these constants:
 * NONE, GRAY, SEPIA, VINTAGE, WARM, COOL, INVERT, BRIGHT, DARK, CONTRAST, PINK, GREEN.
 */
public enum EffectType {
    NONE(null),
    GRAY(saturation(0f)),
    SEPIA(new float[]{
            0.393f, 0.769f, 0.189f, 0, 0,
            0.349f, 0.686f, 0.168f, 0, 0,
            0.272f, 0.534f, 0.131f, 0, 0,
            0, 0, 0, 1, 0}),
    VINTAGE(new float[]{
            0.6f, 0.3f, 0.1f, 0, 30,
            0.2f, 0.7f, 0.1f, 0, 20,
            0.2f, 0.3f, 0.4f, 0, 10,
            0, 0, 0, 1, 0}),
    WARM(scale(1.2f, 1.05f, 0.8f, 0)),
    COOL(scale(0.8f, 1.0f, 1.25f, 0)),
    INVERT(new float[]{
            -1, 0, 0, 0, 255,
            0, -1, 0, 0, 255,
            0, 0, -1, 0, 255,
            0, 0, 0, 1, 0}),
    BRIGHT(scale(1f, 1f, 1f, 50)),
    DARK(scale(0.6f, 0.6f, 0.6f, 0)),
    CONTRAST(new float[]{
            1.5f, 0, 0, 0, -64,
            0, 1.5f, 0, 0, -64,
            0, 0, 1.5f, 0, -64,
            0, 0, 0, 1, 0}),
    PINK(scale(1.2f, 0.85f, 1.1f, 10)),
    GREEN(scale(0.85f, 1.2f, 0.85f, 0));

    private final float[] matrix;

    EffectType(float[] matrix) {
        this.matrix = matrix;
    }

    /**
     * The filter to draw a photo with, or null for NONE.
     */
    public ColorMatrixColorFilter getColorFilter() {
        return matrix == null ? null : new ColorMatrixColorFilter(new ColorMatrix(matrix));
    }

    private static float[] saturation(float s) {
        ColorMatrix m = new ColorMatrix();
        m.setSaturation(s);
        return m.getArray();
    }

    private static float[] scale(float r, float g, float b, float add) {
        return new float[]{
                r, 0, 0, 0, add,
                0, g, 0, 0, add,
                0, 0, b, 0, add,
                0, 0, 0, 1, 0};
    }
}
