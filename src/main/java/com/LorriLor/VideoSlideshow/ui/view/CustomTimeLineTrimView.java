/*
 * Keeps a trim range, timeStart to timeEnd, inside a timeline of duration whole seconds. Dragging
 * snaps both ends to whole seconds. The track is inset by half the view's height at each end, so
 * the handle circles, whose radius is half the height, stay inside the view. ACTION_DOWN picks the
 * nearer handle, ACTION_MOVE moves it without crossing the other, and lifting the finger reports
 * that handle's time and then the whole range.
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
 * A timeline of whole seconds with a start and an end handle. Dragging a handle reports the new
 * time to the TrimTimeListener and the range to the TrimStateListener when the finger lifts.
 */
public class CustomTimeLineTrimView extends View {

    public interface TrimTimeListener {
        void onTimeStartChanged(float seconds);

        void onTimeEndChanged(float seconds);
    }

    public interface TrimStateListener {
        void onTrimChanged(int startSeconds, int endSeconds);
    }

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int duration;
    public float timeStart;
    public float timeEnd;
    /**
     * -1 means no drag, 0 the start handle and 1 the end handle.
     */
    public int dragging = -1;
    public TrimTimeListener timeListener;
    public TrimStateListener trimListener;

    public CustomTimeLineTrimView(Context context) {
        this(context, null);
    }

    public CustomTimeLineTrimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSetTimeOfStickerListener(TrimTimeListener listener) {
        timeListener = listener;
    }

    public void setOnTrimListener(TrimStateListener listener) {
        trimListener = listener;
    }

    public void setDuration(int seconds) {
        duration = Math.max(seconds, 0);
        // An unset end (≤ 0) or one past the new length becomes the full length; an end of 30 with
        // a duration of 20 becomes 20. A start beyond the end is reset to 0.
        if (timeEnd <= 0 || timeEnd > duration) timeEnd = duration;
        if (timeStart > timeEnd) timeStart = 0;
        invalidate();
    }

    public void setTimeRange(int start, int end) {
        // Both ends are clamped to [0, duration] and the end is never below the start;
        // setTimeRange(5, 50) with a duration of 30 gives 5 to 30.
        timeStart = Math.max(0, Math.min(start, duration));
        timeEnd = Math.max(timeStart, Math.min(end, duration));
        invalidate();
    }

    public void resetTrim() {
        timeStart = 0;
        timeEnd = duration;
        invalidate();
    }

    public int getTimeStart() {
        // Truncates the float to whole seconds.
        return (int) timeStart;
    }

    public int getTimeEnd() {
        return (int) timeEnd;
    }

    public float getTimeStartf() {
        return timeStart;
    }

    public float getTimeEndf() {
        return timeEnd;
    }

    public float toX(float seconds) {
        float pad = getHeight() / 2f;
        // With width 600, height 40 and duration 30, pad is 20 and the track is 560 px, so 15 s
        // maps to 20 + 280 = 300. A duration of 0 puts every time at the left pad.
        return duration == 0 ? pad : pad + (getWidth() - 2 * pad) * seconds / duration;
    }

    public float toSeconds(float x) {
        float pad = getHeight() / 2f;
        float width = getWidth() - 2 * pad;
        // The inverse of toX, clamped to the track and rounded to the nearest second; with the
        // numbers above, x = 300 gives 0.5 × 30 = 15.
        return width <= 0 ? 0 : Math.round(Math.max(0, Math.min(1, (x - pad) / width)) * duration);
    }

    @Override
    public void onDraw(Canvas canvas) {
        float h = getHeight();
        paint.setColor(Color.DKGRAY);
        // The whole track is drawn grey first, then the chosen range and both handles in yellow
        // over it.
        canvas.drawRect(toX(0), h / 3, toX(duration), h * 2 / 3, paint);
        paint.setColor(Color.YELLOW);
        canvas.drawRect(toX(timeStart), h / 3, toX(timeEnd), h * 2 / 3, paint);
        canvas.drawCircle(toX(timeStart), h / 2, h / 2, paint);
        canvas.drawCircle(toX(timeEnd), h / 2, h / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float seconds = toSeconds(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer handle follows the finger.
                dragging = Math.abs(event.getX() - toX(timeStart)) <= Math.abs(event.getX() - toX(timeEnd)) ? 0 : 1;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Each handle is clamped by the other, so start ≤ end holds throughout the drag.
                if (dragging == 0) timeStart = Math.min(seconds, timeEnd);
                else if (dragging == 1) timeEnd = Math.max(seconds, timeStart);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (timeListener != null) {
                    if (dragging == 0) timeListener.onTimeStartChanged(timeStart);
                    else if (dragging == 1) timeListener.onTimeEndChanged(timeEnd);
                }
                // The drag is cleared before trimListener is called, and trimListener hears the
                // range on every lift, including a tap that moved nothing.
                dragging = -1;
                if (trimListener != null) trimListener.onTrimChanged(getTimeStart(), getTimeEnd());
                return true;
        }
        // Any other action goes to the default View handling.
        return super.onTouchEvent(event);
    }
}
