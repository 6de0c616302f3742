package slideshow.app.core.ui.activity;

import android.os.Handler;

import com.LorriLor.VideoSlideshow.ui.activity.EditFilterActivity;

import app.slideshow.base.utils.video.VideoMaker;
import slideshow.app.core.util.TimeFormatter;

/**
 * One filter-preview step every 33 ms while playing; at the end playback starts over.
 */
public class FrameUpdateRunnable implements Runnable {
    private final EditFilterActivity activity;
    private final Handler handler;

    public FrameUpdateRunnable(EditFilterActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (!EditFilterActivity.isPlaying(activity)) return;
        int total = EditFilterActivity.getTotalFrames(activity);
        int frame = EditFilterActivity.nextCurrentFrame(activity) + 1;
        if (frame >= total) {
            EditFilterActivity.restartPlaybackStatic(activity);
            return;
        }
        // The seek bar's listener turns its percent back into a coarser frame; the exact one is
        // kept.
        EditFilterActivity.getSeekBar(activity).setProgress(frame * 100 / total);
        activity.currentFrame = frame;
        activity.mCustomPreviewView.seekPreview(frame);
        EditFilterActivity.getTimeText(activity).setText(TimeFormatter.formatTime(frame / VideoMaker.FPS));
        EditFilterActivity.refreshPreviewStatic(activity);
        handler.postDelayed(this, 33);
    }
}
