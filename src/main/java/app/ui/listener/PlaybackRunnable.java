package app.ui.listener;

import android.os.Handler;

import com.LorriLor.VideoSlideshow.ui.activity.TextActivity;

/**
 * One playback tick of the text screen, every 33 ms while playing: advances the frame, updates the
 * time and seek bar, and draws the frame; at the end it starts over.
 */
public class PlaybackRunnable implements Runnable {
    public final TextActivity activity;
    public final Handler handler;

    public PlaybackRunnable(TextActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (!TextActivity.isPlayingFor(activity)) return;
        if (TextActivity.getPlayFrame(activity) >= TextActivity.getDurationFrames(activity)) {
            TextActivity.restartPlaybackFor(activity);
            return;
        }
        TextActivity.getPreviewView(activity).seekPreview(TextActivity.incrementPlayFrame(activity));
        TextActivity.updateTimeDisplayFor(activity);
        handler.postDelayed(this, 33L);
    }
}
