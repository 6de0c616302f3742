/*
 * Draws a filled bar in the line-separator colour across the middle 45% of the view's width and
 * its full height. setupDrawing builds the paint and rectangle, and onLayout rebuilds them
 * whenever the size changes. onDraw only paints the stored rectangle.
 */
package com.LorriLor.VideoSlideshow.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import common.util.AppUtils;

import com.makemyvideo.videoshowsliding.editvideo.R;

/**
 * A view used to hold line separator.
 */
public class LineSeparator extends View {
    public Paint paint;
    public Rect bounds;

    public LineSeparator(Context context) {
        super(context);
    }

    public LineSeparator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupDrawing();
    }

    public LineSeparator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupDrawing();
    }

    public LineSeparator(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupDrawing();
    }

    public final void setupDrawing() {
        paint = new Paint();
        paint.setColor(AppUtils.getColor(getContext(), R.color.color_line_top));
        // For a width of 200, (int)(200*0.45)=90 and the inset is (200-90)/2=55, so the bar spans
        // 55 to 145. In the constructors the view is not yet measured, so width and height are 0
        // and the rectangle stays empty until onLayout recomputes it.
        int inset = (getWidth() - ((int) (getWidth() * 0.45f))) / 2;
        bounds = new Rect(inset, 0, getWidth() - inset, getHeight());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(bounds, paint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Rebuilding only when the bounds changed keeps the rectangle in step with the current
        // size, and invalidate makes the new rectangle appear.
        if (changed) {
            setupDrawing();
            invalidate();
        }
    }
}
