package app.ui.listener;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import com.LorriLor.VideoSlideshow.ui.activity.ListVideoJoinActivity;

/**
 * Press effect of the joiner picker's Start text; the touch is not consumed, so the Start button
 * still gets the tap.
 */
public class ButtonTouchListener implements View.OnTouchListener {
    public final ListVideoJoinActivity activity;
    public final Animation animation;

    public ButtonTouchListener(ListVideoJoinActivity activity, Animation animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ListVideoJoinActivity.getStartJoinText(activity).startAnimation(animation);
        }
        return false;
    }
}
