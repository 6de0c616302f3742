package com.LorriLor.VideoSlideshow.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.AdSize2;
import common.callback.AdCallback;
import common.listener.ActionListener;
import common.util.AppUtils;
import common.util.DialogHelper;
import common.util.Logger;
import common.util.MainThreadPoster;
import common.utils.ToastUtils;

import com.LorriLor.VideoSlideshow.BaseActivity;
import com.LorriLor.VideoSlideshow.model.Decor;
import com.LorriLor.VideoSlideshow.model.LocalImage;
import com.LorriLor.VideoSlideshow.ui.adapter.AnimationStickerAdapter;
import com.LorriLor.VideoSlideshow.ui.view.ChooserSticker;
import com.LorriLor.VideoSlideshow.ui.view.CustomDrawView;
import com.LorriLor.VideoSlideshow.ui.view.CustomPreviewView;
import com.LorriLor.VideoSlideshow.ui.view.CustomTimeLineTrimView;
import com.LorriLor.VideoSlideshow.ui.view.CustomTrimmerSticker;
import com.makemyvideo.videoshowsliding.editvideo.R;

import app.ads.AdConfigManager;
import app.editor.adapter.StickerChooseAdapter;
import app.ui.listener.BannerAdListener;
import app.video.editor.ui.activity.FrameRunnable;
import app.video.editor.ui.activity.PreviewRefreshRunnable;
import app.video.editor.ui.activity.ShowAdCallback;
import app.video.slideshow.model.StickerType;
import app.video.maker.listener.ViewEventListener;
import app.video.slideshow.listener.sticker.StickerSelectListener;
import app.slideshow.editor.model.TextAnimation;
import app.slideshow.editor.util.ResourceHelper;
import slideshow.app.core.util.TimeFormatter;
import app.slideshow.base.utils.video.VideoMaker;
import app.video.maker.util.render.animation.DecorAnimation;

