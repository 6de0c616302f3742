package app.update;

import com.makemyvideo.videoshowsliding.editvideo.R;

/**
 * Styleable attribute arrays read by the app's custom views.
 */
public class AppStyleables {

    /** GradientTextView: [0] end colour, [1] start colour, [2] direction. */
    public static final int[] GradientTextViewAttrs = R.styleable.GradientTextView;
}
