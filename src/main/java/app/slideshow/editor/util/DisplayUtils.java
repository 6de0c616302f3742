/*
 * Reads the screen width and converts dp to pixels from the context's display metrics.
 */
package app.slideshow.editor.util;

import android.content.Context;

public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Rounds to nearest: 3 dp at density 1.5 gives 4.5, which becomes 5 px.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenSize(Context context) {
        return getScreenWidth(context);
    }
}
