package com.LorriLor.VideoSlideshow.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.AdSize2;
import common.listener.ActionListener;
import common.util.AppUtils;
import common.util.DialogHelper;
import core.util.FileUtils;
import common.util.Logger;
import common.util.MainThreadPoster;
import common.utils.ToastUtils;

import com.LorriLor.VideoSlideshow.BaseActivity;
import com.LorriLor.VideoSlideshow.dialog.DialogRenderVideo;
import com.LorriLor.VideoSlideshow.model.Video;
import com.LorriLor.VideoSlideshow.ui.view.CustomTimeLineTrimView;
import com.makemyvideo.videoshowsliding.editvideo.R;

import app.ads.AdConfigManager;
import app.config.AppConfig;
import app.render.RenderListener;
import app.thumb.ThumbSpacingDecoration;
import app.thumb.ThreadHelper;
import app.thumb.ThumbnailLoader;
import app.thumb.VideoThumbAdapter;
import app.ui.listener.BannerAdListener;
import app.ui.listener.SaveAfterAdDialogListener;
import app.ui.listener.SaveAfterAdListener;
import app.ui.listener.SeekRunnable;
import app.util.media.FileNameHelper;
import app.util.media.Mp3Converter;
import app.util.media.VideoCutter;
import slideshow.app.core.util.media.VideoRenderHelper;
import app.util.LogUtil;
import app.slideshow.editor.util.DisplayUtils;
import app.slideshow.main.util.AnalyticsHelper;
import slideshow.app.core.util.TimeFormatter;
import app.tracking.event.AdType;

import java.io.File;

import adkit.core.manager.AdManager;
import kit.ads.session.AdSessionManager;

