/*
 * Click handler that hides the activity's save-video layout whenever the view it is set on is
 * tapped; showing it again is left to the activity.
 */
package app.slideshow.base.ui.activity;

import android.view.View;

import com.LorriLor.VideoSlideshow.ui.activity.VideoMakerActivity;

/**
 * A tap on the dimmed quality sheet closes it.
 */
public class RenderClickListener implements View.OnClickListener {
    private final VideoMakerActivity activity;

    public RenderClickListener(VideoMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.layoutSaveVideo.setVisibility(View.GONE);
    }
}
