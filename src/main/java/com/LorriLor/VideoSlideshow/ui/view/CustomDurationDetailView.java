/*
 * A horizontal duration slider drawn directly on a Canvas, with a track, a mark and a number label
 * at every even step from 0 to 20, and a draggable round thumb. onSizeChanged and setDuration
 * place the thumb from the duration value, and onDraw redraws the track and records its bounds
 * (minX, maxX, trackLength). onTouchEvent moves the thumb by the finger's horizontal movement,
 * clamped to those bounds, so the touch code depends on at least one draw having run. On release
 * the thumb position is turned back into a whole step by Thumb.getDuration, raised to at least 1,
 * snapped onto that step and reported to the category listener when it changed.
 */
package com.LorriLor.VideoSlideshow.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.makemyvideo.videoshowsliding.editvideo.R;

import app.slideshow.base.listener.CategoryChangeListener;

public class CustomDurationDetailView extends View {

    /**
     * Number of steps on the track; each placement formula divides the usable width by this, so
     * step n sits at n/20 of the track.
     */
    private final int maxValue = 20; // Giá trị tối đa
    private final float labelSize = 24;
    private int duration = 5; // Giá trị mặc định
    /**
     * Value read from the thumb at the last release, or the last value passed to setDuration.
     */
    private int selectedDuration = 10; // Thời lượng hiện tại
    private Paint backgroundPaint, linePaint, tickPaint, progressPaint, bgFillPaint, textPaint, thumbCenterPaint, thumbRingPaint, thumbDotPaint, thumbPaint, thumbHaloPaint;
    /**
     * unit is 1.5 dp in pixels; minX, maxX and trackLength stay 0 until drawRuler has run once.
     */
    private float unit, halfUnit, minX, maxX, trackLength = 0;
    private int viewWidth = 0;
    private CategoryChangeListener changeCategoryListener;
    private Thumb thumb;
    private boolean dragging;
    private boolean sized;
    /**
     * 0 means pressed on the thumb, 1 means dragging and 2 means idle; any value other than 2
     * makes drawRuler paint the highlighted thumb.
     */
    private int touchState = 2;
    private float lastTouchX = 0F;
    private float lastTouchY = 0F;
    private Rect textBounds;
    private DurationChangeListener durationListener;

    public CustomDurationDetailView(Context context) {
        this(context, null);
    }

