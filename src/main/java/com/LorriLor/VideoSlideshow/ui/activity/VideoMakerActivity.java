package com.LorriLor.VideoSlideshow.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import common.AdSize;
import common.AdSize2;
import common.listener.ActionListener;
import common.utils.AdController;
import common.util.AppUtils;
import common.util.DialogHelper;
import common.util.Logger;
import common.util.MainThreadPoster;
import common.utils.ToastUtils;

import com.LorriLor.VideoSlideshow.BaseActivity;
import com.LorriLor.VideoSlideshow.dialog.DialogDownLoadThemeMenu;
import com.LorriLor.VideoSlideshow.model.LocalImage;
import com.LorriLor.VideoSlideshow.model.Video;
import com.LorriLor.VideoSlideshow.model.theme_online.ThemeFilters;
import com.LorriLor.VideoSlideshow.model.theme_online.ThemeMusic;
import com.LorriLor.VideoSlideshow.model.theme_online.ThemeOnline;
import com.LorriLor.VideoSlideshow.ui.view.CustomCategoryView;
import com.LorriLor.VideoSlideshow.ui.view.CustomDurationDetailView;
import com.LorriLor.VideoSlideshow.ui.view.CustomPreviewView;
import com.LorriLor.VideoSlideshow.ui.view.CustomTrimView;
import com.airbnb.lottie.LottieAnimationView;
import com.makemyvideo.videoshowsliding.editvideo.R;

import app.ads.AdConfigManager;
import app.config.AppConfig;
import app.slideshow.base.listener.CategoryChangeListener;
import app.slideshow.base.listener.VideoRenderListener;
import app.slideshow.base.ui.activity.BannerAdListener;
import app.slideshow.base.ui.activity.DurationChangeRunnable;
import app.slideshow.base.ui.activity.EncoderFinishRunnable;
import app.slideshow.base.ui.activity.HeavyLoadRunnable;
import app.slideshow.base.ui.activity.MusicLoadRunnable;
import app.slideshow.base.ui.activity.NativeAdListener;
import app.slideshow.base.ui.activity.NomediaFileFilter;
import app.slideshow.base.ui.activity.PlaybackTickRunnable;
import app.slideshow.base.ui.activity.PreviewPlayRunnable;
import app.slideshow.base.ui.activity.RemakeRunnable;
import app.slideshow.base.ui.activity.RenderCancelRunnable;
import app.slideshow.base.ui.activity.RenderClickListener;
import app.slideshow.base.ui.activity.SaveQualityRunnable;
import app.slideshow.base.ui.activity.SaveWithAdRunnable;
import app.slideshow.base.ui.activity.SaveWithoutAdRunnable;
import app.slideshow.base.ui.activity.TransitionRunnable;
import app.ui.listener.VideoMakerUnlockCallback;
import app.slideshow.base.ui.activity.ZeroSeekRunnable;
import app.slideshow.main.util.AnalyticsHelper;
import app.util.LogUtil;
import app.slideshow.editor.util.ResourceHelper;
import app.video.slideshow.utils.StickerFileUtils;
import slideshow.app.core.util.TimeFormatter;
import app.video.core.util.theme.ThemeFileNamer;
import app.slideshow.base.utils.video.VideoMaker;
import app.slideshow.base.utils.video.effect.EffectType;
import app.slideshow.base.utils.video.effect.TransitionEffect;
import app.tracking.event.AdType;

import adkit.core.manager.AdManager;
import mediation.ads.manager.AdManager2;
import kit.ads.session.AdSessionManager;

import data.local.RealmDatabase;

