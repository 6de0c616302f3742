/*
 * Runs on the activity's UI handler as a loop that posts itself again. Each run advances the
 * activity's click counter. While that count is below the number of frames in the trimmed range,
 * it commits the video maker and posts itself again after 33 ms. Once the count reaches the frame
 * number, it stops the preview, commits once more and shows the draw view and duration again.
 */
package app.video.editor.ui.activity;

import android.view.View;

import com.LorriLor.VideoSlideshow.ui.activity.EditStickerActivity;
import com.LorriLor.VideoSlideshow.ui.view.CustomTimeLineTrimView;

import app.slideshow.base.utils.video.VideoMaker;

/**
 * Plays the chosen entrance animation of the selected sticker over its time range, one frame every
 * 33 ms, then shows the draw view again.
 */
public class PreviewRefreshRunnable implements Runnable {
    public final EditStickerActivity activity;

    public PreviewRefreshRunnable(EditStickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CustomTimeLineTrimView trim = EditStickerActivity.getTrimView(activity);
        // The cast truncates, so a fractional last frame is dropped: a range from 1.0 to 3.5 s
        // gives (int)(2.5 × FPS) frames, which is 75 when FPS is 30.
        int frames = (int) ((trim.getTimeEndf() - trim.getTimeStartf()) * VideoMaker.FPS);
        if (EditStickerActivity.incrementClickCount(activity) < frames) {
            EditStickerActivity.commitVideoMaker(activity);
            EditStickerActivity.getUiHandler(activity).postDelayed(this, 33);
        } else {
            EditStickerActivity.getVideoMaker(activity).stopPreview(false, true, true, true);
            EditStickerActivity.commitVideoMaker(activity);
            EditStickerActivity.getDrawView(activity).setVisibility(View.VISIBLE);
            EditStickerActivity.setDurationVisible(activity, true);
            // Cleared last, after the draw view and duration are back, so the activity sees the
            // effect as applied only once the screen is restored.
            EditStickerActivity.setApplyingEffect(activity, false);
        }
    }
}
