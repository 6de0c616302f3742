/*
 * A ProgressBar whose constructors each tint the indeterminate drawable white. The SRC_IN filter
 * keeps the drawable's shape and alpha but replaces its colours with white.
 */
package com.LorriLor.VideoSlideshow.ui.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.makemyvideo.videoshowsliding.editvideo.R;

public class CustomProgressBar extends ProgressBar {

    public CustomProgressBar(Context context) {
        super(context);
        applyTint();
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTint();
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTint();
    }

    private void applyTint() {
        Drawable progress = this.getIndeterminateDrawable();
        // Skipped when the bar has no indeterminate drawable, leaving it untinted.
        if (progress != null) {
            int colorWhite = getResources().getColor(R.color.color_white);
            progress.setColorFilter(colorWhite, PorterDuff.Mode.SRC_IN);
        }
    }
}
