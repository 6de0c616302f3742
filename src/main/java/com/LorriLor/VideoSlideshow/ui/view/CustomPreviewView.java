/*
 * Draws VideoMaker's current frame into a reused square bitmap whose side is the view's shorter
 * side, then draws that bitmap centred on a black background. setVideoMaker registers this view
 * with the maker, and seekPreview moves the maker to a frame and redraws. The changerSticker flag
 * is passed negated to drawPreview, so the maker draws the decors itself only while no editing
 * layer is shown. Touches are reported to decorListener as down and up, and a long-press callback
 * is posted at the system timeout and removed on up or cancel.
 */
package com.LorriLor.VideoSlideshow.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.slideshow.base.utils.video.VideoMaker;

/**
 * Shows the slideshow frame that VideoMaker composes, as a square centred in the view.
 */
public class CustomPreviewView extends View {

    /**
     * Touches on the preview while decors are edited over it.
     */
    public interface PreviewDecorListener {
        void onTouchDown();

        void onTouchUp();

        void onItemLongPress(int position);
    }

    private VideoMaker videoMaker;
    private boolean changerSticker;
    private PreviewDecorListener decorListener;
    private Bitmap frameBitmap;
    private Canvas frameCanvas;
    /**
     * Reports the index of the maker's last decor, which is -1 when the maker has none.
     */
    private final Runnable longPress = () -> {
        if (decorListener != null && videoMaker != null) {
            decorListener.onItemLongPress(videoMaker.getDecors().size() - 1);
        }
    };

    public CustomPreviewView(Context context) {
        super(context);
    }

    public CustomPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoMaker(VideoMaker videoMaker) {
        this.videoMaker = videoMaker;
        // The maker gets a reference back to this view through attachPreview.
        videoMaker.attachPreview(this);
        invalidate();
    }

    /**
     * true while stickers or texts are edited on a draw view above: the preview then leaves the
     * decors to that view.
     */
    public void setChangerSticker(boolean changerSticker) {
        this.changerSticker = changerSticker;
        invalidate();
    }

    public void setOnTouchInDecorListener(PreviewDecorListener listener) {
        this.decorListener = listener;
    }

    /**
     * Shows the given frame of the timeline.
     */
    public void seekPreview(int frame) {
        if (videoMaker == null) return;
        videoMaker.setFrame(frame);
        invalidate();
    }

    /**
     * The last frame drawn, square.
     */
    public Bitmap getFrameBitmap() {
        return frameBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.BLACK);
        int size = Math.min(getWidth(), getHeight());
        if (videoMaker == null || size <= 0) return;
        // The bitmap is square, so checking the width is enough. It is rebuilt only when the size
        // changes, otherwise the same bitmap and canvas are reused on every frame.
        if (frameBitmap == null || frameBitmap.getWidth() != size) {
            frameBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            frameCanvas = new Canvas(frameBitmap);
        }
        // The third argument is true only when no decors are being edited above.
        videoMaker.drawPreview(frameCanvas, size, !changerSticker);
        // A 1080×1500 view gives size 1080, so the frame is drawn at (0, 210).
        canvas.drawBitmap(frameBitmap, (getWidth() - size) / 2f, (getHeight() - size) / 2f, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (decorListener != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    decorListener.onTouchDown();
                    postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    removeCallbacks(longPress);
                    decorListener.onTouchUp();
                    break;
                default:
                    break;
            }
        }
        // The event still goes to View's own handling after the listener has been told.
        return super.onTouchEvent(event);
    }
}
