/*
 * Lets the user choose a filter effect for each slide of the shared VideoMaker's slideshow, with a
 * preview kept in step with a MediaPlayer playing the music, plus a banner ad. Setup has an order:
 * the view binding fills four views, initVariables looks up the rest and loads the ad, and
 * initViews attaches listeners and starts the player 200 ms later, then pauses it. Picking an
 * image or an effect moves currentFrame to the middle of that slide and seeks the audio to the
 * matching time, wrapped into startSecond..endSecond. Leaving may show an interstitial first and
 * ends with result code 113.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import slideshow.app.core.ui.activity.BackClickListener;
import slideshow.app.core.ui.activity.BannerLoadListener;
import slideshow.app.core.ui.activity.DelayedClickRunnable;
import slideshow.app.core.ui.activity.ExitAdClickListener;
import slideshow.app.core.ui.activity.FrameUpdateRunnable;

import common.BannerAdSize;
import common.callback.AdCallback;
import common.listener.ActionListener;
import common.util.AppUtils;
import common.utils.AdController;
import common.util.DialogHelper;
import common.util.MainThreadPoster;

import com.LorriLor.VideoSlideshow.BaseActivity;
import com.LorriLor.VideoSlideshow.model.LocalImage;
import com.LorriLor.VideoSlideshow.ui.view.CustomFilterView;
import com.LorriLor.VideoSlideshow.ui.view.CustomPreviewView;
import com.makemyvideo.videoshowsliding.editvideo.R;

import common.util.Logger;

import app.ads.AdConfigManager;
import slideshow.app.core.listener.FilterClickListener;
import slideshow.app.core.listener.ImageClickListener;
import slideshow.app.core.util.TimeFormatter;
import app.slideshow.base.utils.video.VideoMaker;
import slideshow.app.core.util.video.FrameTimeline;
import app.slideshow.base.utils.video.effect.EffectType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import adkit.core.manager.AdManager;
import kit.ads.session.AdSessionManager;

public class EditFilterActivity extends BaseActivity implements View.OnClickListener, ImageClickListener, FilterClickListener,
        SeekBar.OnSeekBarChangeListener, ActionListener {

    /**
     * Computed once per process when the class loads, by joining the clock millis with "01";
     * loadAd and onDestroy pass it so the same banner is loaded and destroyed.
     */
    public static final String sessionId = System.currentTimeMillis() + "01";

    public CustomFilterView filterView;
    public ImageView backView;
    public ImageView saveView;  // Save Button
    public ImageView playControl;
    public SeekBar seekBar;
    public TextView timeText;
    public TextView durationText;
    public LinearLayout layoutAd;
    public LinearLayout lnBackFilter;
    public LinearLayout layoutDone;

    public CustomPreviewView mCustomPreviewView;

    public VideoMaker videoMaker;
    public ArrayList<LocalImage> imageList;
    /**
     * -1 in both means no range yet. initVideoMaker overwrites them from getTimeRange(), and
     * startPlayer turns a still-unset pair into 0..duration+2 s.
     */
    public int startSecond = -1;
    public int endSecond = -1;

    /**
     * playing says whether preview and audio should advance. paused is set only by stopPlayer and
     * means the player was stopped, so a preview tap needs the full restartPlayback rather than a
     * resume.
     */
    public boolean playing;
    public boolean paused;

    public MediaPlayer mediaPlayer;

    public int currentFrame;
    public int totalFrames;
    public Handler handler;

    public String audioPath;
    public int selectedIndex = 0;
    public List<EffectType> effects;

    // Positions of the images whose effect was changed
    public List<Integer> selectedPositions = new ArrayList<>();

    public static void finishWithResultStatic(EditFilterActivity activity) {
        activity.finishWithResult();
    }

    public static int getCurrentFrame(EditFilterActivity activity) {
        return activity.currentFrame;
    }

    public static int nextCurrentFrame(EditFilterActivity activity) {
        return activity.currentFrame++;
    }

    public static int getTotalFrames(EditFilterActivity activity) {
        return activity.totalFrames;
    }

    public static List getSelectedPositions(EditFilterActivity activity) {
        return activity.selectedPositions;
    }

    public static List getEffects(EditFilterActivity activity) {
        return activity.effects;
    }

    public static boolean isPlaying(EditFilterActivity activity) {
        return activity.playing;
    }

    public static void refreshPreviewStatic(EditFilterActivity activity) {
        activity.refreshPreview();
    }

    public static VideoMaker getVideoMaker(EditFilterActivity activity) {
        return activity.videoMaker;
    }

    public static void restartPlaybackStatic(EditFilterActivity activity) {
        activity.restartPlayback();
    }

    public static SeekBar getSeekBar(EditFilterActivity activity) {
        return activity.seekBar;
    }

    public static TextView getTimeText(EditFilterActivity activity) {
        return activity.timeText;
    }

    public static void finishSafelyStatic(EditFilterActivity activity) {
        activity.finishSafely();
    }

    /**
     * Recreates the list if it is null. Duplicates are kept, so editing one image twice adds its
     * position twice; this class only tests whether the list is empty.
     */
    public final void addSelectedPosition(int position) {
        if (selectedPositions == null) {
            selectedPositions = new ArrayList<>();
        }
        selectedPositions.add(position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_filter;
    }

    @Override
    public void configureWindow() {
        requestNoTitle(this);
        enterFullScreen(this);
    }

    @Override
    public void initViews() {
        // Needs filterView and seekBar from findViews (initVariables) and mCustomPreviewView from
        // the view binding, or it fails on null.
        bindListeners();
        initVideoMaker();
        refreshPreview();
    }

    @Override
    public void initVariables() {
        findViews();
        AdConfigManager.getInstance().init(this);
        loadAd();
    }

    public final void bindListeners() {
        filterView.setOnClickItemFilter(this);
        filterView.setOnClickItemImage(this);
        seekBar.setOnSeekBarChangeListener(this);
        mCustomPreviewView.setOnClickListener(this);
    }

    public final void clearSelectedPositions() {
        if (selectedPositions != null) {
            selectedPositions.clear();
        }
    }

    public final void finishSafely() {
        if (!isFinishing()) {
            // isDestroyed exists only from API 17, so older versions rely on the isFinishing check
            // alone. super.onBackPressed bypasses this class's override, which would route through
            // the ad again.
            if (AppUtils.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (!isDestroyed()) {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    public final void handleBack() {
        // Finishes directly when offline, when the ad session says to skip, or when no ad can be
        // shown; only otherwise is an ad shown first, with ExitAdClickListener as the follow-up.
        if (AppUtils.isNetworkAvailable(this)) {
            if (AdSessionManager.getInstance().shouldSkipAd()) {
                finishWithResult();
            } else {
                if (AdSessionManager.getInstance().canShowAd()) {
                    showAdThen(new ExitAdClickListener(this));
                } else {
                    finishWithResult();
                }
            }
        } else {
            finishWithResult();
        }
    }

    public final void finishWithResult() {
        AdSessionManager.getInstance().reset();
        setResult(113);
        finish();
    }

    public final void loadEffects() {
        if (videoMaker != null) {
            List<EffectType> effectList = videoMaker.getEffects();
            // Copied into a new list, so later changes to the list returned by getEffects do not
            // show in effects; stays null when videoMaker is null.
            this.effects = new ArrayList<>(effectList);
        }
    }

    @Override
    public void onBackPressed() {
        // no filter was changed, so leave directly
        if (selectedPositions != null && selectedPositions.isEmpty()) {
            finishSafely();
        } else {
            // Reached when at least one change is recorded, or when the list is null;
            // BackClickListener runs after the ad step.
            showAdThen(new BackClickListener(this));
        }
    }

    public final void initVideoMaker() {
        videoMaker = VideoMaker.getInstance();
        loadEffects();
        mediaPlayer = new MediaPlayer();

        // The same VideoMaker singleton is handed to the preview view, so both work on one
        // slideshow state.
        mCustomPreviewView.setVideoMaker(videoMaker);

        audioPath = videoMaker.getAudioPath();

        // handler carries only frame updates and is cleared by pausePlayback and stopPlayer. The
        // delayed start goes through a separate Handler, so those calls cannot cancel it. Running
        // startPlayer then pausePlayback prepares the audio and leaves the preview paused, with
        // the play control visible.
        handler = new Handler();
        new Handler().postDelayed(() -> {
            startPlayer();
            pausePlayback();
        }, 200);

        imageList = getIntent().getParcelableArrayListExtra("BUNDLE_LIST_CHOSEN_PHOTO");
        // A missing photo list ends the screen at once, but the start queued above still runs
        // after 200 ms.
        if (imageList == null) {
            Logger.log("EditFilterActivity", "mImageList == NULL");
            finish();
            return;
        }

        filterView.setNumberPhoto(imageList.size());
        filterView.setLocalImages(imageList);

        durationText.setText(TimeFormatter.formatTime(videoMaker.getTotalFrames() / VideoMaker.FPS));
        // Read here, before the delayed startPlayer runs and checks them.
        int[] range = videoMaker.getTimeRange();
        startSecond = range[0];
        endSecond = range[1];
    }

    @Override
    public void onClick(View v) {
        onViewTouched(v, null);
    }

    @Override
    public void onDestroy() {
        AdManager.getInstance().destroyAd(sessionId);
        if (videoMaker != null) {
            videoMaker.stopPreview(false, false, true, true);
        }
        // Released only after the opening's delayed start (200 ms, initVideoMaker) has run.
        if (mediaPlayer != null) new Handler().postDelayed(mediaPlayer::release, 200);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayback();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.seekBar) {
            // Progress is a percentage: with totalFrames 900, progress 50 gives frame 450. This is
            // the inverse of setProgress in onItemSelected.
            currentFrame = progress * totalFrames / 100;

            // Audio past endSecond jumps back to startSecond, so the music loops over its range.
            // Otherwise, if the preview should play but the audio has stopped, the audio is
            // reseeked to the current frame and restarted.
            if (mediaPlayer.getCurrentPosition() >= (endSecond) * 1000) {
                mediaPlayer.seekTo(startSecond * 1000);
            } else if (playing && !mediaPlayer.isPlaying()) {
                // Frame time in ms, wrapped by the range length and offset by its start. A frame
                // at 25 000 ms with range 2..12 s gives 25 000 % 10 000 + 2 000 = 7 000 ms.
                mediaPlayer.seekTo((int) ((currentFrame * 1.f / VideoMaker.FPS * 1000) % ((endSecond - startSecond) * 1000) + startSecond * 1000));
                mediaPlayer.start();
            }

            // Only user drags re-render the preview and resync the time label and audio;
            // programmatic setProgress calls skip this.
            if (fromUser) {
                refreshPreview();
                timeText.setText(TimeFormatter.formatTime(currentFrame / VideoMaker.FPS));
                mediaPlayer.seekTo((int) ((currentFrame * 1.f / VideoMaker.FPS * 1000) % ((endSecond - startSecond) * 1000) + startSecond * 1000));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        refreshPreview();
        pausePlayback();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopPlayer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        refreshPreview();
        // A drag always ends by resuming playback, whatever the state before it, because
        // startPlayback sets playing.
        startPlayback();
    }

    @Override
    public void onViewTouched(View v, MotionEvent event) {
        int id = v.getId();
        if (id == R.id.ln_back_filter) {
            onBackPressed();
        } else if (id == R.id.ln_filter_save) {
            // Save clears the recorded changes, then leaves through handleBack rather than
            // onBackPressed.
            clearSelectedPositions();
            handleBack();
        } else if (id == R.id.customPreview) {
            // After stopPlayer, which onStop calls, the MediaPlayer must be prepared again, so a
            // tap does a full restart; otherwise the tap toggles between pause and resume.
            if (paused) {
                restartPlayback();
            } else {
                if (playing) {
                    playing = false;
                    pausePlayback();
                } else {
                    playing = true;
                    startPlayback();
                }
            }
        }
    }

    public final void findViews() {
        backView = findViewById(R.id.imgBack_filter);
        saveView = findViewById(R.id.iv_save_filter);
        playControl = findViewById(R.id.imgControl);
        filterView = findViewById(R.id.llContainerFilter);
        seekBar = findViewById(R.id.seekBar);
        timeText = findViewById(R.id.tvTimeControl);
        durationText = findViewById(R.id.tvDuration);

        resizeView720(saveView, 20, 20);
        resizeSquare(backView, 64);

        // bindBackClicks uses lnBackFilter and layoutDone, which come from the view binding, not
        // from the lookups above.
        bindBackClicks();
    }

    public final void startPlayer() {
        // reset returns the MediaPlayer to its idle state, the only state that accepts
        // setDataSource, so startPlayer can run again after stop or an earlier start.
        mediaPlayer.reset();
        try {
            if (startSecond == -1 && endSecond == -1) {
                startSecond = 0;
                endSecond = ((int) videoMaker.getDurationSeconds()) + 2;
            } else if ((endSecond - startSecond) * VideoMaker.FPS > videoMaker.getTotalFrames()) {
                endSecond = videoMaker.getTotalFrames() / VideoMaker.FPS + startSecond + 2;
            }
            mediaPlayer.setVolume(VideoMaker.volume, VideoMaker.volume);
            mediaPlayer.setDataSource(audioPath);
            mediaPlayer.prepare();
            mediaPlayer.seekTo(startSecond * 1000);

            playing = true;
            paused = false;
            currentFrame = 0;
            // The preview restarts at frame 0 while the audio starts at startSecond, and
            // totalFrames is refreshed on each start.
            totalFrames = videoMaker.getTotalFrames();

            playing = true;
            mediaPlayer.start();

            scheduleFrameUpdate();
            playControl.setVisibility(View.INVISIBLE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void pausePlayback() {
        playing = false;
        // Drops every pending frame update so the preview stops advancing.
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        playControl.setVisibility(View.VISIBLE);
    }

    public final void scheduleFrameUpdate() {
        // A 33 ms delay gives about 30 updates per second.
        handler.postDelayed(createFrameUpdater(handler), 33);
    }

    public final void stopPlayer() {
        currentFrame = 0;
        // After stop the MediaPlayer needs prepare before it can play again, which is why paused
        // is set and restartPlayback goes through startPlayer.
        mediaPlayer.stop();
        handler.removeCallbacksAndMessages(null);
        playing = false;
        paused = true;

        playControl.setVisibility(View.VISIBLE);
        timeText.setText(TimeFormatter.formatTime(videoMaker.getTotalFrames() / VideoMaker.FPS));
    }

    public final Runnable createFrameUpdater(Handler handler) {
        return new FrameUpdateRunnable(this, handler);
    }

    public final void refreshPreview() {
        if (videoMaker != null) {
            videoMaker.update();
        }
    }

    public final void restartPlayback() {
        stopPlayer();
        startPlayer();
    }

    public final void startPlayback() {
        // Resumes from the paused position without prepare, which works after pausePlayback but
        // not after stopPlayer.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
        playing = true;
        paused = false;

        scheduleFrameUpdate();
        playControl.setVisibility(View.INVISIBLE);
    }

    public final void showInterstitial(final AdCallback adCallback) {
        // With an ad ready, a loading dialog shows for 800 ms before the interstitial; otherwise
        // showInterstitial is called at once with the same callback.
        if (AdManager.getInstance().isInterstitialReady()) {
            AlertDialog alertDialog = DialogHelper.showLoading(this);
            MainThreadPoster.getInstance().postDelayed(() -> {
                DialogHelper.dismiss(EditFilterActivity.this, alertDialog);
                AdManager.getInstance().showInterstitial(adCallback);
            }, 800);
        } else {
            AdManager.getInstance().showInterstitial(adCallback);
        }
    }

    @Override
    public void onItemSelected(int imagePosition) {
        selectedIndex = imagePosition;

        refreshPreview();
        // Start of current position
        float[] imageFrames = FrameTimeline.getImageFrames(imagePosition);
        // Midpoint of the slide, found as its first frame plus half its length; a slide starting
        // at frame 300 that spans 90 frames gives 345.
        currentFrame = (int) (imageFrames[0] + VideoMaker.slideDuration * VideoMaker.FPS / 2.0F);
        mCustomPreviewView.seekPreview(currentFrame);

        // The frame's time wrapped into the music range, as in onProgressChanged.
        mediaPlayer.seekTo((int) ((currentFrame * 1.f / VideoMaker.FPS * 1000) % ((endSecond - startSecond) * 1000) + startSecond * 1000));
        // totalFrames is 0 until startPlayer has run, so this guard avoids dividing by zero.
        if (totalFrames != 0) {
            seekBar.setProgress(currentFrame * 100 / totalFrames);
        }
        timeText.setText(TimeFormatter.formatTime(currentFrame / VideoMaker.FPS));
        // The filter list index is the effect's ordinal, matching
        // EffectType.values()[effectPosition] in onEffectApplied.
        filterView.selectFilter(videoMaker.getEffect(imagePosition).ordinal());
    }

    @Override
    public void onEffectApplied(int effectPosition) {
        // Records the change before applying it, so onBackPressed treats the screen as edited.
        addSelectedPosition(selectedIndex);

        refreshPreview();

        // effectPosition must be a valid EffectType ordinal. Unlike onItemSelected, this does not
        // move the seek bar or the time label.
        videoMaker.setEffect(selectedIndex, EffectType.values()[effectPosition]);
        // Start of current position
        float[] imageFrames = FrameTimeline.getImageFrames(selectedIndex);
        currentFrame = (int) (imageFrames[0] + VideoMaker.slideDuration * VideoMaker.FPS / 2.0F);
        mCustomPreviewView.seekPreview(currentFrame);
        mediaPlayer.seekTo((int) ((currentFrame * 1.f / VideoMaker.FPS * 1000) % ((endSecond - startSecond) * 1000) + startSecond * 1000));
    }

    public final void loadAd() {
        AdManager.getInstance().loadBanner(this, layoutAd, BannerAdSize.HEIGHT_ADAPTIVE_BANNER, new BannerLoadListener(this), sessionId);
    }

    public final void bindBackClicks() {
        resizeSquare(lnBackFilter, 64);
        AppUtils.setClickListener(lnBackFilter, this);
        AppUtils.setClickListener(layoutDone, this);
    }

    public final void showAdThen(View.OnClickListener onClickListener) {
        AdController.getInstance().prepare(this);
        // The ad controller is prepared first, then DelayedClickRunnable is posted to the main
        // thread and runs after the current call returns.
        MainThreadPoster.getInstance().post(new DelayedClickRunnable(this, onClickListener));
    }
}
