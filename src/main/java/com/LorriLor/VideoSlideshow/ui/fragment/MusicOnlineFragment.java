/*
 * Lists the tracks returned by the API and, on a tap, either chooses a track that is already
 * downloaded or starts downloading it. loadData fetches the list once the view exists. refreshData
 * then marks each track whose file already sits in the music folder and rebuilds the labels.
 * onItemClick starts a DownloadManager download with a MusicDownloadCallback. The static accessors
 * expose the download flag, indexes, list and adapter to outside code, and postTask runs a task on
 * the main looper.
 */
package com.LorriLor.VideoSlideshow.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.BaseActivity;
import com.privoza.networklibs.core.model.Data;
import com.privoza.networklibs.core.model.Music;

import app.config.AppConfig;
import app.download.DownloadManager;
import app.download.DownloadStatus;
import app.ui.fragment.MusicDownloadCallback;
import app.video.editor.listener.MusicSelectionListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The "Online" tab: the server's tracks. A track not yet on the device is downloaded into the
 * music folder first (one at a time); a downloaded one is chosen like a local track.
 */
public class MusicOnlineFragment extends MusicPickFragment {
    /**
     * Replaced as a whole by the server response. labels is rebuilt from it, so the positions of
     * the two lists match.
     */
    public List<Music> musicList = new ArrayList<>();
    public boolean loaded;
    public boolean downloading;
    /**
     * -1 when nothing is downloading; otherwise the list position whose row shows the loading
     * mark.
     */
    public int downloadingIndex = -1;
    public int selectedIndex = -1;
    /**
     * Meaningful only after a download has been started; pause, resume and cancel all act on this
     * id.
     */
    public int downloadId;
    /**
     * Bound to the main looper, so posted tasks run on the UI thread, where views and the adapter
     * may be touched.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static MusicOnlineFragment newInstance(String title, MusicSelectionListener listener) {
        MusicOnlineFragment fragment = new MusicOnlineFragment();
        fragment.listener = listener;
        return fragment;
    }

    public static void setDownloading(MusicOnlineFragment fragment, boolean downloading) {
        fragment.downloading = downloading;
    }

    public static void setDownloadingIndex(MusicOnlineFragment fragment, int index) {
        fragment.downloadingIndex = index;
    }

    public static int getSelectedIndex(MusicOnlineFragment fragment) {
        return fragment.selectedIndex;
    }

    public static void setSelectedIndex(MusicOnlineFragment fragment, int index) {
        fragment.selectedIndex = index;
    }

    public static List<Music> getMusicList(MusicOnlineFragment fragment) {
        return fragment.musicList;
    }

    public static RecyclerView.Adapter<?> getMusicAdapter(MusicOnlineFragment fragment) {
        return fragment.adapter;
    }

    public static void updateMusicItem(MusicOnlineFragment fragment, int index) {
        // Out-of-range indexes are ignored, for example after the list was replaced by a shorter
        // one.
        if (index < 0 || index >= fragment.musicList.size()) return;
        fragment.labels.set(index, fragment.labelOf(fragment.musicList.get(index)));
        fragment.adapter.notifyItemChanged(index);
    }

    public static void postTask(MusicOnlineFragment fragment, Runnable task) {
        fragment.handler.post(task);
    }

    /** Where a track is downloaded to. */
    public static String pathOf(Music music) {
        // The file name is appended directly, so DEFAULT_MUSIC_DIR must end with a separator.
        return AppConfig.DEFAULT_MUSIC_DIR + music.getFileName();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (listener == null && context instanceof MusicSelectionListener) listener = (MusicSelectionListener) context;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    public boolean hasLoadedData() {
        return loaded;
    }

    public void loadData() {
        BaseActivity activity = (BaseActivity) getActivity();
        // Without an attached activity there is no API client, so nothing is fetched.
        if (activity == null) return;
        activity.getApiService().getListMusic(activity.getDeviceInfo()).enqueue(new Callback<Data>() {
            @Override
            public void onResponse(Call<Data> call, Response<Data> response) {
                // A missing body, a missing list or a missing adapter drops the response, and
                // loaded stays false.
                if (response.body() == null || response.body().getListMusic() == null || adapter == null) return;
                musicList = response.body().getListMusic();
                loaded = true;
                refreshData();
            }

            @Override
            public void onFailure(Call<Data> call, Throwable t) {
            }
        });
    }

    /** Marks the tracks already on the device and redraws the list. */
    public void refreshData() {
        labels.clear();
        for (Music music : musicList) {
            // A track that is loading keeps its flags, so a file check cannot overwrite its
            // in-progress state.
            if (!music.isLoading()) music.setDownload(new File(pathOf(music)).isFile());
            labels.add(labelOf(music));
        }
        adapter.notifyDataSetChanged();
    }

    public String labelOf(Music music) {
        // The suffix shows the state: "  …" while loading, nothing once downloaded, and "  ⇩"
        // while the track still needs downloading.
        return music.getName() + (music.isLoading() ? "  …" : music.isDownload() ? "" : "  ⇩");
    }

    @Override
    public void onItemClick(int position) {
        // Taps are ignored while any download runs, which keeps downloads to one at a time.
        if (downloading) return;
        Music music = musicList.get(position);
        // Set before the branch, so it names the tapped row whether the track is chosen or
        // downloaded.
        selectedIndex = position;
        if (music.isDownload()) {
            choose(pathOf(music), music.getName(), music.getDuration());
            return;
        }
        // Makes sure the target folder exists. mkdirs returns false when the folder is already
        // there, and that result is ignored.
        new File(AppConfig.DEFAULT_MUSIC_DIR).mkdirs();
        // The loading mark is set before the row is redrawn, so its label shows "…" at once.
        music.setLoading(true);
        updateMusicItem(this, position);
        downloading = true;
        downloadingIndex = position;
        downloadId = DownloadManager.download(music.getUrl(), AppConfig.DEFAULT_MUSIC_DIR, music.getFileName())
                .build().start(new MusicDownloadCallback(this, music.getUrl()));
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void pauseDownload() {
        // The status checks make pause and resume do nothing unless the download is in the
        // matching state.
        if (DownloadManager.getStatus(downloadId) == DownloadStatus.RUNNING) DownloadManager.pause(downloadId);
    }

    public void resumeDownload() {
        if (DownloadManager.getStatus(downloadId) == DownloadStatus.PAUSED) DownloadManager.resume(downloadId);
    }

    public void cancelDownload() {
        // The flags are reset here directly, so a new tap is accepted right away.
        DownloadManager.cancel(downloadId);
        downloading = false;
        if (downloadingIndex >= 0 && downloadingIndex < musicList.size()) {
            musicList.get(downloadingIndex).setLoading(false);
            updateMusicItem(this, downloadingIndex);
        }
        downloadingIndex = -1;
    }
}
