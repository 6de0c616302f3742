/*
 * Shows saved videos in a three-column grid that is refreshed on every resume. videoList exists
 * from construction and is handed to the GalleryAdapter in setupRecycler. loadVideos does not
 * query any files itself. It posts a LoadVideosTask, built with this fragment, to
 * MainThreadPoster. The static accessors reach the host activity, list, adapter, sorting and
 * empty-view refresh through a fragment reference. Taps pass the same ad gate as the MP3 gallery
 * and open SaveActivity with the whole Video as a Parcelable. Deletes check for a cleared adapter
 * or host first.
 */
package com.LorriLor.VideoSlideshow.ui.fragment.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.util.AppUtils;
import common.util.MainThreadPoster;

import com.LorriLor.VideoSlideshow.BaseActivity;
import com.LorriLor.VideoSlideshow.BaseFragment;
import com.LorriLor.VideoSlideshow.model.Video;
import com.LorriLor.VideoSlideshow.ui.activity.SaveActivity;
import com.makemyvideo.videoshowsliding.editvideo.R;

import ext.app.core.ui.adapter.GalleryAdapter;
import ext.app.core.ui.fragment.callback.LoadVideosTask;
import ext.app.core.ui.fragment.callback.OpenSaveVideoAdCallback;

import kit.ads.session.AdSessionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoGalleryFragment extends BaseFragment<BaseActivity> implements GalleryAdapter.OnItemActionListener {

    public RecyclerView recyclerVideoGallery;
    public List<Video> videoList = new ArrayList<>();
    public GalleryAdapter adapter;
    public LinearLayout lineNoVideo;

    /**
     * These static getters and forwarders reach the fragment's state and helpers from code that
     * holds only the fragment. getVideoList and getAdapter return the live objects themselves.
     */
    public static Activity getHostActivity(VideoGalleryFragment fragment) {
        return fragment.hostActivity;
    }

    public static List getVideoList(VideoGalleryFragment fragment) {
        return fragment.videoList;
    }

    public static GalleryAdapter getAdapter(VideoGalleryFragment fragment) {
        return fragment.adapter;
    }

    public static void refreshEmptyView(VideoGalleryFragment fragment) {
        fragment.updateEmptyView();
    }

    /**
     * Sorts the given list by date added, newest first, and returns that same list reference; a
     * null list is returned as null.
     */
    public static List sortVideos(VideoGalleryFragment fragment, List list) {
        fragment.sortByDateDesc(list);
        return list;
    }

    public static void openSaveActivityOf(VideoGalleryFragment fragment, int position) {
        fragment.openSaveActivity(position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_gallery;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadVideos();
    }

    @Override
    public void initViews() {
        setupRecycler();
    }

    public final void loadVideos() {
        // This method only posts the task. What gets loaded, and when videoList changes, is up to
        // LoadVideosTask, which receives this fragment.
        MainThreadPoster.getInstance().post(new LoadVideosTask(this));
    }

    public final void setupRecycler() {
        // Sử dụng GridLayoutManager với 3 cột
        final int spanCount = 3; // Số cột
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        recyclerVideoGallery.setLayoutManager(layoutManager);

        // Unlike the MP3 gallery, the list is not recreated here. It is built when the field is
        // initialised, and onDestroy only clears it, so videoList is never null in this class.
        adapter = new GalleryAdapter(hostActivity, videoList, 0, false);
        recyclerVideoGallery.setAdapter(adapter);
        adapter.setOnItemActionListener(this);
    }

    public final void updateEmptyView() {
        lineNoVideo.setVisibility(videoList.isEmpty() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy runs after onDestroyView has already released the adapter. Because the field
        // is nulled here, onItemDelete checks adapter for null before notifying.
        adapter = null;
        videoList.clear();
    }

    public final void openSaveActivity(int position) {
        AdSessionManager.getInstance().recordAction();
        Intent saveActivity = new Intent(hostActivity, SaveActivity.class);
        Bundle bundle = new Bundle();
        // The whole Video goes under "video" as a Parcelable, whereas the MP3 gallery sends only
        // the path under "music".
        bundle.putParcelable("video", videoList.get(position));
        bundle.putString("type", "VIDEO");
        bundle.putBoolean("VIDEO_EDITOR", false);
        saveActivity.putExtras(bundle);
        startActivity(saveActivity);
    }

    /**
     * Same rule as the MP3 gallery: wait for the ad through OpenSaveVideoAdCallback only while one
     * may be shown; otherwise open now.
     */
    public final void openSaveActivityWithAd(int position) {
        if (AdSessionManager.getInstance().shouldSkipAd()) {
            openSaveActivity(position);
        } else if (AdSessionManager.getInstance().canShowAd()) {
           hostActivity.showInterstitialAd(new OpenSaveVideoAdCallback(this, position));
        } else {
            openSaveActivity(position);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            adapter.release();
        }
    }

    public final List<Video> sortByDateDesc(List<Video> listVideo) {
        if (listVideo != null && !listVideo.isEmpty()) {
            // Newest first: a larger getDateAdded sorts earlier, so 100, 300, 200 becomes 300,
            // 200, 100. Null or empty lists are returned as given.
            AppUtils.sortList(listVideo, (o1, o2) -> {
                long f1 = o1.getDateAdded();
                long f2 = o2.getDateAdded();
                if (f1 < f2) {
                    return 1;
                }
                if (f1 > f2) {
                    return -1;
                }
                return 0;
            });
        }
        return listVideo;
    }

    @Override
    public void onItemClick(int position) {
        openSaveActivityWithAd(position);
    }

    @Override
    public void onItemDelete(int position) {
        // The row is removed even if File.delete returns false. That result and the path go to
        // scanFile only while a host activity is attached.
        String path = videoList.get(position).getPath();
        File file = new File(path);
        boolean deleted = file.delete();
        videoList.remove(position);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (hostActivity != null) {
            hostActivity.scanFile(path, deleted);
        }
        updateEmptyView();
    }

}
