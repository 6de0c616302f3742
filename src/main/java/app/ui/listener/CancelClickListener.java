/*
 * Closes the text input box by hiding the soft keyboard and setting the given layout to GONE,
 * which leaves the text as it was.
 */
package app.ui.listener;

import android.view.View;
import android.widget.LinearLayout;

import com.LorriLor.VideoSlideshow.ui.activity.TextActivity;

/**
 * Closes the text input box without changing the text.
 */
public class CancelClickListener implements View.OnClickListener {
    public final TextActivity activity;
    public final LinearLayout layout;

    public CancelClickListener(TextActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        TextActivity.hideKeyboard(activity);
        // GONE, unlike INVISIBLE, also stops the box from taking space in its parent layout.
        layout.setVisibility(View.GONE);
    }
}
