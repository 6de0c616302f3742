package app.video.slideshow.util;

import android.view.View;
import android.view.ViewGroup;

import common.util.AppUtils;

/**
 * Sizes a view from a 1080-pixel-wide design to the screen width (the same rule as BaseActivity.resizeView1080).
 */
public class ViewSizer {

    public static final int DESIGN_WIDTH = 1080;

    /** A design size of w x h px becomes the same share of the screen width, keeping the aspect ratio. */
    public static void resize(View view, int w, int h) {
        int width = scaled(w);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = width * h / w;
        view.setLayoutParams(params);
    }

    public static void resizeSquare(View view, int size) {
        resize(view, size, size);
    }

    public static void resize(View view, int size) {
        resize(view, size, size);
    }

    static int scaled(int designPx) {
        return AppUtils.getDisplayMetrics().widthPixels * designPx / DESIGN_WIDTH;
    }
}
