/*
 * Mutable model of one overlay, used by the sticker and text editors. The bitmap constructor seeds
 * width and height from the bitmap. The matrix places the overlay, the start and end times bound
 * when it is drawn, and the animation fields choose its entrance. clone gives undo a snapshot
 * whose matrix can change independently of the live decor.
 */
package com.LorriLor.VideoSlideshow.model;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import app.video.maker.util.render.animation.DecorAnimation;

/**
 * One overlay placed over the slideshow (a sticker, or a text in {@link DecorText}): its bitmap, where it
 * sits (matrix in preview pixels), when it shows (seconds, 0 = unset) and how it enters.
 */
public class Decor implements Cloneable {

    private Bitmap bitmap;
    /**
     * Created with every Decor and replaced only in clone; callers change it in place through
     * getMatrix, so anyone holding the reference sees later moves.
     */
    private Matrix matrix = new Matrix();
    /**
     * Natural bitmap size in pixels, copied at construction; it does not follow scaling done
     * through the matrix.
     */
    private int width;
    private int height;
    private float startTime;
    private float endTime;
    private boolean selected;
    /**
     * The index and the enum are separate fields; setting one never updates the other.
     */
    private int animationIndex;
    private DecorAnimation animation = DecorAnimation.NONE;
    /**
     * Starts at 255, full alpha on Android's 0–255 scale; setOpacity stores any value without
     * clamping.
     */
    private int opacity = 255;
    private int rotation;
    private String tag;

    public Decor() {
    }

    public Decor(Bitmap bitmap) {
        setBitmap(bitmap);
        // Without a bitmap, width and height stay 0 until they are set.
        if (bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getStartTime() {
        return startTime;
    }

    public void setStartTime(float startTime) {
        this.startTime = startTime;
    }

    public float getEndTime() {
        return endTime;
    }

    public void setEndTime(float endTime) {
        this.endTime = endTime;
    }

    /**
     * Sets both ends in one call; it does not check that start is before end.
     */
    public void setTimeRange(float startTime, float endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getAnimationIndex() {
        return animationIndex;
    }

    public void setAnimationIndex(int animationIndex) {
        this.animationIndex = animationIndex;
    }

    /** The text editor's name for {@link #setAnimationIndex(int)}. */
    public void setAnimationType(int animationIndex) {
        setAnimationIndex(animationIndex);
    }

    public DecorAnimation getAnimation() {
        return animation;
    }

    public void setAnimation(DecorAnimation animation) {
        this.animation = animation;
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /** A copy for undo: the same bitmap, its own matrix. */
    @Override
    public Decor clone() {
        try {
            // Object.clone copies each field, so numbers, times and flags become independent
            // afterwards, while the bitmap and tag stay shared; recycling the bitmap affects both
            // copies.
            Decor copy = (Decor) super.clone();
            copy.matrix = new Matrix(matrix);
            return copy;
        } catch (CloneNotSupportedException e) {
            // Cannot happen, since Decor implements Cloneable; the AssertionError keeps clone free
            // of a checked exception.
            throw new AssertionError(e);
        }
    }
}
