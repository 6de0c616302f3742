/*
 * Keeps the decors being edited in one ordered list and draws each decor's bitmap through its own
 * Matrix. Later entries are drawn on top and are hit-tested first. The selection is both the index
 * in selected and each decor's selected flag; selectItem sets both, and select also reports real
 * changes to changeListener. On ACTION_DOWN the handles of the current selection are checked
 * before any decor under the finger, and mode holds what ACTION_MOVE does until the finger lifts.
 * handlerListener hears about removals and edit requests.
 */
package com.LorriLor.VideoSlideshow.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.LorriLor.VideoSlideshow.model.Decor;
import com.LorriLor.VideoSlideshow.model.DecorText;

import java.util.ArrayList;
import java.util.List;

/**
 * The layer over the preview that holds the texts and stickers being edited. A tap selects a
 * decor, a drag moves it, the lower right handle scales and rotates it, the upper left handle
 * deletes it and the upper right handle asks to edit a text. Each decor's matrix maps its bitmap
 * onto this view, which covers the preview.
 */
public class CustomDrawView extends View {

    public interface DrawItemListener {
        void onSelectedItemChanged(int lastIndex, int currentIndex);

        void onDecorRemoved(int index);

        default void onEditRequested(int index) {
        }

        /** A decor chosen from a list outside this view (the text strip). */
        default void onDecorSelected(int index) {
        }
    }

    /**
     * HANDLE_NONE makes ACTION_MOVE ignore the finger, HANDLE_MOVE translates the selected decor,
     * and HANDLE_SCALE scales and rotates it about its centre.
     */
    public static final int HANDLE_NONE = 0, HANDLE_MOVE = 1, HANDLE_SCALE = 2;
    /**
     * List order is the z-order. Indexes given to listeners refer to this list and shift down by
     * one for every later decor after a removal.
     */
    public final ArrayList<Decor> decors = new ArrayList<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public CustomPreviewView previewView;
    public DrawItemListener changeListener;
    public DrawItemListener handlerListener;
    /**
     * -1 means no selection. The list can change from outside, so every read checks the index
     * against decors.size() first.
     */
    public int selected = -1;
    public int mode = HANDLE_NONE;
    /**
     * The touch point of the previous event, so each ACTION_MOVE applies only the change since the
     * last event.
     */
    public float lastX, lastY;

    public CustomDrawView(Context context) {
        this(context, null);
    }

    public CustomDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCustomPreviewView(CustomPreviewView view) {
        previewView = view;
    }

    public void setOnChangeItemStickerListener(DrawItemListener listener) {
        changeListener = listener;
    }

    public void setOnHandlerItemListener(DrawItemListener listener) {
        handlerListener = listener;
    }

    public List<Decor> getDecor() {
        return decors;
    }

    public int getDecorCount() {
        return decors.size();
    }

    /** Copies the given decors into this view's own list. */
    public void addDecors(List<? extends Decor> list) {
        // The decors keep the matrices they already have and the selection is left as it was.
        decors.addAll(list);
        invalidate();
    }

    public void clearDecors() {
        decors.clear();
        // Old indexes are meaningless after the clear, so the selection is dropped too.
        selected = -1;
        invalidate();
    }

    public DecorText addText(Bitmap bitmap, int kind, String text) {
        DecorText decor = new DecorText();
        decor.setText(text);
        place(decor, bitmap);
        return decor;
    }

    public Decor addSticker(Bitmap bitmap, int kind) {
        Decor decor = new Decor();
        place(decor, bitmap);
        return decor;
    }

    public void place(Decor decor, Bitmap bitmap) {
        decor.setBitmap(bitmap);
        decor.setWidth(bitmap.getWidth());
        decor.setHeight(bitmap.getHeight());
        // New decors start centred at their own pixel size, at most 60% of the view's width.
        float scale = getWidth() == 0 ? 1f : Math.min(1f, 0.6f * getWidth() / bitmap.getWidth());
        // The scale is applied before the translate, so the offset is in view pixels. For a
        // 1080×1920 view and a 900×300 bitmap, scale = min(1, 648/900) = 0.72, so the decor is
        // 648×216 at (216, 852).
        decor.getMatrix().reset();
        decor.getMatrix().postScale(scale, scale);
        decor.getMatrix().postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        decors.add(decor);
        // Selecting the new last index lets changeListener hear about the new decor as a selection
        // change.
        select(decors.size() - 1);
    }

    public void notifyDecorChanged(int index) {
        invalidate();
    }

    public void selectItem(int index) {
        // Only the decor at index gets the flag; -1 clears every flag.
        for (int i = 0; i < decors.size(); i++) decors.get(i).setSelected(i == index);
        selected = index;
        invalidate();
    }

    public void clearSelection() {
        selectItem(-1);
    }

    public void removeSelectedItem() {
        if (selected >= 0 && selected < decors.size()) decors.remove(selected);
        selected = -1;
        invalidate();
    }

    public void select(int index) {
        // A decor whose selected flag was cleared (the activities' deselectAllDecors) counts as none.
        int last = selected >= 0 && selected < decors.size() && decors.get(selected).isSelected() ? selected : -1;
        selectItem(index);
        // Tapping the decor that is already selected reports nothing.
        if (changeListener != null && last != index) changeListener.onSelectedItemChanged(last, index);
    }

    /** Corners of the decor in view coordinates: upper left, upper right, lower right, lower left. */
    public float[] cornersOf(Decor decor) {
        // Corners come from the bitmap's size, not from the stored width and height.
        float w = decor.getBitmap().getWidth(), h = decor.getBitmap().getHeight();
        float[] pts = {0, 0, w, 0, w, h, 0, h};
        decor.getMatrix().mapPoints(pts);
        return pts;
    }