public class VideoTrimmerActivity extends BaseActivity
        implements RenderListener, View.OnClickListener, CustomTimeLineTrimView.TrimTimeListener, SeekBar.OnSeekBarChangeListener, DialogRenderVideo.CancelRenderListener, ActionListener {

    /**
     * Computed once when the class loads, so every instance shares it; the same tag registers the
     * banner in loadBannerAd and releases it in onDestroy.
     */
    public static final String requestTag = System.currentTimeMillis() + "2342";
    public Video video;
    public VideoView videoView;
    public CustomTimeLineTrimView timeLineTrimView;
    public String type;
    public RelativeLayout containerVideo;
    public ImageView playButton;
    public String outputName;
    public boolean playing;
    public VideoCutter videoProcessor;
    public Mp3Converter mp3Converter;
    public String outputPath;
    public LinearLayout layoutBack;
    public ImageView filterButton;
    public LinearLayout layoutSave;
    public TextView tvTitle;
    public ImageView ivBack;
    public int trimDuration;
    public LinearLayout layoutAd;
    public SeekBar seekBarTrimmer;
    public TextView tvDuration;
    public TextView tvTimeControl;
    public int thumbnailHeight;
    public int thumbCount = 10;
    public int durationMs = 5000;
    public int stepMs = 500;
    public int durationStepMs = 500;

    public VideoThumbAdapter thumbnailAdapter;

    public ThumbnailLoader thumbnailLoader;
    public String videoPath;
    public RecyclerView recyclerTimeLine;
    public boolean saving = false;
    public Handler handler;
    public DialogRenderVideo renderDialog;
    public ProgressDialog progressDialog2;

    /**
     * Static accessors that give helper listener classes access to this activity's save step, seek
     * runnable and player.
     */
    public static void callOpenSaveScreen(VideoTrimmerActivity activity, String savePath) {
        activity.openSaveScreen(savePath);
    }

    public static Runnable getSeekRunnable(VideoTrimmerActivity activity) {
        return activity.seekRunnable;
    }

    public static VideoView getVideoView(VideoTrimmerActivity activity) {
        return activity.videoView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_trimmer;
    }

    @Override
    public void initViews() {
        // initVariables calls finish and leaves the views unset when no video was passed, so setup
        // stops here.
        if (video == null) {
            return;
        }
        initAds();
        loadBannerAd();
        tvTimeControl.setText(TimeFormatter.formatTime(0));
        tvDuration.setText(TimeFormatter.formatTime(video.getDuration() / 1000));
        seekBarTrimmer.setOnSeekBarChangeListener(this);
        // The seek bar max is the player's duration in milliseconds, so seek bar progress and
        // seekTo share one unit.
        videoView.setOnPreparedListener(mp -> {
            seekBarTrimmer.setMax(videoView.getDuration());
            postSeekUpdate();
        });
        // Playback restarts on completion, so the preview loops.
        videoView.setOnCompletionListener(mp -> playVideo());
    }

    @Override
    public void initVariables() {
        progressDialog2 = new ProgressDialog(this);
        video = getIntent().getParcelableExtra("video");
        type = getIntent().getStringExtra("type");
        // After finish, the return keeps the rest of setup from touching the missing video.
        if (video == null) {
            Logger.log("VideoTrimmerActivity", "mVideos == NULL");
            finish();
            ToastUtils.show(R.string.message_pick_video_error);
            return;
        }
        timeLineTrimView = findViewById(R.id.trimView);
        videoView = findViewById(R.id.videoView);
        containerVideo = findViewById(R.id.rlContainerVideo);
        // The preview container is forced square, with both sides equal to the screen width.
        containerVideo.getLayoutParams().width = DisplayUtils.getScreenWidth(this);
        containerVideo.getLayoutParams().height = DisplayUtils.getScreenWidth(this);
        layoutSave = findViewById(R.id.ln_trimmer_save);
        tvTitle = findViewById(R.id.tvTitle);
        ivBack = findViewById(R.id.iv_trimmer_back);
        layoutBack = findViewById(R.id.ln_trimmer_back);
        playButton = findViewById(R.id.imgPlay);
        filterButton = findViewById(R.id.iv_trimmer_filter);
        layoutBack.setOnClickListener(this);
        timeLineTrimView.setOnSetTimeOfStickerListener(this);
        containerVideo.setOnClickListener(this);
        playButton.setVisibility(View.INVISIBLE);

        recyclerTimeLine = findViewById(R.id.recycler_time_line_video_trimmer);
        handler = new Handler();
        resizeSquare(ivBack, 64);
        resizeView720(filterButton, 20, 20);

        // Any type other than "VIDEO" gets the MP3 converter, but saving only acts on exactly
        // "VIDEO" or "MP3".
        if (type.equals("VIDEO")) {
            tvTitle.setText(getString(R.string.text_video_trimmer));
            videoProcessor = new VideoCutter();
            videoProcessor.setListener(this);
        } else {
            tvTitle.setText(getString(R.string.text_video_to_mp3));
            mp3Converter = new Mp3Converter();
            mp3Converter.setListener(this);
        }

        try {
            videoView.setVideoPath(video.getPath());
        } catch (Exception e) {
            LogUtil.error("Error", e.getMessage());
            e.printStackTrace();
        }
        videoView.requestFocus();
        videoView.start();
        timeLineTrimView.setDuration(video.getDuration() / 1000);

        thumbnailLoader = new ThumbnailLoader();
        videoPath = video.getPath();
        LogUtil.debug("check_video", videoPath);
        // Thumbnails are 7% of screen height with a 3:4 width. For example, a 2000 px tall, 1080
        // px wide screen gives height 140, width 105, and ceil(1080 / 105) = 11 thumbnails to fill
        // the strip.
        thumbnailHeight = (int) (AppUtils.getDisplayMetrics().heightPixels * 0.07f);
        int thumbnailWidth = thumbnailHeight * 3 / 4;
        thumbCount = (int) Math.ceil((float) AppUtils.getDisplayMetrics().widthPixels / thumbnailWidth);

        recyclerTimeLine.setLayoutManager(
                new LinearLayoutManager(getApplication(), LinearLayoutManager.HORIZONTAL, false));
        thumbnailAdapter = new VideoThumbAdapter(getApplication(), thumbnailWidth);
        recyclerTimeLine.setAdapter(thumbnailAdapter);
        recyclerTimeLine.addItemDecoration(new ThumbSpacingDecoration(0, thumbCount));
        // The timeline strip only shows thumbnails and swallows all touches
        recyclerTimeLine.setOnTouchListener(
                (view, event) -> {
                    return true;
                });

        // The guard keeps the division from running with a zero divisor. The thumbnails are spread
        // evenly over the whole video, in microseconds.
        if (stepMs > 0 && durationStepMs > 0) {
            long periodUs = video.getDuration() * 1000L / thumbCount;
            loadThumbnails(videoPath, thumbCount, 0L, video.getDuration() * 1000L, periodUs);
            LogUtil.debug("CheckUrl", videoPath + thumbCount + durationMs + periodUs);
        }
        setupBackButtons();
    }

    /**
     * The argument is ignored; the end time is read back from the trim view in seconds and scaled
     * by 1000 to milliseconds for the player and seek bar.
     */
    @Override
    public void onTimeEndChanged(float timeEnd) {
        videoView.seekTo(timeLineTrimView.getTimeEnd() * 1000);
        pauseVideo();
        seekBarTrimmer.setProgress(timeLineTrimView.getTimeEnd() * 1000);
        tvTimeControl.setText(TimeFormatter.formatTime(timeLineTrimView.getTimeEnd()));
    }

    @Override
    public void onRenderRequested(String currentPath) {
        showRenderDialog();
    }

    @Override
    public void onRenderProgress(int progress) {
        renderDialog.updateProgress(progress);
    }

    @Override
    public void onRenderUpdate(String currentPath) {
    }

    @Override
    public void onRenderFinished(String savePath) {
        handleRenderFinished(savePath);
    }

    /**
     * While saving is true, a finish that arrives after cancel or dismissal is dropped.
     * showRenderDialog clears the flag for each new render.
     */
    public final void handleRenderFinished(String savePath) {
        if (!saving) {
            dismissRenderDialog();
            showInterstitialThenSave(savePath);
        }
    }

    /**
     * Setting saving first makes any later finish callback a no-op before the render is cancelled
     * and the partial output deleted.
     */
    public final void cleanupAfterSave() {
        saving = true;
        VideoRenderHelper.stopRendering(this);
        FileUtils.delete(new File(outputPath));
    }

    public final void showMessage(String message) {
        AppUtils.showMessage(this, message);
    }

    public final void dismissRenderDialog() {
        if (renderDialog != null) {
            renderDialog.dismissIfAttached();
        }
    }

    /**
     * If ads cannot be shown, the save screen opens directly. If an interstitial is ready, a
     * loading dialog stays up for 800 ms before it is shown. Otherwise showInterstitial gets a
     * listener without a loading dialog.
     */
    public final void showInterstitialThenSave(String savePath) {
        showMessage(outputPath);
        AppUtils.scanFile(this, outputPath);
        if (AppUtils.canShowAds(this)) {
            if (AdManager.getInstance().isInterstitialReady()) {
                AlertDialog dialog = DialogHelper.showLoading(this);
                Runnable showInterstitialRunnable =
                        () -> {
                            DialogHelper.dismiss(VideoTrimmerActivity.this, dialog);
                            AdManager.getInstance().showInterstitial(new SaveAfterAdDialogListener(this, savePath));
                        };
                MainThreadPoster.getInstance().postDelayed(showInterstitialRunnable, 800);
            } else {
                AdManager.getInstance().showInterstitial(new SaveAfterAdListener(this, savePath));
            }
        } else {
            openSaveScreen(savePath);
        }
    }

    /**
     * When splash left the ad keys missing, ads are set up here. loadAds then runs at the end in
     * both branches, so the missing-key path calls it twice.
     */
    public final void initAds() {
        if (AdConfigManager.getInstance().isKeyParameterMissing()) {
            Logger.info("VideoTrimmerActivity", "INIT AD WHEN EMPTY AD INFO FROM SPLASH");
            AdConfigManager.getInstance().init(this);
            AdConfigManager.getInstance().setAdInfo(null);

            AdConfigManager.getInstance().initAndPreloadNetwork(this, null);
            AdConfigManager.getInstance().loadAds(this);
        } else {
            Logger.info("VideoTrimmerActivity", "Had ad keys > Normal AD");
        }
        AdConfigManager.getInstance().loadAds(this);
    }

    @Override
    public void onCancelRender() {
        dismissRenderDialog();
        cleanupAfterSave();
    }

    /**
     * Dismissal is treated as a failed render: the error state is shown and the output is
     * discarded.
     */
    @Override
    public void onRenderDialogDismissed() {
        renderDialog.showRenderError();
        renderDialog.setErrorVisible(true);
        renderDialog.setRenderFinished(true);
        cleanupAfterSave();
    }

    public final void playVideo() {
        videoView.start();
        playButton.setVisibility(View.GONE);
        playing = true;
        postSeekUpdate();
    }

    public final void setupBackButtons() {
        AppUtils.setClickListener(layoutBack, this);
        AppUtils.setClickListener(layoutSave, this);
    }

    public final void loadBannerAd() {
        AdManager.getInstance()
                .loadBanner(this, layoutAd, AdSize2.HEIGHT_ADAPTIVE_BANNER, new BannerAdListener(this), requestTag);
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, so the render ends only through
     * the listener callbacks.
     */
    public final void showRenderDialog() {
        saving = false;
        Bundle bundle = new Bundle();
        bundle.putString("KEY_BUNDLE_RENDER_VIDEO", type);
        renderDialog = DialogRenderVideo.newInstance(bundle);
        renderDialog.setCancelable(false);
        renderDialog.setListener(this);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(renderDialog, "dialogRenderVideo");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Clears every pending callback on the handler, not just one runnable.
     */
    public final void pauseVideo() {
        videoView.pause();
        handler.removeCallbacksAndMessages(null);
        playButton.setVisibility(View.VISIBLE);
        playing = false;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rlContainerVideo) {
            if (!playing) {
                playVideo();
            } else {
                pauseVideo();
            }
        }
    }

    @Override
    public void onDestroy() {
        AdManager.getInstance().destroyAd(requestTag);
        super.onDestroy();
    }

    /**
     * Only user drags seek the player, so the programmatic setProgress calls in the trim callbacks
     * do not trigger a seek here.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            videoView.seekTo(progress);
            tvTimeControl.setText(TimeFormatter.formatTime(videoView.getCurrentPosition() / 1000));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Playback resumes whenever the activity comes back from being stopped.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        playVideo();
    }

    /**
     * Initialized when the instance is constructed, so it exists before any prepared callback
     * posts it.
     */
    public Runnable seekRunnable = new SeekRunnable(this);

    public final void postSeekUpdate() {
        seekBarTrimmer.post(seekRunnable);
    }

    /**
     * Back finishes the activity. Save pauses playback, ensures the folder exists, and names the
     * output with a timestamp, starting the cutter for "VIDEO" or the converter for "MP3".
     */
    @Override
    public void onViewTouched(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.ln_trimmer_back:
                finish();
                break;
            case R.id.ln_trimmer_save:
                pauseVideo();
                AppUtils.createFolder(AppConfig.saveFolder);
                // Trim length in whole seconds; openSaveScreen multiplies it by 1000 for
                // milliseconds.
                trimDuration = timeLineTrimView.getTimeEnd() - timeLineTrimView.getTimeStart();
                if (type.equals("VIDEO") && videoProcessor != null) {
                    outputPath =
                            AppConfig.saveFolder
                                    + File.separator
                                    + "Trimmer_"
                                    + FileNameHelper.formatTimestamp(System.currentTimeMillis())
                                    + ".mp4";
                    videoProcessor.cut(
                            this,
                            video.getPath(),
                            outputPath,
                            timeLineTrimView.getTimeStart(),
                            timeLineTrimView.getTimeEnd());
                } else if (type.equals("MP3") && mp3Converter != null) {
                    outputPath =
                            AppConfig.saveFolder
                                    + File.separator
                                    + "toAudio_"
                                    + FileNameHelper.formatTimestamp(System.currentTimeMillis())
                                    + ".mp3";
                    mp3Converter.convert(
                            this,
                            video.getPath(),
                            outputPath,
                            timeLineTrimView.getTimeStart(),
                            timeLineTrimView.getTimeEnd());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onTimeStartChanged(float timeStart) {
        videoView.seekTo(timeLineTrimView.getTimeStart() * 1000);
        pauseVideo();
        seekBarTrimmer.setProgress(timeLineTrimView.getTimeStart() * 1000);
        tvTimeControl.setText(TimeFormatter.formatTime(timeLineTrimView.getTimeStart()));
    }

    /**
     * The log event depends on the type. A video result goes to the save screen as a Video built
     * from outputPath, while audio passes the given name as "music" plus the duration in
     * milliseconds.
     */
    public final void openSaveScreen(String savePath) {
        if (type.equals("MP3")) {
            logEvent(AdType.VIDEO_TO_MP3_SAVED);
        } else {
            logEvent(AdType.VIDEO_TRIMMER_SAVED);
        }
        AdSessionManager.getInstance().recordAction();
        AdSessionManager.getInstance().refresh();
        Intent intent = new Intent(this, SaveActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putBoolean("VIDEO_EDITOR", true);
        if (type.equals("VIDEO")) {
            outputName = new File(outputPath).getName();
            bundle.putParcelable("video", new Video(0, outputPath, outputName, trimDuration * 1000));
        } else {
            bundle.putString("music", savePath);
            bundle.putInt("duration", trimDuration * 1000);
        }
        intent.putExtras(bundle);
        startActivity(intent);
        dismissRenderDialog();
    }

    /**
     * Null frames are skipped. Each decoded bitmap is added to the adapter through
     * ThreadHelper.post with no delay, in arrival order.
     */
    public final void loadThumbnails(
            String videoPath, int thumbCount, long startTimeUs, long durationUs, long periodUs) {
        thumbnailLoader.extractFrames(
                videoPath,
                thumbnailHeight,
                periodUs,
                thumbCount,
                startTimeUs,
                durationUs,
                (bitmap, index) -> {
                    if (bitmap != null) {
                        ThreadHelper.post("", () -> thumbnailAdapter.addBitmap(bitmap), 0L);
                    }
                });
    }

    public final void logEvent(AdType adType) {
        AnalyticsHelper.logEvent(this, adType);
    }
}
