package slideshow.app.core.ui.activity;

import android.view.View;

import com.LorriLor.VideoSlideshow.ui.activity.EditFilterActivity;

/**
 * Saving in the filter editor, after the ad: return 113 to the editor.
 */
public class ExitAdClickListener implements View.OnClickListener {
    private final EditFilterActivity activity;

    public ExitAdClickListener(EditFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditFilterActivity.finishWithResultStatic(activity);
    }
}