    @Override
    public void onDraw(Canvas canvas) {
        for (Decor decor : decors) {
            if (decor.getBitmap() == null) continue;
            canvas.drawBitmap(decor.getBitmap(), decor.getMatrix(), paint);
            if (decor.isSelected()) {
                // The corners are mapped through the matrix, so the frame and the handles follow
                // rotation and scale.
                float[] p = cornersOf(decor);
                paint.setColor(Color.WHITE);
                paint.setStrokeWidth(3);
                // i takes the values 0, 2, 4 and 6, and each corner is joined to the next; % 8
                // wraps the last line back to the upper left corner to close the frame.
                for (int i = 0; i < 8; i += 2) {
                    canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], paint);
                }
                paint.setColor(Color.RED);
                // The colours match the checks in onTouchEvent: red at the upper left deletes,
                // blue at the lower right scales, and green at the upper right (texts only) edits.
                canvas.drawCircle(p[0], p[1], handleRadius(), paint);
                paint.setColor(Color.BLUE);
                canvas.drawCircle(p[4], p[5], handleRadius(), paint);
                if (decor instanceof DecorText) {
                    paint.setColor(Color.GREEN);
                    canvas.drawCircle(p[2], p[3], handleRadius(), paint);
                }
            }
        }
    }

    public float handleRadius() {
        // A 24 dp diameter, so the radius is 12 dp; at density 2 that is 24 px.
        return 24 * getResources().getDisplayMetrics().density / 2;
    }

    public boolean near(float x, float y, float px, float py) {
        // The touch area is 1.5 times the drawn radius, for example 36 px at density 2.
        return Math.hypot(x - px, y - py) <= handleRadius() * 1.5f;
    }

    /** The topmost decor under the point, or -1. */
    public int decorAt(float x, float y) {
        // Searches from the end of the list, so the decor drawn on top wins.
        for (int i = decors.size() - 1; i >= 0; i--) {
            Decor decor = decors.get(i);
            if (decor.getBitmap() == null) continue;
            Matrix inverse = new Matrix();
            // The view point is mapped into the bitmap's own coordinates, so the bounds test stays
            // a plain rectangle even when the decor is rotated.
            decor.getMatrix().invert(inverse);
            float[] pt = {x, y};
            inverse.mapPoints(pt);
            RectF bounds = new RectF(0, 0, decor.getBitmap().getWidth(), decor.getBitmap().getHeight());
            if (bounds.contains(pt[0], pt[1])) return i;
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Resets the mode so a new gesture never continues the previous one.
                mode = HANDLE_NONE;
                lastX = x;
                lastY = y;
                // Handles exist only on the selected decor. They are checked before decorAt, so a
                // handle wins over any decor lying under it.
                if (selected >= 0 && selected < decors.size()) {
                    Decor decor = decors.get(selected);
                    float[] p = cornersOf(decor);
                    if (near(x, y, p[0], p[1])) {
                        // The index is kept because removeSelectedItem sets selected to -1.
                        int index = selected;
                        removeSelectedItem();
                        if (handlerListener != null) handlerListener.onDecorRemoved(index);
                        return true;
                    }
                    if (decor instanceof DecorText && near(x, y, p[2], p[3])) {
                        // The edit request leaves the selection and the mode unchanged.
                        if (handlerListener != null) handlerListener.onEditRequested(selected);
                        return true;
                    }
                    if (near(x, y, p[4], p[5])) {
                        mode = HANDLE_SCALE;
                        return true;
                    }
                }
                int index = decorAt(x, y);
                // A touch on empty space passes -1, which clears the selection and reports the
                // change.
                select(index);
                if (index != -1) mode = HANDLE_MOVE;
                return true;
            case MotionEvent.ACTION_MOVE:
                // With nothing selected, moves are still consumed but change nothing.
                if (selected < 0 || selected >= decors.size()) return true;
                Decor decor = decors.get(selected);
                if (mode == HANDLE_MOVE) {
                    // postTranslate works in view pixels, so the decor moves exactly as far as the
                    // finger.
                    decor.getMatrix().postTranslate(x - lastX, y - lastY);
                } else if (mode == HANDLE_SCALE) {
                    // Scales and turns about the centre so the corner handle follows the finger.
                    float[] c = {decor.getBitmap().getWidth() / 2f, decor.getBitmap().getHeight() / 2f};
                    decor.getMatrix().mapPoints(c);
                    double before = Math.hypot(lastX - c[0], lastY - c[1]), after = Math.hypot(x - c[0], y - c[1]);
                    // The factor is the ratio of the finger's distances from the centre; going
                    // from 100 px to 150 px away gives 1.5. The before > 0 guard avoids dividing
                    // by zero when the last point lay on the centre.
                    if (before > 0) decor.getMatrix().postScale((float) (after / before), (float) (after / before), c[0], c[1]);
                    // The angle difference of the two finger positions around the centre. Going
                    // from directly right of it (0) to directly below it (π/2, since y grows
                    // downwards) turns the decor 90° clockwise on screen.
                    double turn = Math.atan2(y - c[1], x - c[0]) - Math.atan2(lastY - c[1], lastX - c[0]);
                    decor.getMatrix().postRotate((float) Math.toDegrees(turn), c[0], c[1]);
                }
                // Stored only after the transform, so the next event measures from this position.
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only the mode is cleared; the selection stays for the next gesture.
                mode = HANDLE_NONE;
                return true;
        }
        // Any other action, such as a second pointer, goes to the default View handling.
        return super.onTouchEvent(event);
    }
}
