/*
 * Base page shared by the music tabs. It builds the list and a trim panel, keeps one MediaPlayer
 * for previews, and passes the final choice to a MusicSelectionListener. Subclasses fill labels,
 * notify the adapter, and call choose with a path, name and duration; row taps reach them through
 * onItemClick. Moving either end of the timeline range restarts the preview near that end.
 */
package com.LorriLor.VideoSlideshow.ui.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.ui.adapter.MusicListAdapter;
import com.LorriLor.VideoSlideshow.ui.view.CustomTimeLineTrimView;
import com.makemyvideo.videoshowsliding.editvideo.R;

import app.video.editor.listener.MusicSelectionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the music screen: a list of tracks; the chosen track plays from the start of the range
 * set on the timeline, and "use" hands it back with that range in seconds.
 */
public abstract class MusicPickFragment extends Fragment implements CustomTimeLineTrimView.TrimTimeListener {
    public MusicSelectionListener listener;
    /**
     * Owned here but filled by subclasses. The adapter reads this list directly, so its order is
     * the row order.
     */
    public final List<String> labels = new ArrayList<>();
    public MusicListAdapter adapter;
    public RecyclerView recycler;
    public LinearLayout trimLayout;
    public TextView nameText;
    public CustomTimeLineTrimView trimView;
    /**
     * Created on the first play and reused across tracks; it is released only in onDestroy.
     */
    public MediaPlayer player;
    public String chosenPath;
    public String chosenName;
    public int chosenDuration;

    /** A tap on row position. */
    public abstract void onItemClick(int position);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music, container, false);
        recycler = view.findViewById(R.id.recycler_music);
        trimLayout = view.findViewById(R.id.layout_music_trim);
        nameText = view.findViewById(R.id.txt_music_name);
        trimView = view.findViewById(R.id.trim_view_music);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // onItemClick is abstract, so this method reference sends adapter taps to the subclass's
        // handler.
        adapter = new MusicListAdapter(getContext(), labels, this::onItemClick);
        recycler.setAdapter(adapter);
        trimView.setOnSetTimeOfStickerListener(this);
        view.findViewById(R.id.btn_use_music).setOnClickListener(v -> useChosen());
        return view;
    }

    /** Shows the range panel for the track and plays it from the start. */
    public void choose(String path, String name, int durationSeconds) {
        chosenPath = path;
        chosenName = name;
        chosenDuration = durationSeconds;
        nameText.setText(name);
        trimView.setDuration(durationSeconds);
        trimView.resetTrim();
        trimLayout.setVisibility(View.VISIBLE);
        play(0);
    }

    public void play(float fromSeconds) {
        pauseMusic();
        try {
            if (player == null) player = new MediaPlayer();
            // reset returns the reused player to its idle state, so setDataSource is allowed again
            // after an earlier track.
            player.reset();
            player.setDataSource(chosenPath);
            player.prepare();
            // Seconds become milliseconds: a start of 12.5 s seeks to 12500 ms.
            player.seekTo((int) (fromSeconds * 1000));
            player.start();
        } catch (Exception e) {
            // A file the player cannot read can still be chosen; it is only not previewed.
            e.printStackTrace();
        }
    }

    public void pauseMusic() {
        if (player != null && player.isPlaying()) player.pause();
    }

    @Override
    public void onTimeStartChanged(float seconds) {
        play(seconds);
    }

    @Override
    public void onTimeEndChanged(float seconds) {
        // Previews the last 3 seconds before the new end. An end of 40 s plays from 37 s, and an
        // end of 2 s plays from 0 because of the max.
        play(Math.max(0, seconds - 3));
    }

    public void useChosen() {
        // Nothing happens before a track is chosen or while no listener is set.
        if (chosenPath == null || listener == null) return;
        // The preview stops first, so it does not keep playing after the choice is handed back.
        pauseMusic();
        listener.onMusicSelected(chosenName, chosenDuration, chosenPath, trimView.getTimeStart(), trimView.getTimeEnd());
    }

    @Override
    public void onDestroy() {
        // Released before super, so no preview playback outlives the fragment.
        if (player != null) player.release();
        player = null;
        super.onDestroy();
    }
}
