package app.ui.listener;

import android.view.View;
import android.widget.LinearLayout;

import com.LorriLor.VideoSlideshow.ui.activity.TextActivity;

/**
 * A tap on the dimmed background of the text input box closes it, like Cancel.
 */
public class EditBoxClickListener implements View.OnClickListener {
    public final TextActivity activity;
    public final LinearLayout layout;

    public EditBoxClickListener(TextActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        TextActivity.hideKeyboard(activity);
        layout.setVisibility(View.GONE);
    }
}
