package common.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * A tap on a view set up with {@code AppUtils.setClickListener}: called when the finger is lifted over the view.
 */
public interface ActionListener {
    void onViewTouched(View view, MotionEvent event);
}
