/*
 * Fills the music list from the device's MediaStore audio table and hands a tapped track to
 * choose. Four parallel lists stay in step: paths, names, durations and the base class's labels.
 * Each kept row adds one entry to all four, so a row position indexes every list. Loading runs
 * only once the view exists, because it notifies the adapter created in onCreateView.
 */
package com.LorriLor.VideoSlideshow.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.video.editor.listener.MusicSelectionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The "Mobile" tab: the device's audio from the MediaStore. Without the read permission it asks
 * for it (request 101); MusicActivity then calls loadLocalMusic.
 */
public class MusicLocalFragment extends MusicPickFragment {
    public final List<String> paths = new ArrayList<>();
    public final List<String> names = new ArrayList<>();
    public final List<Integer> durations = new ArrayList<>();

    public static MusicLocalFragment newInstance(String title, MusicSelectionListener listener) {
        MusicLocalFragment fragment = new MusicLocalFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A listener passed to newInstance takes priority; otherwise the host activity is used if
        // it implements the interface.
        if (listener == null && context instanceof MusicSelectionListener) listener = (MusicSelectionListener) context;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // From API level TIRAMISU on, audio access needs READ_MEDIA_AUDIO; earlier levels use
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
            loadLocalMusic();
        } else {
            ActivityCompat.requestPermissions(requireActivity(), new String[]{permission}, 101);
        }
    }

    public void loadLocalMusic() {
        paths.clear();
        names.clear();
        durations.clear();
        // All four lists are cleared together, so a reload never leaves their positions out of
        // step.
        labels.clear();
        String[] columns = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION};
        try (Cursor cursor = requireContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Audio.Media.TITLE + " ASC")) {
            // The loop guard handles a null cursor, which try-with-resources also tolerates when
            // it closes.
            while (cursor != null && cursor.moveToNext()) {
                // Column 2 is DURATION in milliseconds. For example, 185400 ms becomes 185 s,
                // which the label shows as "3:05".
                int seconds = (int) (cursor.getLong(2) / 1000);
                // Rows with no file path or shorter than one second are skipped in every list,
                // labels included.
                if (cursor.getString(0) == null || seconds <= 0) continue;
                paths.add(cursor.getString(0));
                names.add(cursor.getString(1));
                durations.add(seconds);
                labels.add(String.format("%s  %d:%02d", cursor.getString(1), seconds / 60, seconds % 60));
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position) {
        choose(paths.get(position), names.get(position), durations.get(position));
    }
}
