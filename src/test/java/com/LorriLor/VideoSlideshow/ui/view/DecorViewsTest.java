/*
 * Checks two custom views laid out at fixed sizes and driven by synthetic touches.
 * CustomTimeLineTrimView must clamp its range to the duration and keep the start handle from
 * passing the end. CustomDrawView must centre a new sticker, move it by the drag delta and remove
 * it when its delete corner is touched. touch calls onTouchEvent directly, skipping the view
 * hierarchy's dispatch.
 */
package com.LorriLor.VideoSlideshow.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.LorriLor.VideoSlideshow.model.Decor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The placing rules the text and sticker screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class DecorViewsTest {

    /**
     * Down time and event time are the same instant and meta state is 0; the event is not
     * recycled.
     */
    private static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /**
     * EXACTLY specs force the view to w × h whatever size it asks for, so touch coordinates map
     * predictably.
     */
    private static <T extends View> T laidOut(T view, int w, int h) {
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        return view;
    }

    @Test
    public void trimHandlesStayWithinTheDurationAndInOrder() {
        CustomTimeLineTrimView trim = laidOut(new CustomTimeLineTrimView(RuntimeEnvironment.getApplication()), 520, 20);
        List<Float> starts = new ArrayList<>();
        trim.setOnSetTimeOfStickerListener(new CustomTimeLineTrimView.TrimTimeListener() {
            public void onTimeStartChanged(float s) { starts.add(s); }
            public void onTimeEndChanged(float s) { }
        });
        trim.setDuration(10);
        // End 30 is past duration 10, so it is clamped to 10.
        trim.setTimeRange(2, 30);
        assertEquals(10, trim.getTimeEnd());
        trim.setTimeRange(4, 6);

        // Grabs the start handle at second 4 and drags it to 9, beyond end 6: start stops at 6,
        // and the listener receives 6 exactly once.
        touch(trim, MotionEvent.ACTION_DOWN, trim.toX(4), 10);
        touch(trim, MotionEvent.ACTION_MOVE, trim.toX(9), 10);
        touch(trim, MotionEvent.ACTION_UP, trim.toX(9), 10);

        assertEquals(6, trim.getTimeStart());
        assertEquals(6, trim.getTimeEnd());
        assertEquals(List.of(6f), starts);
    }

    @Test
    public void decorIsMovedByDragAndRemovedByItsDeleteHandle() {
        CustomDrawView draw = laidOut(new CustomDrawView(RuntimeEnvironment.getApplication()), 400, 400);
        List<Integer> removed = new ArrayList<>();
        draw.setOnHandlerItemListener(new CustomDrawView.DrawItemListener() {
            public void onSelectedItemChanged(int last, int current) { }
            public void onDecorRemoved(int index) { removed.add(index); }
        });
        // A 100 × 100 bitmap in a 400 × 400 view: its centre (50, 50) maps to 200 on x.
        Decor decor = draw.addSticker(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888), 1);
        float[] centre = {50, 50};
        decor.getMatrix().mapPoints(centre);
        assertEquals(200f, centre[0], 0.5f);

        // Dragging from the centre by +30, −20 moves the mapped centre to (230, 180).
        touch(draw, MotionEvent.ACTION_DOWN, 200, 200);
        touch(draw, MotionEvent.ACTION_MOVE, 230, 180);
        touch(draw, MotionEvent.ACTION_UP, 230, 180);
        centre = new float[]{50, 50};
        decor.getMatrix().mapPoints(centre);
        assertEquals(230f, centre[0], 0.5f);
        assertEquals(180f, centre[1], 0.5f);

        // The first two values of cornersOf are the point where the delete handle sits; a down
        // event there is enough to remove the decor and report index 0.
        float[] corner = draw.cornersOf(decor);
        touch(draw, MotionEvent.ACTION_DOWN, corner[0], corner[1]);
        assertTrue(draw.getDecor().isEmpty());
        assertEquals(List.of(0), removed);
    }
}
