/*
 * Text overlay that adds the text content and its style choices to Decor. The text editor reads
 * these fields to draw the bitmap and writes them back on each edit. clone reuses Decor's field
 * copy, so a snapshot gets its own matrix and values but shares the bitmap and the TextFont
 * object.
 */
package com.LorriLor.VideoSlideshow.model;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * A text overlay. Its bitmap is rendered from these fields by the text editor.
 * Style: 0 normal, 1 bold, 2 italic, 3 bold-italic, 4 underline, 5 strike. Align: 0 center, 1 left, 2 right.
 */
public class DecorText extends Decor {

    private String text;
    private int shadow;
    /**
     * An ARGB int defaulting to opaque white; colorIndex is a separate palette position, and
     * neither setter derives one from the other.
     */
    private int color = Color.WHITE;
    private int colorIndex;
    private int style;
    private int align;
    /**
     * Starts at 80 and has no setter, so of the size values only scale, which starts at 1, can
     * change.
     */
    private float textSize = 80f;
    private float scale = 1f;
    private int fontIndex;
    /**
     * Kept apart from fontIndex; setFont leaves the index as it was.
     */
    private TextFont font;

    public DecorText() {
    }

    public DecorText(Bitmap bitmap, String text) {
        super(bitmap);
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getShadow() {
        return shadow;
    }

    public void setShadow(int shadow) {
        this.shadow = shadow;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getAlign() {
        return align;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public float getTextSize() {
        return textSize;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public int getFontIndex() {
        return fontIndex;
    }

    public void setFontIndex(int fontIndex) {
        this.fontIndex = fontIndex;
    }

    public TextFont getFont() {
        return font;
    }

    public void setFont(TextFont font) {
        this.font = font;
    }

    @Override
    public DecorText clone() {
        // The cast holds because Object.clone returns an object of the runtime class, so cloning a
        // DecorText yields a DecorText with its text fields copied.
        return (DecorText) super.clone();
    }
}
