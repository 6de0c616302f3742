/*
 * Keeps a trim range, start to end, in whole seconds inside duration, plus a playhead position in
 * fractional seconds. The handle radius is a third of the view's height and also insets the track
 * at both ends. ACTION_DOWN decides whether the gesture drags the start handle, drags the end
 * handle or seeks, and every event, down and up included, goes through move. Seeking reports each
 * position as it happens, while a handle drag reports the range once when the finger lifts.
 */
package com.LorriLor.VideoSlideshow.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A timeline of whole seconds with a start and an end handle. Dragging a handle changes the
 * range (TrimListener); touching between them seeks (StickerTimeListener).
 */
public class CustomTrimView extends View {

    public interface TrimListener {
        void onTrimChanged(int start, int end);
    }

    public interface StickerTimeListener {
        void onSeekTo(float seconds);
    }

    private int duration;
    private int start, end;
    /**
     * The playhead is limited only to [0, duration], not to the trim range.
     */
    private float position;
    private int dragging; // 0 none, 1 start, 2 end, 3 seek
    private TrimListener trimListener;
    private StickerTimeListener timeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomTrimView(Context context) {
        super(context);
    }

    public CustomTrimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTrimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Length of the timeline in seconds; the range becomes the whole timeline.
     */
    public void setDuration(int seconds) {
        duration = Math.max(0, seconds);
        // Any earlier range is lost, so setRange must come after setDuration.
        start = 0;
        end = duration;
        invalidate();
    }

    public void setRange(int start, int end) {
        // Clamped to [0, duration], with end never below start; setRange(-3, 40) with a duration
        // of 30 gives 0 to 30.
        this.start = Math.max(0, Math.min(start, duration));
        this.end = Math.max(this.start, Math.min(end, duration));
        invalidate();
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public void setOnTrimListener(TrimListener listener) {
        trimListener = listener;
    }

    public void setOnSetTimeOfStickerListener(StickerTimeListener listener) {
        timeListener = listener;
    }

    private float handle() {
        return getHeight() / 3f;
    }

    private float toX(float seconds) {
        float h = handle();
        // With height 60 the handle is 20; with width 620 the track is 580 px, so a duration of 29
        // gives 20 px per second and 10 s sits at x = 220.
        return duration == 0 ? h : h + seconds * (getWidth() - 2 * h) / duration;
    }

    private float toSeconds(float x) {
        float h = handle();
        float width = getWidth() - 2 * h;
        if (width <= 0 || duration == 0) return 0;
        // Not rounded here: move rounds for the handles and keeps the fraction for seeking. With
        // the numbers above, x = 230 gives 10.5 s.
        return Math.max(0, Math.min(duration, (x - h) * duration / width));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(handle(), h / 3, getWidth() - handle(), h * 2 / 3, paint);
        paint.setColor(Color.WHITE);
        canvas.drawRect(toX(start), h / 3, toX(end), h * 2 / 3, paint);
        paint.setColor(Color.YELLOW);
        canvas.drawCircle(toX(start), h / 2, handle(), paint);
        canvas.drawCircle(toX(end), h / 2, handle(), paint);
        paint.setColor(Color.RED);
        canvas.drawRect(toX(position) - 2, 0, toX(position) + 2, h, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The start handle is tested first, so it wins where the handles overlap. A touch
                // near neither handle seeks, even outside the range.
                if (Math.abs(x - toX(start)) <= handle()) dragging = 1;
                else if (Math.abs(x - toX(end)) <= handle()) dragging = 2;
                else dragging = 3;
                // Applied on the down event too, so a plain tap seeks at once.
                move(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                move(x);
                return true;
            case MotionEvent.ACTION_UP:
                move(x);
                // Only handle drags report, once per lift; seeks were already reported in move.
                if ((dragging == 1 || dragging == 2) && trimListener != null) {
                    trimListener.onTrimChanged(start, end);
                }
                dragging = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void move(float x) {
        float seconds = toSeconds(x);
        if (dragging == 1) {
            // The handle snaps to the nearest second and cannot pass end; the end handle below
            // likewise cannot pass start.
            start = Math.min(Math.round(seconds), end);
        } else if (dragging == 2) {
            end = Math.max(Math.round(seconds), start);
        } else if (dragging == 3) {
            position = seconds;
            // The seek is reported with its fraction, for example 10.5.
            if (timeListener != null) timeListener.onSeekTo(seconds);
        }
        invalidate();
    }
}
