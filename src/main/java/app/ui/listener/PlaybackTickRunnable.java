package app.ui.listener;

import com.LorriLor.VideoSlideshow.model.Video;
import com.LorriLor.VideoSlideshow.ui.activity.VideoJoinActivity;

import java.util.List;

import slideshow.app.core.util.TimeFormatter;

/**
 * One tick of the joiner's preview: updates the time label and, at the end of the current clip's
 * range, moves on to the next clip's range, or after the last one pauses (the next tap restarts
 * from the first clip).
 */
public class PlaybackTickRunnable implements Runnable {
    public final VideoJoinActivity activity;

    public PlaybackTickRunnable(VideoJoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int position = VideoJoinActivity.accessVideoView(activity).getCurrentPosition();
        activity.tvTimeControl.setText(TimeFormatter.formatTime(position / 1000));
        List<int[]> ranges = VideoJoinActivity.accessTrimRanges(activity);
        List<Video> videos = VideoJoinActivity.accessVideos(activity);
        if (position < ranges.get(VideoJoinActivity.accessCurrentIndex(activity))[1] * 1000) {
            VideoJoinActivity.accessHandler(activity).postDelayed(this, 100);
        } else if (VideoJoinActivity.accessCurrentIndex(activity) + 1 < videos.size()) {
            int next = VideoJoinActivity.accessCurrentIndexThenIncrement(activity) + 1;
            VideoJoinActivity.accessTrimView(activity).setDuration(videos.get(next).getDuration() / 1000);
            VideoJoinActivity.accessTrimView(activity).setRange(ranges.get(next)[0], ranges.get(next)[1]);
            VideoJoinActivity.accessPlaySegment(activity, next);
            VideoJoinActivity.accessShowTimeLabels(activity, next);
        } else {
            VideoJoinActivity.accessPauseAndMarkPaused(activity);
        }
    }
}