import io.realm.RealmQuery;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VideoMakerActivity extends BaseActivity
        implements View.OnClickListener,
        CategoryChangeListener,
        SeekBar.OnSeekBarChangeListener,
        VideoRenderListener,
        CustomTrimView.StickerTimeListener,
        DialogDownLoadThemeMenu.ThemeActionListener,
        ActionListener {

    /**
     * Both tags are built once per process, from the load-time clock plus a fixed suffix, so the
     * two never collide. For example, clock 5 gives "5011" and "5022".
     */
    public static final String RENDER_AD_TAG = System.currentTimeMillis() + "011";
    public static final String MAIN_AD_TAG = System.currentTimeMillis() + "022";

    // === Views ===
    public CustomPreviewView customPreview;
    public CustomCategoryView customCategory;
    public ImageView imgBackRendering, imgBack, imgSaveVideo, imgControl, imgTrash, imgTrashAdd;
    public LinearLayout layoutSaveVideoButton, layoutCancelRender, layoutCancelRenderDialog, layoutWaitRenderDialog, layoutVideoMakerBack, layoutExportVideo, layoutRemoveAudio, layoutVideoMaker;
    public LinearLayout layoutAdMain, layoutAdRender, btnSave480, btnSave720, btnSave1080;
    public TextView txtTimeControl, txtOk, txtDuration, txtNameSong;
    public TextView txtChart;
    public RelativeLayout layoutSaveVideo, layoutRender, layoutAlertRender;
    public View layoutTransparentRender;

    // === Data ===
    public ArrayList<LocalImage> imageList = new ArrayList<>();
    public VideoMaker videoMaker;
    public DialogDownLoadThemeMenu dialogDownloadTheme;
    public LottieAnimationView chartAnimation;
    public SeekBar seekBar;
    public CustomDurationDetailView durationDetail;

    // === Playback ===
    public String audioPath;
    public float volume = 0.9f;
    public int duration, currentFrame;
    public boolean isPlaying, isReady, isPaused, isDirty, audioEnabled = true, isThemeSave, themeApplied;
    public boolean isVisible = true;

    // === Trim ===
    public int defaultEndSecond = 58, startSecond = 0, endSecond = defaultEndSecond;
    public boolean endClipped = false, needsResize = false;
    public int saveWidth = 720;
    public CustomTrimView trimView;

    // === Util ===
    public MediaPlayer player;
    public Handler handler;
    public FrameHandler frameHandler;
    public Animation slideUpAnim, slideDownAnim;
    public ThemeLoadTask themeTask;
    public int transitionDuration = 5;
    public int lastSaveType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_maker;
    }

    @Override
    public void initVariables() {
        videoMaker = VideoMaker.create();
        bindViews();
        setListeners();

        Bundle args = getIntent().getExtras();
        if (args != null) {
            // The class loader must be set before unparceling, or LocalImage cannot be rebuilt
            // from the bundle.
            args.setClassLoader(LocalImage.class.getClassLoader());
            imageList = args.getParcelableArrayList("BUNDLE_LIST_CHOSEN_PHOTO");
            // With no extras at all, imageList stays the empty initial list. A bundle without the
            // key finishes before any editor setup.
            if (imageList == null) {
                Logger.info("VideoMakerActivity1", "mImageList == NULL");
                ToastUtils.showToast(R.string.message_pick_img_error);
                finish();
                return;
            }
        }

        loadHeavyData(this::initEditor);
        keepScreenOn();
    }

    @Override
    public void initViews() {
        // Null here means initVariables already called finish, so ad setup is skipped.
        if (imageList == null) return;
        initAdsOnLoad();
        showBannerAd();
        loadRenderAd();
    }

    @Override
    public void configureWindow() {
        requestNoTitle(this);
        enterFullScreen(this);
    }

    @SuppressLint("WrongViewCast")
    public final void bindViews() {
        customPreview = findViewById(R.id.customPreview);
        customCategory = findViewById(R.id.customCategory);
        trimView = findViewById(R.id.trimView_sticker);
        durationDetail = findViewById(R.id.duration);
        seekBar = findViewById(R.id.seekBar);
        imgControl = findViewById(R.id.imgControl);
        txtOk = findViewById(R.id.tvOK);
        chartAnimation = findViewById(R.id.chart);
        layoutSaveVideoButton = findViewById(R.id.linear_save_video);
        imgSaveVideo = findViewById(R.id.iv_save_video);
        txtDuration = findViewById(R.id.tvDuration);
        txtTimeControl = findViewById(R.id.tvTimeControl);
        imgBack = findViewById(R.id.imgBack);
        layoutRemoveAudio = findViewById(R.id.linear_remove_audio);
        imgTrash = findViewById(R.id.imgTrash);
        imgTrashAdd = findViewById(R.id.imgTrash_add);
        txtNameSong = findViewById(R.id.tvNameSong);
        layoutRender = findViewById(R.id.rl_render);
        layoutVideoMaker = findViewById(R.id.ll_video_maker);
        layoutAlertRender = findViewById(R.id.layout_alert_render);
        layoutTransparentRender = findViewById(R.id.layout_transparent_render);
        layoutCancelRenderDialog = findViewById(R.id.txt_cancel_render_dialog);
        layoutWaitRenderDialog = findViewById(R.id.txt_wait_render_dialog);
        layoutVideoMakerBack = findViewById(R.id.ln_video_maker_back);
        layoutCancelRender = findViewById(R.id.ln_cancel_render);
        btnSave480 = findViewById(R.id.btn_save_480);
        btnSave720 = findViewById(R.id.btn_save_720);
        btnSave1080 = findViewById(R.id.btn_save_1080);
        layoutExportVideo = findViewById(R.id.layout_export_video);
        layoutSaveVideo = findViewById(R.id.layout_save_video);

        slideUpAnim = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        slideDownAnim = AnimationUtils.loadAnimation(this, R.anim.slide_down);

        layoutSaveVideo.setOnClickListener(new RenderClickListener(this));
        resizeView720(imgSaveVideo, 20, 20);
        resizeSquare(imgBack, 64);
        resizeSquare(imgBackRendering, 64);
        resizeView720(imgControl, 90, 90);
        setClickListeners();
    }

    /**
     * frameHandler and handler exist only after this runs; tick scheduling, progress reset and
     * rendering depend on them. Setting isReady lets back press exit.
     */
    public final void initEditor() {
        ensurePlayer();
        audioPath = VideoMaker.getDefaultAudioPath();
        handler = new Handler();
        duration = videoMaker.getTotalFrames();
        // Frames divided by 30 fps give seconds. For example, 300 frames gives 10.
        trimView.setDuration(duration / 30);
        preparePlayer();
        AppUtils.setClickListener(layoutSaveVideoButton, (v, e) -> {
            onClick(v);
        });
        isReady = true;
        frameHandler = new FrameHandler(this);
        // Image count times the per-image seconds, truncated to whole seconds.
        int totalSec = (int) (imageList.size() * VideoMaker.slideDuration);
        txtDuration.setText(TimeFormatter.formatTime(totalSec));
        customCategory.setDuration((int) VideoMaker.slideDuration);
        videoMaker.setTransition(transitionDuration, true, false);
        themeApplied = false;
        customCategory.initThemes();
    }

    /**
     * A player is created only when none exists, and creating one restores the audio-on icons and
     * flag that removing audio turned off.
     */
    public final void ensurePlayer() {
        if (player == null) {
            player = new MediaPlayer();
            imgTrash.setVisibility(View.VISIBLE);
            imgTrashAdd.setVisibility(View.GONE);
            audioEnabled = true;
        }
    }

    /**
     * onPause clears isVisible, so this does nothing in the background apart from keeping the
     * screen on. reset() puts the player back in the idle state that setDataSource requires.
     */
    public final void preparePlayer() {
        keepScreenOn();
        if (!isVisible) return;
        if (player != null) player.reset();

        try {
            // updateTrimState may move endSecond back to the default, so it must run before the
            // range is pushed to videoMaker.
            updateTrimState();
            videoMaker.setRange(startSecond, endSecond);
            isPlaying = true;
            isPaused = false;
            currentFrame = 0;
            duration = videoMaker.getTotalFrames();
            trimView.setDuration(duration / 30);
            // The frame tick is posted before audio is prepared. On IOException the preview keeps
            // advancing without sound.
            startPlayerTick();
            imgControl.setVisibility(View.INVISIBLE);

            if (player != null) {
                player.setDataSource(audioPath);
                player.prepare();
                player.setLooping(true);
                // seekTo takes ms and startSecond is in seconds. For example, 3 gives
                // 3000.
                player.seekTo(startSecond * 1000);
                player.setVolume(volume, volume);
                player.start();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void resumePlayback() {
        keepScreenOn();
        if (player != null) {
            player.setVolume(volume, volume);
            player.setLooping(true);
            player.start();
        }
        isPlaying = true;
        isPaused = false;
        startPlayerTick();
        imgControl.setVisibility(View.INVISIBLE);
    }

    /**
     * Releasing and nulling the player drops audio; every audio call checks for null. Only
     * ensurePlayer creates a new one.
     */
    public final void recreatePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        updateTrimState();
        videoMaker.setRange(startSecond, endSecond);
        isPlaying = true;
        isPaused = false;
        currentFrame = 0;
        duration = videoMaker.getTotalFrames();
        isPlaying = true;
        schedulePlaybackTick();
        imgControl.setVisibility(View.INVISIBLE);
    }

    public final void reloadVideoMaker() {
        videoMaker = VideoMaker.create();
        videoMaker.setImages(imageList);
    }


    public final void updateTrimState() {
        // Start and end are seconds and the video runs at 30 fps. For example, start 0, end 20 and
        // 450 total frames gives 600 > 450: the audio outlasts the video, so end falls back to the
        // default and nothing is clipped.
        boolean audioOutlastsVideo = (endSecond - startSecond) * 30 > videoMaker.getTotalFrames();
        if (audioOutlastsVideo) {
            endSecond = defaultEndSecond;
            endClipped = false;
        } else {
            endClipped = true;
        }
        // A resize is needed when audio starts late or ends before the video's length in seconds.
        needsResize = (startSecond != 0) || (endSecond != defaultEndSecond && endSecond < videoMaker.getDurationSeconds());
    }

    /**
     * Setting isPaused makes the next preview tap restart through PreviewPlayRunnable instead of
     * resuming. The time label shows the full length in seconds.
     */
    public final void resetPlayback() {
        currentFrame = 0;
        txtTimeControl.setText(TimeFormatter.formatTime(videoMaker.getTotalFrames() / 30));
        if (player != null) player.stop();
        cancelTicks();
        isPlaying = false;
        isPaused = true;
        imgControl.setVisibility(View.VISIBLE);
    }

    public final void cancelTicks() {
        // Passing null removes every callback and message on this handler, not only ticks.
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    public final void startPlayerTick() {
        if (handler != null) {
            // 33 ms is about one frame at 30 fps.
            handler.postDelayed(createUpdateTick(handler), 33);
        }
    }

    public final void schedulePlaybackTick() {
        if (handler != null) {
            handler.postDelayed(createPlaybackTick(handler), 33);
        }
    }

    /**
     * isPaused is left unchanged, so the next tap resumes from the paused position instead of
     * restarting.
     */
    public final void pausePlayback() {
        clearKeepScreenOn();
        isPlaying = false;
        cancelTicks();
        if (player != null) player.pause();
        imgControl.setVisibility(View.VISIBLE);
    }

    public final void pauseEditorInstance() {
        if (videoMaker != null) videoMaker.pause();
    }

    public final void stopPlayback() {
        currentFrame = 0;
        if (player != null) player.stop();
        cancelTicks();
        isPlaying = false;
        isPaused = true;
        imgControl.setVisibility(View.VISIBLE);
    }

    @SuppressLint("SetTextI18n")
    public final void showRenderProgress(int progress) {
        setChartProgress(progress);
    }

    public final void resetProgress() {
        // Drops queued progress from an earlier render so it cannot overwrite the 0 shown next.
        frameHandler.removeCallbacksAndMessages(null);
        showRenderProgress(0);
    }

    public final void sendThemeBroadcast() {
        // themeApplied is set only after a theme download is chosen in this session, and
        // initEditor clears it.
        if (themeApplied) {
            Intent intent = new Intent();
            intent.putExtra("KEY_DOWNLOAD_THEME_SUCCESS", 2019);
            intent.setAction("ACTION_CHANGER_THEME_STICKER");
            sendBroadcast(intent);
        }
    }

    public void applyThemeMusic(ThemeOnline theme) {
        duration = videoMaker.getTotalFrames();
        ThemeMusic music = theme.getMusic();
        if (music == null) return;

        // Theme id 1 reads its track from the default music folder; every other theme reads from
        // its own Audio subfolder.
        String path = theme.getId() == 1
                ? AppConfig.DEFAULT_MUSIC_DIR + music.getAudioName() + ".mp3"
                : AppConfig.THEME_DIR + "/" + ThemeFileNamer.getThemeFolder(theme) + "/Audio/" + music.getAudioName() + ".mp3";

        // The slice is the whole track: start 0, end its length.
        setAudioTrack(music.getAudioName(), music.getDuration(), path, 0, music.getDuration());
        applyTrim();
    }

    public final void loadThemeMusic() {
        audioPath = VideoMaker.getDefaultAudioPath();
        ThemeMusic music = null;
        try {
            music = ThemeFileNamer.loadMusic();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // A parse failure above leaves music null: the default path is kept but no track is set.
        // MusicLoadRunnable is posted either way.
        if (music != null) {
            setAudioTrack(music.getAudioName(), VideoMaker.getDefaultAudioDuration(), audioPath, 0, music.getDuration());
            applyTrim();
        }
        MainThreadPoster.getInstance().post(new MusicLoadRunnable(this));
    }

    public final void remakeVideo(int quality) {
        showLoading();
        MainThreadPoster.getInstance().post(new RemakeRunnable(this, quality));
    }

    public final void initAdsOnLoad() {
        if (AdConfigManager.getInstance().isKeyParameterMissing()) {
            Logger.warn("VideoMakerActivity1", "INIT AD WHEN EMPTY AD INFO FROM SPLASH");
            AdConfigManager.getInstance().init(this);
            AdConfigManager.getInstance().setAdInfo(null);
            AdConfigManager.getInstance().initAndPreloadNetwork(this, null);
            AdConfigManager.getInstance().loadAds(this);
        } else {
            Logger.warn("VideoMakerActivity1", "Had ad keys > Normal AD");
        }
        AdConfigManager.getInstance().loadAds(this);
        initAds().load();
    }

    public final AdManager2 initAds() {
        // Clears earlier state before init, so calling this again re-initializes. Test mode uses
        // fixed placeholder ids.
        AdManager2.getInstance().release();
        if (AdManager.getInstance().isTestMode()) {
            AdManager2.getInstance().init(this,
                    "YOUR_AD_UNIT_ID",
                    "YOUR_PLACEMENT_ID",
                    true);
            return AdManager2.getInstance();
        } else {
            String unitId = AdManager.getInstance().getAdConfig().getAdmob().getUnitId();
            String placementId = AdManager.getInstance().getAdConfig().getPlacement().getPlacementId();
            Logger.info("VideoMakerActivity1", "REAL ADS: " + placementId);
            AdManager2.getInstance().init(this, unitId, placementId, false);
        }
        return AdManager2.getInstance();
    }

    /**
     * Requires videoMaker to be created and views bound first; initVariables keeps that order.
     */
    public final void setListeners() {
        customPreview.setOnClickListener(this);
        txtOk.setOnClickListener(this);
        trimView.setOnSetTimeOfStickerListener(this);
        videoMaker.setListener(this);
        videoMaker.attachContext(this);
        customPreview.setVideoMaker(videoMaker);
        customCategory.setOnChangeCategoryListener(this);
        customCategory.setOnSeekBarChangeListener(this);
        durationDetail.setOnChangeCategoryListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        AppUtils.setClickListener(layoutRemoveAudio, this);
        layoutCancelRenderDialog.setOnClickListener(this);
        layoutWaitRenderDialog.setOnClickListener(this);
    }

    /**
     * Clicks on these ids are handled in onAction; onClick has no case for them.
     */
    public final void setClickListeners() {
        AppUtils.setClickListener(layoutCancelRenderDialog, this);
        AppUtils.setClickListener(layoutWaitRenderDialog, this);
        AppUtils.setClickListener(layoutVideoMakerBack, this);
        AppUtils.setClickListener(layoutCancelRender, this);
        AppUtils.setClickListener(btnSave480, this);
        AppUtils.setClickListener(btnSave720, this);
        AppUtils.setClickListener(btnSave1080, this);
    }

    public final void showSaveOptions() {
        pausePlayback();
        layoutSaveVideo.setVisibility(View.VISIBLE);
    }

    public final void showRenderLayout() {
        layoutTransparentRender.setVisibility(View.VISIBLE);
        layoutAlertRender.setVisibility(View.VISIBLE);
    }

    /**
     * Preview stops and the editor frame resets before the render is cancelled. The context is
     * attached again after cancelRender. Progress is cleared last, so messages sent during cancel
     * are dropped.
     */
    public final void cancelRendering() {
        resetPlayback();
        showMessage(R.string.message_canceling);
        resetEditor();
        if (videoMaker != null) {
            videoMaker.cancelRender();
            videoMaker.attachContext(this);
        }
        if (renderThread != null && renderThread.isAlive()) {
            renderThread.interrupt();
        }
        resetProgress();
    }

    public final void hideRenderDialog() {
        layoutTransparentRender.setVisibility(View.INVISIBLE);
        layoutAlertRender.setVisibility(View.GONE);
    }

    public final void saveVideoQuality(int width, AdType type) {
        showLoading();
        trackEvent(type);
        MainThreadPoster.getInstance().post(new SaveQualityRunnable(this, width));
    }

    public final void exitEditor() {
        // isDirty is set by every edit, volume change, theme or transition. A clean editor exits
        // without asking.
        if (!isDirty) {
            finish();
            sendThemeBroadcast();
        } else {
            showSaveConfirm();
        }
    }

    public final void showSaveConfirm() {
        // Cancel closes the prompt, yes opens the save qualities, and no discards the work and
        // exits.
        AdController.getInstance().showConfirmDialog(this,
                R.string.save_no_video,
                R.string.text_button_cancel_dialog,
                R.string.text_button_yes,
                R.string.text_button_no,
                (dialog, which) -> dialog.dismiss(),
                (dialog, which) -> showSaveOptions(),
                (dialog, which) -> {
                    finish();
                    sendThemeBroadcast();
                });
    }

    public final void reloadPlaybackInstance() {
        resetPlayback();
        preparePlayer();
    }

    public final void reloadWithoutAudio() {
        resetPlayback();
        recreatePlayer();
    }

    public final void seekToFrame(int frame) {
        pauseEditorInstance();
        videoMaker.setFrame(frame);
        videoMaker.update();
    }

    public final void openTextEditor() {
        Intent intent = new Intent(this, TextActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("BUNDLE_LIST_CHOSEN_PHOTO", imageList);
        intent.putExtras(bundle);
        startActivityForResult(intent, 106);
    }

    public final void openFilterEditor() {
        Intent intent = new Intent(this, EditFilterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("BUNDLE_LIST_CHOSEN_PHOTO", imageList);
        intent.putExtras(bundle);
        startActivityForResult(intent, 112);
    }

    public final void openStickerEditor() {
        Intent intent = new Intent(this, EditStickerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("BUNDLE_LIST_CHOSEN_PHOTO", imageList);
        intent.putExtras(bundle);
        startActivityForResult(intent, 108);
    }

    public final void openMusicPicker() {
        startActivityForResult(new Intent(this, MusicActivity.class), 102);
    }

    public final void openDialog() {
        StickerFileUtils.open(this);
    }

    // Removes the .nomedia marker from the Zing MP3 folder so its songs get media-scanned.
    public final void cleanNomediaFiles() {
        // Both folder spellings are tried; nothing happens if neither exists under external
        // storage.
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        String folder = "ZingMp3";
        if (!new File(root + "ZingMp3").exists()) {
            folder = "Zing MP3";
            if (!new File(root + "Zing MP3").exists()) {
                return;
            }
        }
        String nomediaPath = folder + File.separator + ".nomedia";
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + nomediaPath;

        File nomediaFile = new File(filePath);
        boolean deleted;
        if (nomediaFile.exists()) {
            deleted = nomediaFile.delete();
            folderScan(filePath);
        } else {
            // Used only when the marker is not found under the external storage root.
            String sdcardPath = "mnt/sdcard/" + nomediaPath;
            File sdcardFile = new File(sdcardPath);
            if (sdcardFile.exists()) {
                deleted = sdcardFile.delete();
                folderScan(sdcardPath);
            } else {
                deleted = false;
            }
        }
        Logger.info("VideoMakerActivity1", "Mp3Zing NOMEDIA is delete: " + deleted);
    }

    public final void notifyMediaFile(String filePath) {
        AppUtils.scanFile(this, filePath);
    }

    public final void saveVideo(String filePath) {
        // The file is scanned before any ad, so it shows in galleries whichever branch follows.
        notifyMediaFile(filePath);
        if (AppUtils.isNetworkAvailable(this)) {
            // With a loaded interstitial, a wait dialog shows for 800 ms first. Online without
            // one, showInterstitial still runs with the no-ad runnable, and offline goes straight
            // to the save screen.
            if (AdManager.getInstance().isInterstitialReady()) {
                AlertDialog dialog = DialogHelper.showLoading(this);
                MainThreadPoster.getInstance().postDelayed(() -> {
                    DialogHelper.dismiss(this, dialog);
                    AdManager.getInstance().showInterstitial(new SaveWithAdRunnable(this, filePath));
                }, 800);
            } else {
                AdManager.getInstance().showInterstitial(new SaveWithoutAdRunnable(this, filePath));
            }
        } else {
            openSaveScreen(filePath);
        }
    }

    public final void openSaveScreen(String filePath) {
        trackEvent(AdType.VIDEO_SAVED);
        AdSessionManager.getInstance().flush();
        AdSessionManager.getInstance().reset();
        Intent intent = new Intent(this, SaveActivity.class);
        // The name keeps its leading separator: "/a/b.mp4" gives "/b.mp4". A path with no
        // separator makes lastIndexOf return -1 and substring throw.
        String fileName = filePath.substring(filePath.lastIndexOf(File.separator));
        // The cast binds before the multiply, so fractional seconds drop. For example, 12.7 s
        // becomes 12000 ms.
        Video video = new Video(0, filePath, fileName, (int) videoMaker.getDurationSeconds() * 1000);
        Bundle bundle = new Bundle();
        bundle.putParcelable("video", video);
        bundle.putString("type", "VIDEO");
        bundle.putBoolean("key_after_making_video", true);
        bundle.putBoolean("VIDEO_EDITOR", true);
        intent.putExtras(bundle);
        startActivityForResult(intent, 110);
    }

    public final void folderScan(String path) {
        // The path must contain "/" and its folder must exist. Callers pass a file just found
        // there.
        String folder = path.substring(0, path.lastIndexOf("/"));
        File[] files = new File(folder).listFiles(new NomediaFileFilter(this));
        String[] paths = new String[files.length];
        int i = 0;
        for (File f : files) {
            paths[i++] = f.getAbsolutePath();
        }
        AppUtils.scanFile(getApplicationContext(), paths);
    }

    public final Runnable createUpdateTick(Handler handler) {
        return new PlaybackTickRunnable(this, handler);
    }

    public final Runnable createPlaybackTick(Handler handler) {
        return new PlaybackTickRunnable(this, handler);
    }

    public final void applyTransitionDefault(TransitionEffect effect, boolean isRandom) {
        applyTransition(effect, isRandom, true);
    }

    public final void applyTransition(TransitionEffect effect, boolean isRandom, boolean noTransition) {
        isDirty = true;
        resetPlayback();
        pauseEditorInstance();
        showLoading();
        MainThreadPoster.getInstance().post(new TransitionRunnable(this, isRandom, effect, noTransition));
    }

    /**
     * The player is not touched; callers reload playback after this.
     */
    public final void setAudioTrack(String songName, int duration, String audioPath, int startSecond, int endSecond) {
        this.audioPath = audioPath;
        this.startSecond = startSecond;
        this.endSecond = endSecond;
        this.defaultEndSecond = duration;
        videoMaker.setAudioPath(audioPath);
        videoMaker.setRange(startSecond, endSecond);
        customCategory.setTvSong(songName);
    }

    public final void setMusicVolume(float v) {
        // The static volume is shared by every VideoMaker instance, and even a slider move marks
        // the work dirty.
        VideoMaker.volume = v;
        if (player != null) player.setVolume(v, v);
        isDirty = true;
    }

    /**
     * Turning it off does not change layoutTransparentRender.
     */
    public final void setRenderingMode(boolean on) {
        if (on) {
            layoutAdMain.setVisibility(View.GONE);
            layoutTransparentRender.setVisibility(View.INVISIBLE);
            layoutVideoMaker.setVisibility(View.GONE);
            layoutRender.setVisibility(View.VISIBLE);
        } else {
            layoutAdMain.setVisibility(View.VISIBLE);
            layoutVideoMaker.setVisibility(View.VISIBLE);
            layoutRender.setVisibility(View.GONE);
        }
    }

    public final void applyTrim() {
        // Trim flags are recomputed first so videoMaker gets current values.
        updateTrimState();
        videoMaker.prepareTimeline();
        videoMaker.setClipFlags(needsResize, endClipped);
    }

    public final void renderVideo(int frame) {
        showMessage(R.string.txt_dialog_rendering);
        setRenderingMode(true);
        // The render runs off the main thread after a one-second wait, and reports progress
        // through frameHandler.
        renderThread = new Thread(() -> {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // cancelRendering interrupted the wait: the render is not started.
                return;
            }
            updateTrimState();
            videoMaker.setFrame(frame);
            videoMaker.startRender(frameHandler, needsResize, endClipped, audioEnabled);
        });
        renderThread.start();
        if (isThemeSave) trackEvent(AdType.VIDEO_SAVED_WITH_THEME);
    }

    /**
     * Same as renderVideo except that it calls startRenderAlt.
     */
    public final void renderVideoAlt(int frame) {
        showMessage(R.string.txt_dialog_rendering);
        setRenderingMode(true);
        renderThread = new Thread(() -> {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // cancelRendering interrupted the wait: the render is not started.
                return;
            }
            updateTrimState();
            videoMaker.setFrame(frame);
            videoMaker.startRenderAlt(frameHandler, needsResize, endClipped, audioEnabled);
        });
        renderThread.start();
        if (isThemeSave) trackEvent(AdType.VIDEO_SAVED_WITH_THEME);
    }

    public Thread renderThread = null;

    public final void resetEditor() {
        videoMaker.stopPreview(true, false, true, false);
        videoMaker.setFrame(VideoMaker.DEFAULT_FRAME);
    }

    /**
     * ==================== Ads ====================
     */
    public final void showBannerAd() {
        AdManager.getInstance().loadBanner(this, layoutAdMain, AdSize2.HEIGHT_ADAPTIVE_BANNER, new BannerAdListener(this), MAIN_AD_TAG);
    }

    @Override
    public void onBackPressed() {
        // While rendering, back shows the cancel/wait prompt instead of leaving. Before the editor
        // is ready, back does nothing.
        if (layoutRender.getVisibility() == View.VISIBLE) {
            showRenderLayout();
        } else if (isReady) {
            exitEditor();
        }
    }

    @Override
    public void onDestroy() {
        AdManager.getInstance().destroyAd(RENDER_AD_TAG);
        AdManager.getInstance().destroyAd(MAIN_AD_TAG);
        if (videoMaker != null) videoMaker.release();
        if (player != null) player.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing isVisible keeps preparePlayer from starting audio until a resume or a music
        // result sets it again.
        isVisible = false;
        pausePlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isVisible) isVisible = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping resets to frame 0 and sets isPaused, so coming back needs a tap to restart.
        stopPlayback();
        pauseEditorInstance();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request and result codes pair up per child screen: music 102/103, sticker 108/109, save
        // 110/111 or 333, text 106/107, filter 112/113.
        if (requestCode == 102 && resultCode == 103 && data != null) {
            String songName = data.getStringExtra("name");
            audioPath = data.getStringExtra("path");
            // Missing extras become -1 and are stored as the trim range as they are.
            startSecond = data.getIntExtra("start", -1);
            endSecond = data.getIntExtra("end", -1);
            int audioDuration = data.getIntExtra("duration", -1);
            setAudioTrack(songName, audioDuration, audioPath, startSecond, endSecond);
            ensurePlayer();
            applyTrim();
            isDirty = true;
            // onActivityResult runs before onResume, and onPause cleared isVisible when the picker
            // opened. Without this, preparePlayer below would return early and play nothing.
            isVisible = true;
            reloadPlaybackInstance();
            imgTrash.setVisibility(View.VISIBLE);
            audioEnabled = true;
        }

        if (requestCode == 108 && resultCode == 109) {
            isDirty = true;
        }

        if (requestCode == 110) {
            if (resultCode == 111 && data != null) {
                resetPlayback();
                // This defaults to exiting, so remaking happens only when the save screen
                // explicitly sends false and asks for a remake.
                boolean shouldExit = data.getBooleanExtra("key_result_of_making_video", true);
                if (shouldExit) {
                    exitEditor();
                } else if (data.getBooleanExtra("key_remake_video", false)) {
                    remakeVideo(lastSaveType);
                    Logger.info("VideoMakerActivity1", "remakeVideo");
                }
            }
            // 333 marks the work as saved, so a later exit skips the save prompt.
            if (resultCode == 333) {
                isDirty = false;
            }
        }

        if (requestCode == 106 && resultCode == 107) {
            reloadPlaybackInstance();
            isDirty = true;
        }

        if (requestCode == 112 && resultCode == 113) {
            reloadPlaybackInstance();
            isDirty = true;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customPreview:
                // There are three states: after a stop or reset, a full restart; while playing, a
                // pause; after a plain pause, a resume.
                if (isPaused) {
                    showLoading();
                    MainThreadPoster.getInstance().post(new PreviewPlayRunnable(VideoMakerActivity.this));
                } else if (isPlaying) {
                    isPlaying = false;
                    pausePlayback();
                } else {
                    isPlaying = true;
                    resumePlayback();
                }
                break;

            case R.id.tvOK:
            case R.id.linear_save_video:
                showSaveOptions();
                break;
        }
    }

    @Override
    public void onViewTouched(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.btn_save_1080:
                layoutSaveVideo.setVisibility(View.GONE);
                saveVideoQuality(1080, AdType.SAVE_VIDEO_1080);
                break;
            case R.id.btn_save_480:
                layoutSaveVideo.setVisibility(View.GONE);
                saveVideoQuality(480, AdType.SAVE_VIDEO_480);
                break;
            case R.id.btn_save_720:
                layoutSaveVideo.setVisibility(View.GONE);
                saveVideoQuality(720, AdType.SAVE_VIDEO_720);
                break;

            case R.id.linear_remove_audio:
                // isShown also needs every ancestor visible. The trash icon is shown only while
                // audio is on.
                if (imgTrash.isShown()) {
                    reloadWithoutAudio();
                    txtNameSong.setText(R.string.music_no_audio_chosen);
                    imgTrash.setVisibility(View.GONE);
                    imgTrashAdd.setVisibility(View.VISIBLE);
                    audioEnabled = false;
                }
                break;

            case R.id.ln_cancel_render:
            case R.id.txt_cancel_render_dialog:
                cancelRendering();
                // RenderCancelRunnable runs 500 ms after cancelRendering.
                new Handler().postDelayed(new RenderCancelRunnable(this), 500);
                break;

            case R.id.ln_video_maker_back:
                exitEditor();
                break;

            case R.id.txt_wait_render_dialog:
                hideRenderDialog();
                break;

            default:
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.progressVolume:
                // 0..100 maps to 0..1. For example, 45 becomes 0.45.
                volume = progress * 1.0f / 100f;
                setMusicVolume(volume);
                break;

            case R.id.seekBar:
                // Progress is a percent of the total frames. For example, progress 50 with
                // duration 600 gives frame 300.
                currentFrame = progress * duration / 100;
                if (player != null) {
                    // Once audio passes the end of the chosen slice it jumps back to the slice
                    // start, so only that slice loops under the preview.
                    if (player.getCurrentPosition() >= endSecond * 1000) {
                        player.seekTo(startSecond * 1000);
                    } else if (isPlaying && !player.isPlaying()) {
                        // Audio position in ms is the frame's time wrapped into the trimmed slice,
                        // then shifted by its start. For example, frame 300 is 10000 ms; with
                        // start 2 and end 8 the slice is 6000 ms, so 10000 % 6000 + 2000 = 6000
                        // ms. If start equals end, the float modulo gives NaN and the int cast
                        // seeks to 0.
                        player.seekTo((int) (1.0f * currentFrame / 30.0f * 1000.0f % ((endSecond - startSecond) * 1000) + startSecond * 1000));
                        player.start();
                    }
                }
                if (fromUser) {
                    pauseEditorInstance();
                    txtTimeControl.setText(TimeFormatter.formatTime(currentFrame / 30));
                    if (player != null) {
                        player.seekTo((int) (1.0f * currentFrame / 30.0f * 1000.0f % ((endSecond - startSecond) * 1000) + startSecond * 1000));
                    }
                }
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Dragging pauses both frames and audio so they don't run against the drag.
        if (seekBar.getId() == R.id.seekBar) {
            pauseEditorInstance();
            pausePlayback();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.progressVolume:
                applyTrim();
                break;
            case R.id.seekBar:
                pauseEditorInstance();
                // Releasing at frame 0 restarts fully through ZeroSeekRunnable; any other position
                // resumes.
                if (seekBar.getProgress() * duration / 100 == 0) {
                    showLoading();
                    MainThreadPoster.getInstance().post(new ZeroSeekRunnable(this));
                } else {
                    resumePlayback();
                }
                break;
        }
    }

    @Override
    public void onSeekTo(float position) {
        // Seconds times 30 fps. For example, 2.5 becomes frame 75.
        customPreview.seekPreview((int) (position * 30.0f));
    }

    @Override
    public void loadTheme(ThemeOnline theme, int id) {
        resetPlayback();
        ensurePlayer();
        loadThemeMusic();
        currentFrame = 0;
        pauseEditorInstance();
        seekBar.setProgress(0);
        txtTimeControl.setText(TimeFormatter.formatTime(0));
        customPreview.seekPreview(0);
        // id 0 clears the theme and replays at once. Any other id cancels the previous load so
        // only the newest theme applies.
        if (id == 0) {
            isThemeSave = false;
            dismissProgress();
            videoMaker.setTheme(null);
            reloadPlaybackInstance();
        } else {
            if (themeTask != null) themeTask.cancel(true);
            isThemeSave = true;
            themeTask = new ThemeLoadTask(this);
            themeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, theme.getId());
        }
        isDirty = true;
    }

    @Override
    public void onThemeSelected(ThemeOnline theme, int id) {
        if (dialogDownloadTheme != null) dialogDownloadTheme.dismissIfAttached();
        showProgress(getString(R.string.text_loading_themes));
        resetPlayback();
        theme.setDownloaded(true);
        customCategory.notifyThemeItemChanged(id);
        ThemeFileNamer.saveTheme(theme);
        // A non-zero id sends this through the load path. themeApplied makes exit broadcast the
        // theme change.
        loadTheme(theme, 1);
        isDirty = true;
        themeApplied = true;
    }

    @Override
    public void selectTheme(ThemeOnline theme, long id) {
        showProgress(getString(R.string.text_loading_themes));
        resetPlayback();
        // Only id 0 persists and applies the theme here.
        if (id == 0) {
            theme.setDownloaded(true);
            ThemeFileNamer.saveTheme(theme);
            loadTheme(theme, 1);
        }
        isDirty = true;
    }

    @Override
    public void onTransitionSelected(ResourceHelper.TransitionType type) {
        switch (type) {
            case NONE:
                applyTransition(TransitionEffect.NONE, false, false);
                break;
            case RANDOM:
                // Random starts from CLOCK with the random flag set; SLIDE maps to SLIDE_LEFT.
                applyTransitionDefault(TransitionEffect.CLOCK, true);
                break;
            case CLOCK:
                applyTransitionDefault(TransitionEffect.CLOCK, false);
                break;
            case CIRCLE:
                applyTransitionDefault(TransitionEffect.CIRCLE, false);
                break;
            case DISSOLVE:
                applyTransitionDefault(TransitionEffect.DISSOLVE, false);
                break;
            case BLINDV:
                applyTransitionDefault(TransitionEffect.BLIND_V, false);
                break;
            case FADE:
                applyTransitionDefault(TransitionEffect.FADE, false);
                break;
            case ZOOM:
                applyTransitionDefault(TransitionEffect.ZOOM, false);
                break;
            case SLIDE:
                applyTransitionDefault(TransitionEffect.SLIDE_LEFT, false);
                break;
            case FLASHW:
                applyTransitionDefault(TransitionEffect.FLASH_W, false);
                break;
            case FLASHB:
                applyTransitionDefault(TransitionEffect.FLASH_B, false);
                break;
            case BLINDH:
                applyTransitionDefault(TransitionEffect.BLIND_H, false);
                break;
            case BOARD:
                applyTransitionDefault(TransitionEffect.BOARD, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDurationChanged(float duration) {
        LogUtil.debug("VideoMakerActivity1", "changeDuration duration = " + duration);
        resetPlayback();
        pauseEditorInstance();
        showLoading();
        MainThreadPoster.getInstance().post(new DurationChangeRunnable(this, duration));
        isDirty = true;
    }

    @Override
    public void onFilterSelected() {
        // The editor is paused before each child screen opens, so frames don't advance behind it.
        pauseEditorInstance();
        openFilterEditor();
    }

    @Override
    public void onStickerSelected() {
        pauseEditorInstance();
        openStickerEditor();
    }

    @Override
    public void onPickAudio() {
        pauseEditorInstance();
        openMusicPicker();
    }

    @Override
    public void onSubtitleSelected() {
        pauseEditorInstance();
        openTextEditor();
    }

    @Override
    public void onUnlockRequested() {
        loadInterstitialAd();
    }

    /**
     * Static, with a weak reference, so progress messages still queued after the activity is gone
     * neither keep it alive nor touch its views. The message's arg1 carries the render percent.
     */
    private static class FrameHandler extends Handler {
        public final WeakReference<VideoMakerActivity> activityRef;

        public FrameHandler(VideoMakerActivity act) {
            activityRef = new WeakReference<>(act);
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int progress = msg.arg1;
            VideoMakerActivity act = activityRef.get();
            if (act != null) {
                act.showRenderProgress(progress);
            }
        }
    }

    /**
     * Repeated values are skipped. After 100, lastProgress returns to -1 so the next render's 100
     * is drawn again. Lottie takes 0..1, so 40 becomes 0.4.
     */
    public final void setChartProgress(int progress) {
        if (progress != lastProgress) {
            chartAnimation.setProgress(progress / 100f);
            lastProgress = progress;
            if (lastProgress == 100) {
                lastProgress = -1;
            }
        }
    }

    public int lastProgress = -1;

    public final void loadInterstitialAd() {
        trackEvent(AdType.UNLOCK_THEME_IN_EDITOR);
        if (AdManager2.getInstance().needsInit()) {
            initAds();
        }
        AdController.getInstance().showLoading(this, getString(R.string.message_loading_ads));
        AdManager2.getInstance().showAd(new VideoMakerUnlockCallback(this));
    }

    public void showThemeDownloadDialog(ThemeOnline theme, int id) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("BUNDLE_THEME_DOWNLOAD_THEME", theme);
        bundle.putInt("BUNDLE_THEME_DOWNLOAD_POSITION", id);
        dialogDownloadTheme = DialogDownLoadThemeMenu.newInstance(bundle);
        // The dialog cannot be dismissed by back or an outside tap; it closes through its
        // listener.
        dialogDownloadTheme.setCancelable(false);
        dialogDownloadTheme.setThemeListener(this);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(dialogDownloadTheme, "dialogDownLoadThemeMenu");
        ft.commit();
    }

    public static DialogDownLoadThemeMenu getThemeDialog(VideoMakerActivity activity) {
        return activity.dialogDownloadTheme;
    }

    public final void loadHeavyData(MainThreadPoster.LoadCallback callback) {
        Logger.info("VideoMakerActivity1", "Start loadHeavyData");
        showProgress(getString(R.string.text_loading));
        MainThreadPoster.getInstance().post(new HeavyLoadRunnable(VideoMakerActivity.this, callback));
    }

    // Intentionally does nothing.
    public final void showMessage(int messageId) {
    }

    public final void trackEvent(AdType adType) {
        AnalyticsHelper.logEvent(VideoMakerActivity.this, adType);
    }

    public void applyTheme(ThemeOnline theme) {
        setMusicVolume(theme.getVolume() / 100f);
        List filters = theme.getFilters();
        int count = filters == null ? 0 : filters.size();
        // Stops at the shorter of the two lists. For example, 5 filters and 3 images apply 3.
        // valueOf throws IllegalArgumentException for a type name not in EffectType.
        for (int i = 0; i < count && i < imageList.size(); i++) {
            ThemeFilters filter = (ThemeFilters) filters.get(i);
            EffectType type = EffectType.valueOf(filter.getType());
            videoMaker.setEffect(filter.getId(), type);
        }
        videoMaker.setTheme(theme);
        videoMaker.setTransition(transitionDuration, false, true);
    }

    public final void loadRenderAd() {
        AdManager.getInstance().loadNativeAd(this, layoutAdRender, AdSize.HEIGHT_300DP, new NativeAdListener(this), RENDER_AD_TAG);
    }

    private static class ThemeLoadTask extends AsyncTask<Integer, Void, Integer> {
        public WeakReference<VideoMakerActivity> activityRef;

        public ThemeLoadTask(VideoMakerActivity act) {
            activityRef = new WeakReference<>(act);
        }

        @Override
        public Integer doInBackground(Integer... themeIds) {
            RealmDatabase realm = RealmDatabase.getInstance();
            realm.beginTransaction();
            RealmQuery query = realm.where(ThemeOnline.class);
            query.equalTo("id", themeIds[0]);
            ThemeOnline theme = (ThemeOnline) query.findFirst();
            realm.commitTransaction();
            theme = realm.copyFromRealm(theme);
            // applyTheme runs here on the background thread, not the main thread. An editor that
            // is gone gets nothing.
            VideoMakerActivity activity = activityRef.get();
            if (activity != null) activity.applyTheme(theme);
            LogUtil.debug("onPreExecute", "doInBackground: ");
            return themeIds[0];
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            LogUtil.debug("onPreExecute", "onPreExecute: ");
        }

        @Override
        public void onPostExecute(Integer themeId) {
            VideoMakerActivity activity = activityRef.get();
            if (activity == null) return;
            RealmDatabase realm = RealmDatabase.getInstance();
            realm.beginTransaction();
            RealmQuery query = realm.where(ThemeOnline.class);
            query.equalTo("id", themeId);
            ThemeOnline theme = (ThemeOnline) query.findFirst();
            realm.commitTransaction();
            theme = realm.copyFromRealm(theme);
            activity.applyThemeMusic(theme);
            LogUtil.debug("onPreExecute", "onPostExecute: 1");
            activity.dismissProgress();
            activity.preparePlayer();
        }
    }

    @Override
    public void onEncoderFinished(String path) {
        Logger.info("VideoMakerActivity1", "onFinishEncoder: > Create Video Success: " + path);
        // The main thread is used whichever thread reports the finish.
        runOnUiThread(new EncoderFinishRunnable(this, path));
    }
}