import adkit.core.manager.AdManager;
import mediation.ads.manager.AdManager2;
import kit.ads.session.AdSessionManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class EditStickerActivity extends BaseActivity implements View.OnClickListener, CustomTimeLineTrimView.TrimTimeListener, CustomTimeLineTrimView.TrimStateListener, CustomPreviewView.PreviewDecorListener,
        ViewEventListener, StickerChooseAdapter.OnStickerChosenListener,
        CustomDrawView.DrawItemListener, SeekBar.OnSeekBarChangeListener, ChooserSticker.OnStickerDoneListener,
        StickerSelectListener, AnimationStickerAdapter.OnAnimationStickerClickListener, ActionListener {

    /**
     * Indexed by position in the array_text_animation string array in loadAnimationNames. That
     * array must have no more than nine entries or the lookup throws.
     */
    public  static  final ResourceHelper.AnimationType[] animationEffects = {
            ResourceHelper.AnimationType.NONE,
            ResourceHelper.AnimationType.FADE,
            ResourceHelper.AnimationType.GROW,
            ResourceHelper.AnimationType.FLIP_V,
            ResourceHelper.AnimationType.FLIP_H,
            ResourceHelper.AnimationType.PHUONG1,
            ResourceHelper.AnimationType.PHUONG2,
            ResourceHelper.AnimationType.PHUONG3,
            ResourceHelper.AnimationType.PHUONG4
    };
    public boolean isAddingSticker = false;

    public boolean themeChanged = false;
    public ImageView backButton, saveButton, playButton, controlImage, addStickerButton;
    public CustomPreviewView previewView;
    public CustomDrawView drawView;
    public CustomTimeLineTrimView trimView;
    public VideoMaker videoMaker;
    public int currentFrame;
    public int totalFrames;
    public LinearLayout addStickerLayout;
    public RelativeLayout chooseStickerLayout;
    public LinearLayout nextAddStickerLayout;
    public Bitmap stickerBitmap;
    public boolean isPlaying;
    public boolean isPaused;
    public ArrayList<Decor> decorList = new ArrayList<>();
    public int clickCount;
    public Handler playbackHandler;
    public MediaPlayer mediaPlayer;
    public String videoPath;
    public TextView timeControlText, durationText;
    public SeekBar seekBar;
    public LinearLayout durationPreviewLayout;
    public LinearLayout editorContainer;
    /**
     * Static, so it is computed once per process and shared by every instance. The banner is
     * loaded and destroyed under this same tag.
     */
    public static final String sessionTag = System.currentTimeMillis() + "01";
    public RecyclerView chosenRecycler;
    public StickerChooseAdapter chosenAdapter;
    public LinearLayoutManager chosenLayoutManager;
    public ArrayList<LocalImage> localImages;
    public  ArrayList<LocalImage> randomLocalImages;
    public  ChooserSticker chooserSticker;
    public  CustomTrimmerSticker trimmerSticker;
    public int selectedIndex = -1;
    public int startSec = -1;
    public int endSec = -1;
    public float volume = 0.9F;
    public List<TextAnimation> animationList = new ArrayList<>();
    public ImageView icStickersTxt;
    public ImageView imgAddSticker;
    public AnimationStickerAdapter effectAdapter;
    public List<TextAnimation> effectItems;
    public LinearLayout layoutAd;
    public LinearLayout llContainerDurationSticker;
    public LinearLayout llEffectSticker;
    public LinearLayout lnPlayVideoSticker;
    public LinearLayout lnStickerBack;
    public LinearLayout lnStickerSave;
    public Handler uiHandler;
    public boolean isApplyingEffect;
    public Decor selectedDecor;
    public int selectedEffect;
    public RecyclerView recyclerEffectSticker;
    public LinearLayoutManager effectLayoutManager;
    public List<Decor> backupDecors;

    /**
     * Static accessors that take the activity as an argument instead of using this.
     */
    public static int getCurrentFrame(EditStickerActivity activity) {
        return activity.currentFrame;
    }

    /**
     * Returns the value before the increment.
     */
    public static int incrementCurrentFrame(EditStickerActivity activity) {
        return activity.currentFrame++;
    }

    public static int getTotalFrames(EditStickerActivity activity) {
        return activity.totalFrames;
    }

    public static Handler getUiHandler(EditStickerActivity activity) {
        return activity.uiHandler;
    }

    public static void refreshMaker(EditStickerActivity activity) {
        activity.refreshMaker();
    }

    public static CustomDrawView getDrawView(EditStickerActivity activity) {
        return activity.drawView;
    }

    public static CustomTimeLineTrimView getTrimView(EditStickerActivity activity) {
        return activity.trimView;
    }

    public static Decor getSelectedDecor(EditStickerActivity activity) {
        return activity.selectedDecor;
    }

    public static boolean isPlaying(EditStickerActivity activity) {
        return activity.isPlaying;
    }

    public static void commitVideoMaker(EditStickerActivity activity) {
        activity.commitVideoMaker();
    }

    public static VideoMaker getVideoMaker(EditStickerActivity activity) {
        return activity.videoMaker;
    }

    public static void restartPlayback(EditStickerActivity activity) {
        activity.restartPlayback();
    }

    public static void updateProgress(EditStickerActivity activity) {
        activity.updateProgress();
    }

    public static CustomPreviewView getPreviewView(EditStickerActivity activity) {
        return activity.previewView;
    }

    public static void finishWithResult(EditStickerActivity activity) {
        activity.finishWithResult();
    }

    public static int getClickCount(EditStickerActivity activity) {
        return activity.clickCount;
    }

    /**
     * Returns the value before the increment.
     */
    public static int incrementClickCount(EditStickerActivity activity) {
        return activity.clickCount++;
    }

    public static void setDurationVisible(EditStickerActivity activity, boolean isVisible) {
        activity.setDurationVisible(isVisible);
    }

    /**
     * Returns the value it was given.
     */
    public static boolean setApplyingEffect(EditStickerActivity activity, boolean applying) {
        activity.isApplyingEffect = applying;
        return applying;
    }

    public final void restartPlayback() {
        stopPlayback();
        startVideoAudio();
    }

    @Override
    public void onStickerDownloaded() {
        themeChanged = true;
    }

    public final void startPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }
        // Set even when there is no player, so the frame loop still advances the preview.
        isPlaying = true;
        isPaused = false;
        scheduleFrame();
        playButton.setImageResource(R.drawable.ic_pause_music);
    }

    public final void selectDecor(int position) {

        // Duration in whole seconds: 600 frames gives 20.
        trimView.setDuration(totalFrames / 30);
        Decor item = drawView.getDecor().get(position);
        // An end time of 0 means none was set, so the trim view's own end is used.
        trimView.setTimeRange((int) item.getStartTime(), item.getEndTime() == 0 ? (int) trimView.getTimeEnd() : (int) item.getEndTime());
        drawView.selectItem(position);

        setTimelineVisible(true);
        showDrawView(item);

        refreshMaker();
        focusDecor(item);
        commitVideoMaker();

        selectedIndex = position;
        chosenAdapter.selectItem(selectedIndex);
        scrollToDecor(item);
    }

    /** Khôi phục trạng thái sticker ban đầu */
    public final void restoreDecors() {
        // Both lists are emptied and refilled from the clones taken in initListeners, which drops every
        // edit made on this screen.
        videoMaker.stopPreview(false, true, true, true);
        videoMaker.getDecors().clear();
        drawView.getDecor().clear();
        drawView.addDecors(backupDecors);
        videoMaker.addDecors(backupDecors);
    }

    public final void applyAnimation(int position) {
        // Stops any running preview and drops queued refresh callbacks before a new preview
        // starts, so two previews never drive the view at once.
        videoMaker.stopPreview(false, true, true, true);
        uiHandler.removeCallbacksAndMessages(null);

        clickCount = 0;
        drawView.setVisibility(View.INVISIBLE);
        setDurationVisible(false);

        selectedDecor = drawView.getDecor().get(selectedIndex);
        videoMaker.setPreviewDecor(selectedDecor);
        // While this is true, back, save, play, seek-bar changes and sticker-list taps are
        // ignored. It is cleared only through setApplyingEffect.
        isApplyingEffect = true;

        // Positions 0..8 each map to one animation. Any other position leaves the decor's
        // animation unchanged.
        switch (position) {
            case 0: selectedDecor.setAnimation(DecorAnimation.NONE); break;
            case 1: selectedDecor.setAnimation(DecorAnimation.FADE); break;
            case 2: selectedDecor.setAnimation(DecorAnimation.GROW); break;
            case 3: selectedDecor.setAnimation(DecorAnimation.FLIP_V); break;
            case 4: selectedDecor.setAnimation(DecorAnimation.FLIP_H); break;
            case 5: selectedDecor.setAnimation(DecorAnimation.LANDING); break;
            case 6: selectedDecor.setAnimation(DecorAnimation.ROTATION); break;
            case 7: selectedDecor.setAnimation(DecorAnimation.RANDOM_BAR); break;
            case 8: selectedDecor.setAnimation(DecorAnimation.FLY); break;
        }

        videoMaker.previewAnimation(selectedDecor, trimView.getTimeStart(), trimView.getTimeEnd());
        // 33 ms is about one frame at 30 fps (1000 / 30 ≈ 33).
        uiHandler.postDelayed(new PreviewRefreshRunnable(EditStickerActivity.this), 33);
    }

    public final void broadcastThemeChange() {
        // Sent only if onStickerThemeChanged fired during this screen.
        if (themeChanged) {
            Intent intent = new Intent();
            intent.setAction("ACTION_CHANGER_THEME_STICKER");
            sendBroadcast(intent);
        }
    }

    @Override
    public void onDone() {
        showEditorLayout();
    }

    public final void setupChosenList() {
        chosenAdapter = new StickerChooseAdapter(this, drawView.getDecor(), this);
        chosenRecycler.setLayoutManager(chosenLayoutManager);
        chosenRecycler.setAdapter(chosenAdapter);
    }

    public final void clearSelection() {
        selectedIndex = -1;
    }

    public final void bindButtons() {
        AppUtils.setClickListener(lnStickerBack,this);
        AppUtils.setClickListener(lnStickerSave, this);
        AppUtils.setClickListener(nextAddStickerLayout, this);
        AppUtils.setClickListener(addStickerLayout, this);
    }

    public final void updateProgress() {
        if (totalFrames != 0) {
            // Guarded because totalFrames is 0 until playback has started once. 150 of 600 frames
            // gives 25.
            seekBar.setProgress(currentFrame * 100 / totalFrames);
        }
        // Frames run at 30 per second, so 90 frames shows as 3 s.
        timeControlText.setText(TimeFormatter.formatTime(currentFrame / 30));
    }

    public final void deselectAllDecors() {
        for (Decor item : drawView.getDecor()) {
            item.setSelected(false);
        }
        chosenAdapter.notifyDataSetChanged();
    }

    public final void loadBannerAd() {
        AdManager.getInstance().loadBanner(
                this,
                layoutAd,
                AdSize2.HEIGHT_ADAPTIVE_BANNER,
                new BannerAdListener(this),
                sessionTag
        );
    }

    public final void refreshPreview() {
        previewView.setVisibility(View.INVISIBLE);
        previewView.setVisibility(View.VISIBLE);
    }

    public final void showNoFocusMessage() {
        ToastUtils.showToast(R.string.sticker_no_focus);
    }

    public final void startVideoAudio() {
        // setDataSource is only accepted in the idle state. stopPlayback leaves the player paused,
        // so reset() must come first on every restart.
        mediaPlayer.reset();
        try {
            // Both -1 means no range has been set yet, so the whole duration plus 2 s is used.
            if (startSec == -1 && endSec == -1) {
                startSec = 0;
                endSec = (int) videoMaker.getDurationSeconds() + 2;
            } else if ((endSec - startSec) * 30 > videoMaker.getTotalFrames()) {
                endSec = startSec + videoMaker.getTotalFrames() / 30 + 2;
            }
            mediaPlayer.setVolume(VideoMaker.volume, VideoMaker.volume);
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.setLooping(true);
            // prepare() must finish before seekTo and start are valid. If anything here throws
            // IOException, the playing flags, frame counter and button are left as they were.
            mediaPlayer.prepare();
            mediaPlayer.seekTo(startSec * 1000);
            isPlaying = true;
            isPaused = false;
            currentFrame = 0;
            totalFrames = videoMaker.getTotalFrames();
            mediaPlayer.start();
            scheduleFrame();
            playButton.setImageResource(R.drawable.ic_pause_music);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void stopPlayback() {
        // Unlike pausePlayback, this resets the frame counter to 0, so the next start begins at
        // the top. The player is paused, not stopped, so the seek bar can still seek and start it.
        currentFrame = 0;
        mediaPlayer.pause();
        playbackHandler.removeCallbacksAndMessages(null);
        isPlaying = false;
        isPaused = true;
        playButton.setImageResource(R.drawable.ic_play_music);
    }

    @Override
    public void configureWindow() {
        requestNoTitle(this);
        enterFullScreen(this);
    }

    // BaseActivity has no initVariables work here: the data needs the views that initViews binds.
    @Override
    public void initVariables() {
    }

    // Runs after initViews, so the views are bound before the data fills them.
    @Override
    public void initListeners() {
        bindListeners();
        bindButtons();
        initVideo();
        commitVideoMaker();
        setupChosenList();
        setupEffectList();
        loadAnimationNames();

        trimView.setDuration(totalFrames / 30);
        List<Decor> decors = videoMaker.getDecors();

        // Clones are taken before the draw view receives the decors. Later edits to the shared
        // decors do not reach the backup.
        cloneDecors(decors);

        drawView.clearDecors();
        drawView.addDecors(decors);
        drawView.setOnChangeItemStickerListener(this);
        drawView.setOnHandlerItemListener(this);

        localImages = getIntent().getParcelableArrayListExtra("BUNDLE_LIST_CHOSEN_PHOTO");
        randomLocalImages = new ArrayList<>();
        Random random = new Random();

        // Eight or fewer photos are passed through whole. A missing extra becomes an empty list so
        // the trimmer never gets null. The else branch needs at least nine photos for its random
        // range to be positive.
        if (localImages == null || localImages.size() <= 8) {
            if (localImages == null) localImages = new ArrayList<>();
            trimmerSticker.setLocalImages(localImages);
        } else {
            randomLocalImages.add(localImages.get(0));
            randomLocalImages.add(localImages.get(1));
            randomLocalImages.add(localImages.get(localImages.size() - 2));
            randomLocalImages.add(localImages.get(localImages.size() - 1));
            for (int i = 2; i < 6; i++) {
                // Picks a random index from 2 to size-3, so the first two and last two images are
                // never drawn here. With 10 images, nextInt(6)+2 gives 2..7. The same index can
                // come up more than once.
                int index = random.nextInt(localImages.size() - 2 - 2) + 2; // chút ràng buộc phạm vi
                // Inserting at i = 2..5 keeps the last two images at the end in their order. The
                // list ends as [0, 1, r, r, r, r, n-2, n-1], eight entries.
                randomLocalImages.add(i, localImages.get(index));
            }
            trimmerSticker.setLocalImages(randomLocalImages);
        }

        uiHandler = new Handler();

        if (!decors.isEmpty()) {
            selectedIndex = 0;
            chooseStickerLayout.setVisibility(View.VISIBLE);
            addStickerLayout.setVisibility(View.GONE);
            selectFirstDecor();
        }
        initAds().load();
    }

    @Override
    public void initViews() {
        // 1. Khởi tạo quảng cáo và giao diện
        AdConfigManager.getInstance().loadAds(this);
        loadBannerAd();
        bindViews();

        // 2. Resize hợp lý theo loại view: -Square, -720, -1080
        resizeSquare(backButton, 64);
        resizeView720(saveButton, 20, 20);
        resizeView1080(playButton, 64, 64);
        resizeView720(addStickerButton, 82, 82);
        resizeView720(imgAddSticker, 82, 82);
    }

    public final AdManager2 initAds() {
        AdManager2 ad = AdManager2.getInstance();
        // Releases any earlier state before init so a second init starts fresh.
        ad.release(); // release cũ nếu có
        if (AdManager.getInstance().isTestMode()){
            ad.init(this, "YOUR_AD_UNIT_ID", "YOUR_PLACEMENT_ID", true);
        }else {
            String admobId = AdManager.getInstance().getAdConfig().getAdmob().getUnitId();
            String placementId = AdManager.getInstance().getAdConfig().getPlacement().getPlacementId();
            Logger.log("EditStickerActivity1","REAL ADS: " + placementId);
            ad.init(this, admobId, placementId, false);
        }

        return ad;
    }

    public final void bindListeners() {
        previewView.setOnTouchInDecorListener(this);
        trimView.setOnSetTimeOfStickerListener(this);
        trimView.setOnTrimListener(this);
        drawView.setOnHandlerItemListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        chooserSticker.setDoneChooseSticker(this);
        lnPlayVideoSticker.setOnClickListener(this);
    }

    public final void saveStickers() {
        // The maker's decors are replaced with the contents of decorList.
        videoMaker.resetDecors();
        if (videoMaker.getDecors() != null) {
            videoMaker.getDecors().clear();
            videoMaker.addDecors(decorList);
        }
    }

    public final void selectFirstDecor() {
        Decor firstDecor = drawView.getDecor().get(0);
        // The trim view gets the first sticker's range and becomes visible 300 ms later. The other
        // steps run at once.
        trimView.postDelayed(() -> {
            trimView.setDuration(totalFrames / 30);
            trimView.setTimeRange((int) firstDecor.getStartTime(),
                    firstDecor.getEndTime() == 0 ? (int) trimView.getTimeEnd() : (int) firstDecor.getEndTime());
            trimView.setVisibility(View.VISIBLE);
        }, 300);
        llEffectSticker.setVisibility(View.VISIBLE);
        drawView.selectItem(0);
        showDrawView(firstDecor);
        scrollToDecor(firstDecor);

        for (int i = 0; i < drawView.getDecorCount(); i++) {
            Decor item = drawView.getDecor().get(i);
            if (i == 0) item.setSelected(true);
            else item.setSelected(false);
        }
        chosenAdapter.notifyDataSetChanged();
    }

    public final void checkAndExit() {
        // With no connection the screen exits without trying an ad.
        if (!AppUtils.isNetworkAvailable(this)) {
            finishWithResult();
            return;
        }
        if (AdSessionManager.getInstance().shouldSkipAd()) {
            finishWithResult();
        } else if (AdSessionManager.getInstance().canShowAd()) {
            showAd(new ShowAdCallback(this));
        } else {
            finishWithResult();
        }
    }

    public final void finishWithResult() {
        AdSessionManager.getInstance().endSession();
        // Result code 109 tells the caller that stickers were saved.
        setResult(109);
        finish();
    }

    public final void setupEffectList() {
        effectItems = new ArrayList<>();
        effectAdapter = new AnimationStickerAdapter(this, effectItems);
        effectLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerEffectSticker.setLayoutManager(effectLayoutManager);
        recyclerEffectSticker.setAdapter(effectAdapter);
        effectAdapter.setItemClickListener(this);
    }

    public final void initVideo() {
        videoMaker = VideoMaker.getInstance();
        mediaPlayer = new MediaPlayer();

        previewView.setVideoMaker(videoMaker);
        previewView.setChangerSticker(true);
        drawView.setCustomPreviewView(previewView);

        videoPath = videoMaker.getVideoPath();
        playbackHandler = new Handler();

        // Runs 200 ms later, after startSec and endSec below have been set from the music range.
        // It prepares the player and starts the frame loop, then stops, so the screen opens paused
        // at frame 0 with the play icon.
        new Handler().postDelayed(() -> {
            startVideoAudio();
            stopPlayback();
        }, 200);

        durationText.setText(TimeFormatter.formatTime(videoMaker.getTotalFrames() / 30));

        // Index 0 is the start and index 1 the end, both in seconds. This overwrites the -1
        // sentinels before the delayed start above runs.
        int[] range = videoMaker.getTimeRange();
        startSec = range[0];
        endSec = range[1];
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onClick(View v) {
        this.onViewTouched(v, null);
    }

    @Override
    public void onDestroy() {
        AdManager.getInstance().destroyAd(sessionTag);
        // Released only after the opening's delayed start (200 ms, initVideo) has run.
        new Handler().postDelayed(mediaPlayer::release, 200);
        super.onDestroy();
    }

    /**
     * Leaving the foreground pauses and keeps the position. onStop then stops fully and resets to
     * frame 0.
     */
    @Override
    public void onPause() {
        super.onPause();
        pausePlayback();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() != R.id.seek_bar_sticker || isApplyingEffect) return;
        // The seek bar runs 0..100. Progress 25 with 600 total frames gives frame 150.
        currentFrame = progress * totalFrames / 100;
        if (mediaPlayer.getCurrentPosition() >= endSec * 1000) {
            mediaPlayer.seekTo(startSec * 1000);
        } else if (isPlaying && !mediaPlayer.isPlaying()) {
            // Maps the frame to a player position that wraps inside the music range. With startSec
            // 5, endSec 15 and frame 450: 15000 ms % 10000 = 5000, plus 5000 = 10000 ms.
            mediaPlayer.seekTo((int) ((currentFrame * 1f / 30 * 1000) % ((endSec - startSec) * 1000) + startSec * 1000));
            mediaPlayer.start();
        }

        if (fromUser) {
            timeControlText.setText(TimeFormatter.formatTime(currentFrame / 30));
            mediaPlayer.seekTo((int) ((currentFrame * 1f / 30 * 1000) % ((endSec - startSec) * 1000) + startSec * 1000));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Saves pending changes and pauses while the user drags. onStopTrackingTouch resumes play
        // afterwards.
        commitVideoMaker();
        pausePlayback();
        setDrawVisible(false);
        clearSelection();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopPlayback();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        commitVideoMaker();
        decorList = (ArrayList<Decor>) drawView.getDecor();
        startPlayback();
        saveStickers();
        clearSelection();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_sticker;
    }

    public final void bindViews() {
        backButton = findViewById(R.id.imgBack_sticker);
        saveButton = findViewById(R.id.iv_save_sticker);
        playButton = findViewById(R.id.iv_play);
        controlImage = findViewById(R.id.imgControl);
        addStickerButton = findViewById(R.id.iv_add_sticker);

        previewView = findViewById(R.id.customPreview);
        drawView = findViewById(R.id.drawView);
        trimView = findViewById(R.id.trimView);

        addStickerLayout = findViewById(R.id.ll_add_sticker);
        chooseStickerLayout = findViewById(R.id.rl_choose_sticker);
        nextAddStickerLayout = findViewById(R.id.ll_next_add_sticker);

        timeControlText = findViewById(R.id.tv_time_control_sticker);
        durationText = findViewById(R.id.tv_duration_sticker);
        seekBar = findViewById(R.id.seek_bar_sticker);
        durationPreviewLayout = findViewById(R.id.ll_duration_preview_sticker);

        controlImage.setVisibility(View.GONE);

        editorContainer = findViewById(R.id.ll_container_editor);
        chosenRecycler = findViewById(R.id.recycler_chosen_sticker);
        chosenRecycler.setLayoutManager(chosenLayoutManager);
        chosenLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        trimmerSticker = findViewById(R.id.llContainerFilter);
        localImages = new ArrayList<>();
    }

    public final boolean hasSelection() {
        // Also rejects an index left past the end after a sticker was removed.
        return selectedIndex != -1 && selectedIndex < drawView.getDecor().size();
    }

    @Override
    public void onStickerChosen(int position) {
        if (!isApplyingEffect) selectDecor(position);
    }

    public final void loadAnimationNames() {
        String[] titles = getResources().getStringArray(R.array.array_text_animation);
        int i = 0;
        for (String title : titles) {
            TextAnimation effect = new TextAnimation(title, false, animationEffects[i]);
            if (i == 0)effect.setSelected(true);
            // List position i shows title i with icon animationEffects[i] and applies animation i.
            effectItems.add(effect);
            i++;
        }
        effectAdapter.notifyDataSetChanged();
    }

    public final void handleBack() {
        // Back is ignored during an effect preview. While the sticker chooser is open, back
        // returns to the editor instead of leaving.
        if (isApplyingEffect) return;
        if (isAddingSticker) showEditorLayout();
        else {
            restoreDecors();
            broadcastThemeChange();
            super.onBackPressed();
        }
    }

    /**
     * Keeps currentFrame, so playback can resume from the same point.
     */
    public final void pausePlayback() {
        isPlaying = false;
        playbackHandler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) mediaPlayer.pause();
        playButton.setImageResource(R.drawable.ic_play_music);
    }

    public final void scheduleFrame() {
        // Queues one frame step 33 ms out, about 30 fps.
        playbackHandler.postDelayed(createFrameRunnable(playbackHandler), 33);
    }

    public final void commitVideoMaker() {
        if (videoMaker != null) videoMaker.commit();
    }

    public final void refreshMaker() {
        videoMaker.update();
    }

    public final void setDurationVisible(boolean isVisible) {
        llContainerDurationSticker.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    public final void setTimelineVisible(boolean isVisible) {
        trimView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        if (!isVisible) effectAdapter.clearSelection();
    }

    public final void scrollToDecor(Decor decor) {
        effectAdapter.selectItem(decor.getAnimationIndex());
        effectLayoutManager.scrollToPosition(decor.getAnimationIndex());
    }

    public final void seekToDecor(Decor decor) {
        // Start times are in seconds at 30 frames per second: 2.5 s becomes frame 75.
        currentFrame = (int) (decor.getStartTime() * 30);
        updateProgress();
    }

    @Override
    public void onDecorRemoved(int position) {
        drawView.removeSelectedItem();
        setTimelineVisible(false);

        chosenAdapter.removeItem(position);
        chosenAdapter.notifyDataSetChanged();

        // Once the last sticker is removed, the list and effects give way to the add-sticker
        // prompt.
        if (drawView.getDecor().size() == 0) {
            chooseStickerLayout.setVisibility(View.GONE);
            llEffectSticker.setVisibility(View.GONE);
            addStickerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(int position) {
        // Without a selected sticker the tapped effect is reset and a message is shown.
        if (hasSelection()) {
            selectedEffect = position;
            selectedDecor = drawView.getDecor().get(selectedIndex);
            selectedDecor.setAnimationIndex(selectedEffect);
            applyAnimation(position);
        } else {
            showNoFocusMessage();
            effectAdapter.deselectItem(position);
        }
    }

    public final Runnable createFrameRunnable(final Handler handler) {
        return new FrameRunnable(this, handler);
    }

    public final void setDrawVisible(boolean isVisible) {
        drawView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        setTimelineVisible(isVisible);
        deselectAllDecors();
    }

    public final void showEditorLayout() {

        commitVideoMaker();
        chooserSticker.setVisibility(View.GONE);

        // With no stickers only the container is shown and the add prompt stays.
        if (decorList.size() == 0) {
            editorContainer.setVisibility(View.VISIBLE);
        } else {
            editorContainer.setVisibility(View.VISIBLE);
            addStickerLayout.setVisibility(View.GONE);
            chooseStickerLayout.setVisibility(View.VISIBLE);
            llEffectSticker.setVisibility(View.VISIBLE);
            setDurationVisible(true);
        }

        // Creates the list adapter on first use. Otherwise it only refreshes it.
        if (chosenAdapter != null) {
            chosenAdapter.notifyDataSetChanged();
        } else {
            setupChosenList();
        }

        if (selectedIndex != -1) chosenAdapter.selectItem(selectedIndex);
        chosenLayoutManager.scrollToPosition(drawView.getDecorCount() - 1);

        isAddingSticker = false;
    }

    public final void showAd(AdCallback callback) {
        // A ready interstitial is shown after an 800 ms loading dialog. Otherwise showInterstitial
        // is called at once with the same callback.
        if (AdManager.getInstance().isInterstitialReady()) {
            AlertDialog dialog = DialogHelper.showLoading(this);
            MainThreadPoster.getInstance().postDelayed(() -> {
                DialogHelper.dismiss(EditStickerActivity.this, dialog);
                AdManager.getInstance().showInterstitial(callback);
            }, 800);
        } else {
            AdManager.getInstance().showInterstitial(callback);
        }
    }

    @Override
    public void onTimeStartChanged(float sec) {
        applyTrimTime(sec);
    }

    public final void applyTrimTime(float sec) {
        if (hasSelection()) {
            Decor item = drawView.getDecor().get(selectedIndex);
            item.setStartTime(trimView.getTimeStart());
            item.setEndTime(trimView.getTimeEnd());
            seekToDecor(item);
        }
        commitVideoMaker();
        // The cast applies to sec before the multiply, so the fraction is dropped: 2.7 s seeks to
        // 2000 ms.
        mediaPlayer.seekTo((int) sec * 1000);
    }

    public final void focusDecor(Decor decor) {
        seekToDecor(decor);
        previewView.post(this::refreshPreview);
    }

    @Override
    public void onTimeEndChanged(float sec) {
        applyTrimTime(sec);
    }

    public void showDrawView(Decor decor) {
        if (isPlaying) {
            isPlaying = false;
            pausePlayback();
        }
        drawView.post(() -> drawView.setVisibility(View.VISIBLE));
    }

    @Override
    public void onTrimChanged(int from, int to) {
        commitVideoMaker();
        previewView.seekPreview(currentFrame);
    }

    @Override
    public void onSelectedItemChanged(int lastIndex, int currentIndex) {
        pausePlayback();
        commitVideoMaker();

        if (videoMaker.getDecors() == null) return;

        // Switching from one sticker to another. The trim range is written back to the old sticker
        // before the trim view is loaded with the new one. Reversing the order would save the new
        // sticker's range onto the old one.
        if (lastIndex != -1 && currentIndex != -1) {
            setTimelineVisible(true);
            Decor last = drawView.getDecor().get(lastIndex);
            last.setTimeRange(trimView.getTimeStart(), trimView.getTimeEnd());

            trimView.setDuration(totalFrames / 30);
            Decor current = drawView.getDecor().get(currentIndex);
            trimView.setTimeRange((int) current.getStartTime(),
                    current.getEndTime() == 0 ? (int) trimView.getTimeEnd() : (int) current.getEndTime());
            scrollToDecor(current);
            seekToDecor(current);

        } else if (lastIndex == -1) {
            setTimelineVisible(true);
            trimView.setDuration(totalFrames / 30);
            Decor current = drawView.getDecor().get(currentIndex);
            trimView.setTimeRange((int) current.getStartTime(),
                    current.getEndTime() == 0 ? (int) trimView.getTimeEnd() : (int) current.getEndTime());
            scrollToDecor(current);
            seekToDecor(current);

        } else {
            deselectAllDecors();
            setTimelineVisible(false);
            Decor last = drawView.getDecor().get(lastIndex);
            last.setTimeRange(trimView.getTimeStart(), trimView.getTimeEnd());
        }

        selectedIndex = currentIndex;
        if (selectedIndex != -1) chosenAdapter.selectItem(selectedIndex);
        chosenLayoutManager.scrollToPosition(selectedIndex);
    }

    /**
     * Copies each decor with clone() into backupDecors, replacing any earlier backup.
     */
    public final void cloneDecors(List<Decor> decors) {
        backupDecors = new ArrayList<>();
        for (Decor decor : decors) {
            backupDecors.add(decor.clone());
        }
    }

    @Override
    public void onStickerSelected(Bitmap bitmap, StickerType type) {
        commitVideoMaker();
        refreshMaker();
        stickerBitmap = bitmap;

        // The new sticker is appended after the post below runs, so it lands at this index. With
        // three stickers the index is 3, and the new one becomes item 3.
        selectedIndex = drawView.getDecorCount();
        drawView.setVisibility(View.VISIBLE);
        setTimelineVisible(true);

        pausePlayback();
        trimView.resetTrim();
        trimView.setDuration(totalFrames / 30);
        deselectAllDecors();

        drawView.post(() -> {
            Decor decor = drawView.addSticker(stickerBitmap, 1);
            decor.setStartTime(trimView.getTimeStart());
            decor.setEndTime(trimView.getTimeEnd());
            decor.setAnimationIndex(0);

            effectAdapter.selectItem(0);
            effectLayoutManager.scrollToPosition(0);

            refreshPreview();
            seekToDecor(decor);
        });

        // Runs before the posted block adds the sticker, so it holds the same value as the earlier
        // assignment.
        selectedIndex = drawView.getDecorCount();
    }

    @Override
    public void onViewTouched(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.ll_next_add_sticker:
                // The cast requires getDecor() to return an ArrayList at runtime, or it throws
                // ClassCastException.
                decorList = (ArrayList<Decor>) drawView.getDecor();
                pausePlayback();
                editorContainer.setVisibility(View.GONE);
                chooserSticker.setVisibility(View.VISIBLE);
                setDurationVisible(false);
                isAddingSticker = true;
                break;

            case R.id.ln_sticker_save:
                if (isApplyingEffect) return;

                if (isAddingSticker) {
                    showEditorLayout();
                } else {
                    decorList = (ArrayList<Decor>) drawView.getDecor();
                    // With no stickers or no photos, the maker's decors are emptied and the screen
                    // closes. This path skips the result code, the ad and the theme broadcast.
                    if (decorList == null || decorList.isEmpty() || localImages == null || localImages.isEmpty()) {
                        videoMaker.resetDecors();
                        videoMaker.getDecors().clear();
                        finish();
                    } else {
                        saveStickers();
                        checkAndExit();
                        // Still runs after checkAndExit has called finish(), since finish() does
                        // not end this method.
                        broadcastThemeChange();
                    }
                }
                break;

            case R.id.ll_add_sticker:
                decorList = (ArrayList<Decor>) drawView.getDecor();
                if (selectedIndex != -1 && decorList.size() > 0) {
                    decorList.get(selectedIndex).setTimeRange((int) trimView.getTimeStartf(), (int) trimView.getTimeEndf());
                }
                pausePlayback();
                editorContainer.setVisibility(View.GONE);
                chooserSticker.setVisibility(View.VISIBLE);
                setDurationVisible(false);
                isAddingSticker = true;
                break;

            case R.id.ln_play_video_sticker:
                if (isApplyingEffect) return;

                clearSelection();
                decorList = (ArrayList<Decor>) drawView.getDecor();
                setDrawVisible(false);
                refreshMaker();
                saveStickers();

                // isPaused is set only by stopPlayback. This branch restarts from frame 0, while
                // the isPlaying branch pauses and keeps the frame.
                if (isPaused) {
                    restartPlayback();
                    durationPreviewLayout.setVisibility(View.VISIBLE);
                    deselectAllDecors();
                } else if (isPlaying) {
                    isPlaying = false;
                    pausePlayback();
                    if (!decorList.isEmpty()) {
                        // After pausing, the first sticker is selected for editing if there is
                        // one.
                        selectDecor(0);
                    }
                } else {
                    isPlaying = true;
                    deselectAllDecors();
                    durationPreviewLayout.setVisibility(View.VISIBLE);
                    startPlayback();
                }
                break;

            case R.id.ln_sticker_back:
                onBackPressed();
                break;

            case R.id.tvSave:
                drawView.setVisibility(View.GONE);
                decorList = (ArrayList<Decor>) drawView.getDecor();
                if (selectedIndex != -1 && decorList.size() > 0) {
                    decorList.get(selectedIndex).setTimeRange((int) trimView.getTimeStartf(), (int) trimView.getTimeEndf());
                }
                for (Decor item : decorList) {
                    videoMaker.addDecor(item);
                }
                // Empties decorList once its items have been handed to the maker one by one.
                decorList.clear();
                restartPlayback();
                break;
        }
    }

    @Override
    public void onTouchDown() {
    }

    @Override
    public void onItemLongPress(int position) {
    }

    @Override
    public void onTouchUp() {
    }

}
