/*
 * Shows one finished file, playing it through the VideoView or, for an MP3, through a separate
 * MediaPlayer, and offers share, delete, remake and home. initVariables reads the intent and
 * closes the screen when no path is found, so later methods check path before touching the
 * players. When the screen is opened after making a video, each button exit sets a result for the
 * editor through answerEditor or onSave. stopPlayers runs before each of these exits.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.LorriLor.VideoSlideshow.BaseActivity;
import com.LorriLor.VideoSlideshow.model.Video;
import com.makemyvideo.videoshowsliding.editvideo.R;

import java.io.File;
import java.io.IOException;

import app.dialog.ExitDialog;
import app.dialog.ExitDialogListener;

/**
 * The result screen: plays the given video (extra "video") or MP3 (extra "music"), shares or
 * deletes it, or goes home. Opened right after making a video (key_after_making_video) it answers
 * the editor: 333 when the video is kept, 111 with key_result_of_making_video (true: leave the
 * editor) and key_remake_video (true: render again).
 */
public class SaveActivity extends BaseActivity implements View.OnClickListener, ExitDialogListener {

    /**
     * Authority passed to FileProvider.getUriForFile in share. It must match a provider entry
     * declared for the app, or getUriForFile throws.
     */
    public static final String PROVIDER = "com.makemyvideo.videoshowsliding.editvideo.provider";

    public VideoView videoView;
    public ImageView imgPlay;
    public TextView txtName;
    /**
     * Created only for MP3 files. It stays null for videos and becomes null again after
     * stopPlayers releases it, which is why callers check it for null.
     */
    public MediaPlayer musicPlayer;

    public String path;
    public boolean isMp3;
    public boolean afterMaking;
    public boolean fromEditor;

    @Override
    public int getLayoutId() {
        return R.layout.activity_save;
    }

    @Override
    public void initVariables() {
        Intent intent = getIntent();
        // Any type other than "MP3", including a missing extra, is treated as a video.
        isMp3 = "MP3".equals(intent.getStringExtra("type"));
        afterMaking = intent.getBooleanExtra("key_after_making_video", false);
        fromEditor = intent.getBooleanExtra("VIDEO_EDITOR", false);
        if (isMp3) {
            path = intent.getStringExtra("music");
        } else {
            Video video = intent.getParcelableExtra("video");
            if (video != null) path = video.getPath();
        }
        // With no path the screen closes; the methods that follow check for a null path instead of
        // assuming one was set.
        if (path == null) finish();
    }

    @Override
    public void initViews() {
        if (path == null) return;
        videoView = findViewById(R.id.video_view_save);
        imgPlay = findViewById(R.id.img_play_save);
        txtName = findViewById(R.id.txt_name_save);
        txtName.setText(new File(path).getName());
        findViewById(R.id.ln_save_back).setOnClickListener(this);
        findViewById(R.id.ln_save_home).setOnClickListener(this);
        findViewById(R.id.ln_save_share).setOnClickListener(this);
        findViewById(R.id.ln_save_delete).setOnClickListener(this);
        View remake = findViewById(R.id.ln_save_remake);
        remake.setVisibility(afterMaking ? View.VISIBLE : View.GONE);
        remake.setOnClickListener(this);
        imgPlay.setOnClickListener(this);
        // An MP3 hides the video surface and is prepared synchronously here, so togglePlay can
        // start it at once.
        if (isMp3) {
            videoView.setVisibility(View.GONE);
            musicPlayer = new MediaPlayer();
            try {
                musicPlayer.setDataSource(path);
                musicPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            videoView.setVideoPath(path);
            // When the clip ends, the play button comes back so the clip can be started again.
            videoView.setOnCompletionListener(mp -> imgPlay.setVisibility(View.VISIBLE));
        }
    }

    public final boolean isPlaying() {
        // For an MP3, a missing or released player counts as not playing.
        return isMp3 ? musicPlayer != null && musicPlayer.isPlaying() : videoView.isPlaying();
    }

    public final void togglePlay() {
        if (isPlaying()) {
            if (isMp3) musicPlayer.pause();
            else videoView.pause();
            imgPlay.setVisibility(View.VISIBLE);
        } else {
            if (isMp3) {
                if (musicPlayer != null) musicPlayer.start();
            } else {
                videoView.start();
            }
            imgPlay.setVisibility(View.INVISIBLE);
        }
    }

    public final void share() {
        // The file is shared through a content URI with a read grant, so the receiving app can
        // open it without direct file access.
        Uri uri = FileProvider.getUriForFile(this, PROVIDER, new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(isMp3 ? "audio/mpeg" : "video/mp4");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Deletes the file and its MediaStore row; after making a video the editor stays open.
     */
    public final void delete() {
        stopPlayers();
        boolean deleted = new File(path).delete();
        // Passes whether the delete succeeded along with the path, so the media index can be
        // updated to match.
        scanFile(path, deleted);
        if (afterMaking) answerEditor(false, false);
        finish();
    }

    public final void goHome() {
        stopPlayers();
        if (afterMaking) answerEditor(true, false);
        Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses an existing home screen and removes the
        // screens above it, instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Only sets the result; the caller still has to finish for the editor to receive it.
     */
    public final void answerEditor(boolean leaveEditor, boolean remake) {
        Intent data = new Intent();
        data.putExtra("key_result_of_making_video", leaveEditor);
        data.putExtra("key_remake_video", remake);
        setResult(111, data);
    }

    /**
     * Either releases the MP3 player or stops the video. Because the player is nulled after
     * release, a second call never touches the released player.
     */
    public final void stopPlayers() {
        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
        } else if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_play_save) {
            togglePlay();
        } else if (id == R.id.ln_save_share) {
            share();
        } else if (id == R.id.ln_save_delete) {
            delete();
        } else if (id == R.id.ln_save_home) {
            goHome();
        } else if (id == R.id.ln_save_remake) {
            // Remake: the editor stays open and renders again.
            stopPlayers();
            answerEditor(false, true);
            finish();
        } else if (id == R.id.ln_save_back) {
            onBackPressed();
        }
    }

    /**
     * Right after making a video, leaving asks whether to keep it (ExitDialog).
     */
    @Override
    public void onBackPressed() {
        if (afterMaking) {
            // The dialog answers through onSave or onNoSave on this activity.
            new ExitDialog(this, this).show();
        } else {
            stopPlayers();
            // Opened by an editor (VIDEO_EDITOR) rather than from the gallery: leaving shows the
            // gallery screen, where the new file is listed.
            if (fromEditor) startActivity(new Intent(this, MyVideoActivity.class));
            finish();
        }
    }

    @Override
    public void onSave() {
        stopPlayers();
        // Code 333 with no data tells the editor that the video was kept.
        setResult(333);
        finish();
    }

    @Override
    public void onNoSave() {
        // Declining to keep the new video deletes it, which reports false, false to the editor.
        delete();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses when the screen leaves the foreground. The path check covers a screen that closed
        // in initVariables before its views were set up.
        if (path != null && isPlaying()) togglePlay();
    }

    @Override
    public void onDestroy() {
        stopPlayers();
        super.onDestroy();
    }
}
