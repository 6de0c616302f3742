package app.slideshow.base.ui.activity;

import android.os.Handler;

import slideshow.app.core.util.TimeFormatter;
import app.slideshow.base.utils.video.VideoMaker;

import com.LorriLor.VideoSlideshow.ui.activity.VideoMakerActivity;

/**
 * One preview step every 33 ms while playing: the next frame, the seek bar
 * and the time; at the end the preview stops and waits for a tap.
 */
public class PlaybackTickRunnable implements Runnable {
    private final VideoMakerActivity activity;
    private final Handler handler;

    public PlaybackTickRunnable(VideoMakerActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (!activity.isPlaying) return;
        int frame = activity.currentFrame + 1;
        if (frame >= activity.duration) {
            activity.resetPlayback();
            activity.seekBar.setProgress(0);
            activity.currentFrame = 0;
            activity.customPreview.seekPreview(0);
            return;
        }
        // The seek bar's listener turns its percent back into a coarser frame; the exact one is
        // kept.
        activity.seekBar.setProgress(frame * 100 / activity.duration);
        activity.currentFrame = frame;
        activity.customPreview.seekPreview(frame);
        activity.txtTimeControl.setText(TimeFormatter.formatTime(frame / VideoMaker.FPS));
        handler.postDelayed(this, 33);
    }
}
