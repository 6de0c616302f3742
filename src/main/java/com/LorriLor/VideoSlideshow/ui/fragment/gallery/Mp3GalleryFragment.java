/*
 * Lists MP3 files in a three-column grid and reloads them on every resume, newest first.
 * setupRecycler creates mp3List and hands that same list to the GalleryAdapter, so each later step
 * edits the one list and then notifies the adapter. loadMp3Files fills it from VideoInfoUtils with
 * the MP3 filter, sorts it by date added and toggles the empty placeholder. A tap passes the ad
 * gate in openSaveActivityWithAd before SaveActivity opens with the file path. A delete removes
 * the file and its row, then asks the host activity to rescan the path.
 */
package com.LorriLor.VideoSlideshow.ui.fragment.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.util.AppUtils;

import com.LorriLor.VideoSlideshow.BaseActivity;
import com.LorriLor.VideoSlideshow.BaseFragment;
import com.LorriLor.VideoSlideshow.model.Video;
import com.LorriLor.VideoSlideshow.ui.activity.SaveActivity;
import com.makemyvideo.videoshowsliding.editvideo.R;

import ext.app.core.ui.adapter.GalleryAdapter;
import ext.app.core.ui.fragment.callback.OpenSaveAdCallback;
import app.config.AppConfig;
import app.util.VideoInfoUtils;

import kit.ads.session.AdSessionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Mp3GalleryFragment extends BaseFragment<BaseActivity> implements GalleryAdapter.OnItemActionListener {

    public RecyclerView recyclerMp3Gallery;
    public List<Video> mp3List;
    public GalleryAdapter adapter;
    public TextView txtNoMp3;
    public LinearLayout lineNoMp3;

    /**
     * Static route into openSaveActivity for code that holds a fragment reference and a position;
     * it records the action and starts SaveActivity just as a direct call does.
     */
    public static void openSaveActivityOf(Mp3GalleryFragment fragment, int position) {
        fragment.openSaveActivity(position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mp3_gallery;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume, not once, keeps the grid in step with files added or removed
        // while another screen was in front.
        loadMp3Files();
    }

    @Override
    public void initViews() {
        setupRecycler();
    }


    /**
     * Needs setupRecycler to have run first, because it clears and refills mp3List in place, the
     * same object given to the adapter. A null result from loadMedia leaves the list empty, and
     * the placeholder is then shown.
     */
    public final void loadMp3Files() {
        List<Video> mp3Files = VideoInfoUtils.loadMedia(hostActivity, AppConfig.MP3_FILTER);
        mp3List.clear();
        if (mp3Files != null) {
            mp3List.addAll(sortByDateDesc(mp3Files));
        }
        adapter.notifyDataSetChanged();
       updateEmptyView();
    }

    public final void setupRecycler() {
        // The list is only created here, so mp3List stays null until initViews has run.
        mp3List = new ArrayList<>();

        // Sử dụng GridLayoutManager với 3 cột
        final int spanCount = 3; // Số cột
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        recyclerMp3Gallery.setLayoutManager(layoutManager);

        adapter = new GalleryAdapter(hostActivity, mp3List, 0, true);
        recyclerMp3Gallery.setAdapter(adapter);
        adapter.setOnItemActionListener(this);
    }

    public final void updateEmptyView() {
        // INVISIBLE rather than GONE keeps the placeholder's space in the layout while the grid
        // has rows.
        lineNoMp3.setVisibility(mp3List.isEmpty() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onItemClick(int position) {
        openSaveActivityWithAd(position);
    }

    @Override
    public void onItemDelete(int position) {
        // position must be a valid index into mp3List. The row is removed whether or not
        // File.delete succeeded, and that result goes to scanFile with the path.
        String path = mp3List.get(position).getPath();
        File file = new File(path);
        boolean deleted = file.delete();
        mp3List.remove(position);
        adapter.notifyDataSetChanged();
        hostActivity.scanFile(path, deleted);
        updateEmptyView();

    }

    public final void openSaveActivity(int position) {
        // The action is recorded before SaveActivity starts, whichever branch of
        // openSaveActivityWithAd led here.
        AdSessionManager.getInstance().recordAction();
        Intent saveActivity = new Intent(hostActivity, SaveActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("music", mp3List.get(position).getPath());
        bundle.putString("type", "MP3");
        bundle.putBoolean("VIDEO_EDITOR", false);
        saveActivity.putExtras(bundle);
        startActivity(saveActivity);
    }

    /**
     * Opens at once when the session skips ads or none may be shown. Only when one may be
     * shown is the open handed to OpenSaveAdCallback, which carries the position.
     */
    public final void openSaveActivityWithAd(int position) {
        if (AdSessionManager.getInstance().shouldSkipAd()) {
            openSaveActivity(position);
        } else if (AdSessionManager.getInstance().canShowAd()) {
            hostActivity.showInterstitialAd(new OpenSaveAdCallback(this, position));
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
            // Sorts descending by getDateAdded: the comparator returns 1 when the first item is
            // older, so dates 100, 300, 200 come out as 300, 200, 100, and equal dates compare as
            // 0. Null or empty input is returned untouched.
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

}