    public CustomDurationDetailView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomDurationDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initPaints(context);
    }

    private void initPaints(Context context) {
        // With a display density of 2, unit is 3 px and halfUnit 1.5 px, so the track margin of
        // unit * 6 is 18 px on each side.
        this.unit = context.getResources().getDisplayMetrics().density * 1.5F;
        this.halfUnit = this.unit / 2.0F;

        this.textBounds = new Rect();

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.background_video_color));
        backgroundPaint.setDither(true);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(30F);

        textPaint = new Paint();
        textPaint.setTextSize(24);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(ContextCompat.getColor(context, R.color.color_seekbar));

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.color_seekbar_paint));
        progressPaint.setDither(true);
        progressPaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setColor(ContextCompat.getColor(context, R.color.color_line_gray));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(20F);

        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setColor(ContextCompat.getColor(context, R.color.background_video_color));
        tickPaint.setDither(true);
        tickPaint.setStyle(Paint.Style.FILL);

        bgFillPaint = new Paint();
        bgFillPaint.setAntiAlias(true);
        bgFillPaint.setColor(ContextCompat.getColor(context, R.color.background_video_color));
        bgFillPaint.setDither(true);
        bgFillPaint.setStyle(Paint.Style.FILL);

        thumbCenterPaint = new Paint();
        thumbCenterPaint.setAntiAlias(true);
        thumbCenterPaint.setColor(ContextCompat.getColor(context, R.color.color_seekbar__new));
        thumbCenterPaint.setDither(true);
        thumbCenterPaint.setStyle(Paint.Style.FILL);

        thumbRingPaint = new Paint();
        thumbRingPaint.setAntiAlias(true);
        thumbRingPaint.setColor(ContextCompat.getColor(context, R.color.color_seekbar_paint_new));
        thumbRingPaint.setDither(true);
        thumbRingPaint.setStyle(Paint.Style.FILL);

        thumbHaloPaint = new Paint();
        thumbHaloPaint.setAntiAlias(true);
        thumbHaloPaint.setColor(ContextCompat.getColor(context, R.color.color_seekbar_paint_new_2));
        thumbHaloPaint.setDither(true);
        thumbHaloPaint.setStyle(Paint.Style.FILL);

        thumbDotPaint = new Paint();
        thumbDotPaint.setAntiAlias(true);
        thumbDotPaint.setColor(ContextCompat.getColor(context, R.color.color_white));
        thumbDotPaint.setDither(true);
        thumbDotPaint.setStyle(Paint.Style.FILL);

        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setColor(ContextCompat.getColor(context, R.color.color_seekbar_paint_new));
        thumbPaint.setDither(true);
        thumbPaint.setStyle(Paint.Style.FILL);

        this.thumb = new Thumb();
    }

    /**
     * intervalMinor is the number of steps the track is split into (onDraw passes 20).
     */
    private void drawRuler(Canvas canvas, float unit, float intervalMinor, float labelIntervalMinor, float width, float height) {
        float radius = unit * 4;

        // Canh biên cho thanh kéo
        float clampedOffset = unit * 6;
        // The unit * 6 margin must match the margin in onSizeChanged, setDuration, the release
        // code and Thumb.getDuration, or the thumb would not line up with the marks.
        float rulerX = clampedOffset;
        float rulerY = height / 2;
        float rulerEnd = width - clampedOffset;
        float length = rulerEnd - rulerX;
        // Stored so the touch code can clamp and convert positions with the geometry of the last
        // frame drawn.
        trackLength = length;
        minX = rulerX;
        maxX = rulerEnd;

        canvas.drawLine(rulerX, rulerY, rulerEnd, rulerY, backgroundPaint);

        // Runs over 21 positions, 0 through 20 inclusive, but only even positions get a mark and a
        // label.
        for (int i = 0; i <= intervalMinor; i++) {
            // For a 1000 px wide view with unit 3: rulerX is 18, length is 964, each step is 48.2
            // px, so i = 4 lands at 210.8.
            float posX = rulerX + (i * (length / intervalMinor));

            if (i % 2 == 0) {
                String number = i == 0 ? "0" : i + "";

                textPaint.getTextBounds(number, 0, number.length(), textBounds);

                // Subtracting half the text width centres each label over its mark; it sits 10
                // units above the track's centre line.
                canvas.drawText(number, (i * (length / intervalMinor)) + (rulerX - textBounds.width() / 2), rulerY - 2.5F * radius, textPaint);

                linePaint.setStrokeWidth(halfUnit);
                // Larger circles at the first and last positions draw the two ends of the track;
                // they use thumb.centerY, which onSizeChanged sets.
                canvas.drawCircle((0 * (length / intervalMinor)) + rulerX, thumb.centerY, 15F, tickPaint);
                canvas.drawCircle((length / intervalMinor) * 20F + rulerX, thumb.centerY, 15F, tickPaint);

                canvas.drawCircle((0 * (length / intervalMinor)) + rulerX, thumb.centerY, 4F, progressPaint);
                canvas.drawCircle(posX, thumb.centerY, 4F, progressPaint);
                canvas.drawCircle(posX, thumb.centerY, 4F, progressPaint);
            }
        }

        linePaint.setStrokeWidth(unit);

        // The thumb is drawn after the marks so it covers them; while pressed or dragging, a
        // larger halo and recoloured rings are drawn over the plain thumb.
        canvas.drawCircle(thumb.positionX, thumb.centerY, 24F, thumbPaint);
        canvas.drawCircle(thumb.positionX, thumb.centerY, 12F, thumbDotPaint);

        if (this.touchState != 2) {
            canvas.drawCircle(thumb.positionX, thumb.centerY, 30F, thumbHaloPaint);
            canvas.drawCircle(thumb.positionX, thumb.centerY, 24F, thumbRingPaint);
            canvas.drawCircle(thumb.positionX, thumb.centerY, 12F, thumbCenterPaint);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = this.getHeight();
        float width = this.getWidth();
        this.drawRuler(canvas, this.unit, 20.0F, 24.0F, width, height);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int desiredWidth = 100;
        if (widthMode == MeasureSpec.EXACTLY) {
            desiredWidth = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            desiredWidth = Math.min(desiredWidth, widthSize);
        }

        int desiredHeight = 120;
        if (heightMode == MeasureSpec.EXACTLY) {
            desiredHeight = Math.max(desiredHeight, heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            desiredHeight = Math.min(desiredHeight, heightSize);
        }

        this.setMeasuredDimension(desiredWidth, desiredHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first size and each new width re-map the thumb onto the ruler drawn at that width. A
        // duration set before layout is re-mapped here too, because viewWidth was still 0 when it
        // was set.
        if (!this.sized || w != this.viewWidth) {
            this.viewWidth = w;
            // With w = 1000, unit 3 and duration 5: 18 + (1000 - 36) * 5 / 20 = 18 + 241 = 259 px.
            this.thumb.positionX = this.unit * 6.0F + (w - this.unit * 6.0F * 2F) * this.duration / this.maxValue;
            this.thumb.centerY = h / 2;
            this.thumb.radius = this.unit * 5.0F;
            this.sized = true;
        }
    }

    /**
     * Does not notify any listener and does not check the range, so a value outside 0 to 20 places
     * the thumb past the track ends. Before layout, viewWidth is 0, so the position is recomputed
     * in onSizeChanged.
     */
    public void setDuration(int duration) {
        this.duration = duration;
        this.selectedDuration = duration;
        this.thumb.positionX = this.unit * 6.0F + (this.viewWidth - this.unit * 6.0F * 2F) * this.duration / this.maxValue;
        this.thumb.radius = this.unit * 5.0F;
        this.invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A cancel ends the drag as a release does.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.lastTouchX = event.getX();
                this.lastTouchY = event.getY();
                // A drag only starts when the press lands inside the thumb's hit box; otherwise
                // later move events are ignored.
                if (this.hitThumb(event.getX(), event.getY())) {
                    this.touchState = 0;
                    this.dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (this.dragging) {
                    // The thumb position is rounded to the nearest step; a result of 0 is raised
                    // to 1, so 1 is the smallest value a drag can select.
                    selectedDuration = thumb.getDuration();

                    if (selectedDuration == 0) {
                        selectedDuration = 1;
                    }

                    // Snaps the thumb onto the mark of the chosen step instead of leaving it where
                    // the finger let go.
                    thumb.positionX = unit * 6.0F + (this.viewWidth - this.unit * 6.0F * 2F) * this.selectedDuration / maxValue;

                    // duration is only updated when a listener is set and the value changed, so
                    // without a listener the next comparison is still against the old value.
                    if (changeCategoryListener != null && selectedDuration != duration) {
                        duration = selectedDuration;
                        changeCategoryListener.onDurationChanged(duration);
                    }
                }
                this.touchState = 2;
                this.dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.dragging) {
                    this.touchState = 1;
                    // Moves by the change since the previous event rather than jumping to the
                    // finger, so the thumb keeps its offset from the touch point.
                    float diffX = event.getX() - this.lastTouchX;
                    this.thumb.positionX += diffX;
                    // Keeps the thumb between the track ends recorded by the last drawRuler call.
                    if (thumb.positionX <= minX) {
                        thumb.positionX = minX;
                    }
                    if (thumb.positionX >= maxX) {
                        thumb.positionX = maxX;
                    }
                    this.lastTouchX = event.getX();
                }
        }

        // Redraws on every event and always consumes it, so the view keeps receiving the gesture
        // even when the press missed the thumb.
        this.invalidate();
        return true;
    }

    private boolean hitThumb(float x, float y) {
        // The hit box is the thumb radius plus 20 px on every side; with unit 3 the radius is 15,
        // giving a 70 px square.
        float thumbLeft = thumb.positionX - thumb.radius - 20F;
        float thumbRight = thumb.positionX + thumb.radius + 20F;
        float thumbTop = thumb.centerY - thumb.radius - 20F;
        float thumbBottom = thumb.centerY + thumb.radius + 20F;
        return x > thumbLeft && x < thumbRight && y > thumbTop && y < thumbBottom;
    }

    public void setOnChangeCategoryListener(CategoryChangeListener categoryChangeListener) {
        this.changeCategoryListener = categoryChangeListener;
    }

    public void setOnDurationChangeListener(DurationChangeListener durationChangeListener) {
        this.durationListener = durationChangeListener;
    }

    private class Thumb {
        float positionX;
        float centerY;
        float radius;

        private Thumb() {
        }

        // Maps the thumb position back to a value on the 0..20 scale
        int getDuration() {
            // With positionX 259, unit 3 and trackLength 964: (259 - 18) * 20 / 964 = 5.0, which
            // rounds to 5; results above 20 are capped at 20.
            int duration = Math.round((this.positionX - unit * 6.0F) * 20.0F / trackLength);
            return duration > 20.0F ? 20 : duration;
        }
    }

    public interface DurationChangeListener {
    }
}
