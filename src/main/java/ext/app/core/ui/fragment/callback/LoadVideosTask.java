/*
 * Rebuilds the gallery fragment's video list through static accessors on VideoGalleryFragment. It
 * stops when there is no host activity or the fragment is detached; otherwise it loads media
 * matching AppConfig.VIDEO_FILTER, sorts it through the fragment, notifies the adapter and
 * refreshes the empty view.
 */
package ext.app.core.ui.fragment.callback;

import android.app.Activity;

import com.LorriLor.VideoSlideshow.model.Video;
import com.LorriLor.VideoSlideshow.ui.fragment.gallery.VideoGalleryFragment;

import java.util.List;

import app.config.AppConfig;
import app.util.VideoInfoUtils;
import ext.app.core.ui.adapter.GalleryAdapter;

/**
 * Reloads the video tab of the gallery: the app's saved videos, newest first.
 */
public class LoadVideosTask implements Runnable {
    public final VideoGalleryFragment fragment;

    public LoadVideosTask(VideoGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        Activity activity = VideoGalleryFragment.getHostActivity(fragment);
        if (activity == null || !fragment.isAdded()) return;
        List<Video> videos = VideoInfoUtils.loadMedia(activity, AppConfig.VIDEO_FILTER);
        List<Video> list = VideoGalleryFragment.getVideoList(fragment);
        // The adapter holds this list, so it is refilled in place.
        list.clear();
        // A null result leaves the list cleared rather than keeping the previous rows.
        if (videos != null) {
            list.addAll(VideoGalleryFragment.sortVideos(fragment, videos));
        }
        GalleryAdapter adapter = VideoGalleryFragment.getAdapter(fragment);
        if (adapter != null) {
            // A full notifyDataSetChanged is needed because the whole list was replaced in place;
            // with no adapter yet, this step is skipped and only the empty view is refreshed.
            adapter.notifyDataSetChanged();
        }
        VideoGalleryFragment.refreshEmptyView(fragment);
    }
}
