package app.ui.listener;

import android.widget.VideoView;

import com.LorriLor.VideoSlideshow.ui.activity.VideoTrimmerActivity;

import slideshow.app.core.util.TimeFormatter;

/**
 * While the trimmer's preview plays: moves the seek bar and time label, and keeps playback inside
 * the chosen [start, end] (past the end it goes back to the start). Stops itself when paused.
 */
public class SeekRunnable implements Runnable {
    public final VideoTrimmerActivity activity;

    public SeekRunnable(VideoTrimmerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VideoView videoView = VideoTrimmerActivity.getVideoView(activity);
        activity.seekBarTrimmer.removeCallbacks(this);
        if (!videoView.isPlaying()) {
            return;
        }
        int position = videoView.getCurrentPosition();
        int start = activity.timeLineTrimView.getTimeStart() * 1000;
        int end = activity.timeLineTrimView.getTimeEnd() * 1000;
        if (end > start && (position >= end || position < start)) {
            videoView.seekTo(start);
            position = start;
        }
        activity.seekBarTrimmer.setProgress(position);
        activity.tvTimeControl.setText(TimeFormatter.formatTime(position / 1000));
        activity.seekBarTrimmer.postDelayed(VideoTrimmerActivity.getSeekRunnable(activity), 100);
    }
}
