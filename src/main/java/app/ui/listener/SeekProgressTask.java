package app.ui.listener;

import android.widget.VideoView;

import com.LorriLor.VideoSlideshow.ui.activity.VideoJoinActivity;

/**
 * While the joiner's preview plays: moves the seek bar with the player. Stops itself when paused.
 */
public class SeekProgressTask implements Runnable {
    public final VideoJoinActivity activity;

    public SeekProgressTask(VideoJoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VideoView videoView = VideoJoinActivity.accessVideoView(activity);
        activity.seekBarTrimmer.removeCallbacks(this);
        if (!videoView.isPlaying()) {
            return;
        }
        activity.seekBarTrimmer.setProgress(videoView.getCurrentPosition());
        activity.seekBarTrimmer.postDelayed(VideoJoinActivity.accessProgressUpdater(activity), 100);
    }
}
