/*
 * Lets the user add, edit, time and animate text overlays on the slideshow held by the shared
 * VideoMaker instance, with an audio-backed preview. initVariables binds the views and creates the
 * player, handlers and lists, and initViews depends on that: it reads the VideoMaker's decors,
 * snapshots clones for undo and loads them into the draw view and the chooser list. Each text is
 * drawn into a bitmap by renderDecorText, and selectedIndex ties edits from the text panel to one
 * item in the draw view. The timeline's trim range is copied into the selected decor's start and
 * end times, while playFrame and durationFrames drive the seek bar and time label. Saving copies
 * decorTexts into the VideoMaker, and going back restores the snapshot.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.BannerAdSize;
import common.callback.AdCallback;
import common.listener.ActionListener;
import common.control.TimelineControl;
import common.util.AppUtils;
import common.util.DialogHelper;
import common.util.Logger;
import common.util.MainThreadPoster;
import common.utils.ToastUtils;

import com.LorriLor.VideoSlideshow.BaseActivity;
import com.LorriLor.VideoSlideshow.model.Decor;
import com.LorriLor.VideoSlideshow.model.DecorText;
import com.LorriLor.VideoSlideshow.model.LocalImage;
import com.LorriLor.VideoSlideshow.model.TextFont;
import com.LorriLor.VideoSlideshow.ui.adapter.text.TextChooseAdapter;
import com.LorriLor.VideoSlideshow.ui.view.CustomDrawView;
import com.LorriLor.VideoSlideshow.ui.view.CustomPreviewView;
import com.LorriLor.VideoSlideshow.ui.view.CustomTextView;
import com.LorriLor.VideoSlideshow.ui.view.CustomTimeLineTrimView;
import com.LorriLor.VideoSlideshow.ui.view.CustomTrimmerSticker;
import com.privoza.libpackfonts.FontsManagerActivity;
import com.makemyvideo.videoshowsliding.editvideo.R;

import app.ads.AdConfigManager;
import app.ads.ImagePicker;
import app.ads.PickerCategory;
import app.config.AppConfig;
import editor.slideshow.app.config.AppIdProvider;
import app.editor.core.listener.TextEditListener;
import app.video.maker.listener.ViewEventListener;
import app.editor.adapter.TextAnimationAdapter;
import app.ui.listener.BannerAdListener;
import app.ui.listener.CancelClickListener;
import app.ui.listener.EditBoxClickListener;
import app.ui.listener.ExitConfirmListener;
import app.ui.listener.FrameRunnable;
import app.ui.listener.PlaybackRunnable;
import app.ui.listener.TextConfirmListener;
import slideshow.app.core.util.TimeFormatter;
import app.slideshow.base.utils.video.VideoMaker;
import app.video.maker.util.render.animation.DecorAnimation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import adkit.core.manager.AdManager;
import kit.ads.session.AdSessionManager;

public class TextActivity extends BaseActivity implements View.OnClickListener, CustomTimeLineTrimView.TrimTimeListener, TextEditListener, TextAnimationAdapter.OnTextAnimationChosenListener, CustomTimeLineTrimView.TrimStateListener, ViewEventListener, SeekBar.OnSeekBarChangeListener, TimelineControl.TimelineTrimListener, CustomPreviewView.PreviewDecorListener, CustomDrawView.DrawItemListener, ActionListener {
    /**
     * Built from the clock when the class loads, so every instance in the process shares it; it
     * keys both the banner load and the banner's destruction in onDestroy.
     */
    public static final String uniqueTag = System.currentTimeMillis() + "01";
    /**
     * Holds the last bitmap made by renderTextBitmap or renderDecorText; addNewText reads it right
     * after renderTextBitmap fills it.
     */
    public Bitmap textBitmap;
    /**
     * Used only by resumePlayback; startPlayback and prepareMediaPlayer set VideoMaker.volume
     * instead.
     */
    public float playVolume = 0.9f;
    /**
     * Most panel callbacks reassign this from the draw view at selectedIndex before changing it.
     */
    public DecorText selectedDecor;
    public VideoMaker videoMaker;
    public String audioPath;
    public TextChooseAdapter textChooseAdapter;
    public ArrayList<LocalImage> localImages;
    public LinearLayoutManager chooseLayoutManager;
    /**
     * Backs the chooser list and is what syncDecorsToVideoMaker copies into the VideoMaker; it is
     * kept index-aligned with the draw view's decors by add and remove.
     */
    public List<DecorText> decorTexts;
    /**
     * Clones taken on entry; discardChanges puts these back into both the draw view and the
     * VideoMaker.
     */
    public List<DecorText> tempDecors;
    public String currentText = "";
    /**
     * Audio loop bounds in seconds; -1 for both means no trim range until prepareMediaPlayer or
     * startPlayback fills them.
     */
    public int startSecond = -1;
    public int endSecond = -1;
    /**
     * Index into drawView's decor list; -1 means nothing selected, and hasValidSelection guards
     * every use by the panel callbacks.
     */
    public int selectedIndex = -1;
    public int selectedAnimation;
    /**
     * Total slideshow frames; divided by FPS it gives whole seconds for the timeline, and the seek
     * bar shows playFrame as a percentage of it.
     */
    public int durationFrames;
    /**
     * Frames shown so far in an animation preview; applyAnimation resets it and the frame runnable
     * advances it through incrementFrameCounter.
     */
    public int frameCounter;
    /**
     * Current preview frame; set from a decor's start time, from the seek bar, or reset to 0 when
     * playback starts.
     */
    public int playFrame;
    /**
     * First frame of the timeline's current range, recomputed by seekToTime.
     */
    public int startFrame = 0;
    /**
     * While true, play, list selection and save are ignored; it is raised by applyAnimation and
     * cleared through setAnimating.
     */
    public boolean animating = false;
    public boolean isPlaying;
    public boolean isPaused;
    /**
     * Asset-relative path; onFontSelected replaces it with the chosen font's path.
     */
    public String fontPath = "font/ICIELPANTON-LIGHT_0.OTF";
    public LinearLayout layoutAdText;
    public LinearLayout llContainerDurationSticker;//setup the video duration
    public LinearLayout textChooseLayout;
    public LinearLayout addTextLayout;
    public LinearLayout llAddMoreText;//add more text box
    public LinearLayout textBackLayout;
    public LinearLayout editSaveLayout;
    public ImageView backImage;
    public ImageView addTextImage;
    public RelativeLayout rlChooseText;
    public RecyclerView rcChooseText;
    public RecyclerView colorRecycler;
    public RecyclerView grayColorRecycler;
    public CustomTextView textEditView;
    public CustomPreviewView previewView;
    public CustomDrawView drawView;
    public CustomTimeLineTrimView timeLineView;
    public CustomTrimmerSticker trimmerSticker;
    public LinearLayout lnPlayVideoSticker;
    public MediaPlayer mediaPlayer;// 播放器
    /**
     * Runs the 33 ms progress task; pause, stop and destroy clear it.
     */
    public Handler playHandler;
    public SeekBar mSeekBar;
    public TextView mTvTimeControl;
    public TextView mTvTimeDuration;
    public ImageView mImgPlay;
    /**
     * Runs the animation-preview frame task, kept apart from playHandler so each can be cancelled
     * on its own.
     */
    public Handler animHandler;

    //accessors used by the helper listeners and runnables
    public static int getPlayFrame(TextActivity activity) {
        return activity.playFrame;
    }

    public static int incrementPlayFrame(TextActivity activity) {
        // Post-increment, so callers get the frame number before it moves on.
        return activity.playFrame++;
    }

    public static int getDurationFrames(TextActivity activity) {
        return activity.durationFrames;
    }

    public static TextChooseAdapter getTextChooseAdapter(TextActivity activity) {
        return activity.textChooseAdapter;
    }

    public static int getFrameCounter(TextActivity activity) {
        return activity.frameCounter;
    }

    public static int incrementFrameCounter(TextActivity activity) {
        // Post-increment, returning the count before the step.
        return activity.frameCounter++;
    }

    public static Handler getAnimHandler(TextActivity activity) {
        return activity.animHandler;
    }

    public static void clearVideoMakerStateFor(TextActivity activity) {
        activity.clearVideoMakerState();
    }

    public static CustomTimeLineTrimView getTimeLineView(TextActivity activity) {
        return activity.timeLineView;
    }

    public static boolean isPlayingFor(TextActivity activity) {
        return activity.isPlaying;
    }

    public static void restartPlaybackFor(TextActivity activity) {
        activity.restartPlayback();
    }

    public static void updateTimeDisplayFor(TextActivity activity) {
        activity.updateTimeDisplay();
    }

    public static CustomPreviewView getPreviewView(TextActivity activity) {
        return activity.previewView;
    }

    public static void exitActivityFor(TextActivity activity) {
        activity.exitActivity();
    }

    public static String getCurrentText(TextActivity activity) {
        return activity.currentText;
    }

    public static DecorText getSelectedDecor(TextActivity activity) {
        return activity.selectedDecor;
    }

    public static CustomDrawView getDrawView(TextActivity activity) {
        return activity.drawView;
    }

    public static void setDurationVisibleFor(TextActivity activity, boolean visible) {
        activity.setDurationVisible(visible);
    }

    public static boolean setAnimating(TextActivity activity, boolean animating) {
        // Returns the value it set so the caller can use the assignment inline.
        activity.animating = animating;
        return animating;
    }

    public static String setCurrentText(TextActivity activity, String text) {
        activity.currentText = text;
        return text;
    }

    public static DecorText setSelectedDecor(TextActivity activity, DecorText decor) {
        activity.selectedDecor = decor;
        return decor;
    }

    /**
     * The window token comes from the focused view, so nothing happens when no view has focus.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null) {
            View currentFocus = activity.getCurrentFocus();
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_text;
    }

    @Override
    public void configureWindow() {
        requestNoTitle(this);
        enterFullScreen(this);
    }

    @Override
    public void initViews() {
        // Commits the shared VideoMaker before the preview is bound to it; videoMaker must already
        // be set by initVariables.
        flushVideoMaker();
        previewView.setVideoMaker(videoMaker);
        previewView.setChangerSticker(false);
        drawView.setCustomPreviewView(previewView);
        audioPath = videoMaker.getAudioPath();

        //bundle the selected images
        localImages = getIntent().getParcelableArrayListExtra("BUNDLE_LIST_CHOSEN_PHOTO");
        // The intent list replaces the empty list made in initVariables; the save path treats a
        // null or empty list as nothing to keep.
        trimmerSticker.setLocalImages(localImages);
        setupRecyclers();
        // Must run before decors are loaded, since the adapter is built over decorTexts and later
        // code refreshes it.
        setupChooseAdapter();
        //Details for existing texts
        List<DecorText> originDecors = videoMaker.getDecors();
        //Copy Data to Temporary
        cloneDecorsToTemp(originDecors);
        //Clear decor
        drawView.clearDecors();
        //Set decor
        drawView.addDecors(originDecors);
        //if there are no texts, add a new
        if (drawView.getDecor().size() == 0) {
            selectedIndex=0;
            // addNewText assigns selectedIndex itself from the decor count taken before its posted
            // add runs, so the 0 set above is overwritten with the same value here.
            addNewText();
        }

        // Existing texts go into the chooser list, the first is selected, and its trim range is
        // pushed to the timeline 300 ms later; a stored end time of 0 falls back to the timeline's
        // current end.
        if (originDecors.size()>0){
            decorTexts.addAll(originDecors);
            textChooseAdapter.refresh();
            DecorText decor = (DecorText) drawView.getDecor().get(0);
            timeLineView.postDelayed(() -> {
                timeLineView.setDuration(durationFrames / VideoMaker.FPS);
                timeLineView.setTimeRange((int) decor.getStartTime(), (int) (decor.getEndTime() == 0 ? timeLineView.getTimeEnd() : decor.getEndTime())); // Đảm bảo rằng timeEnd không bằng 0
                timeLineView.setVisibility(View.VISIBLE);
            }, 300);

            drawView.notifyDecorChanged(0);
            onDecorTouched(decor);
            flushVideoMaker();
            //update Decor Selected
            selectedIndex = 0;
            textChooseAdapter.selectPosition(selectedIndex);
            textEditView.setColorIndex(decor.getColorIndex());
            textEditView.setShadowText(decor.getShadow());

        }
        // Integer frames divided by FPS truncate to whole seconds; with FPS 30, 905 frames show as
        // 30 seconds.
        mTvTimeDuration.setText(TimeFormatter.formatTime((int) (videoMaker.getTotalFrames() / VideoMaker.FPS)));//video duration
        // Leaves the player prepared but idle with isPaused true, so the first play press takes
        // the restart path.
        prepareMediaPlayer();
    }

    @Override
    public void initVariables() {
        //load ad
        AdConfigManager.getInstance().loadAds(this);
        loadBannerAd();
        backImage = findViewById(R.id.imgBack);
        textBackLayout = findViewById(R.id.ln_text_back);
        editSaveLayout = findViewById(R.id.ln_text_edit_save);
        colorRecycler = findViewById(R.id.recyclerColor);
        addTextImage = findViewById(R.id.iv_add_text);
        textEditView = findViewById(R.id.customTextView);
        textChooseLayout = findViewById(R.id.ll_choose_text);
        addTextLayout = findViewById(R.id.ll_add_text);
        grayColorRecycler = findViewById(R.id.recyclerGrayColor);
        textEditView = findViewById(R.id.customTextView);
        previewView = findViewById(R.id.customPreview);//play video here
        drawView = findViewById(R.id.drawView);//draw here
        timeLineView = findViewById(R.id.trimView_text);//draw trim view
        trimmerSticker = findViewById(R.id.llContainerFilter);//setup filter
        //listen
        previewView.setOnClickListener(this);
        timeLineView.setOnSetTimeOfStickerListener(this);
        textEditView.setOnChangeCustomTextListener(this);
        drawView.setOnHandlerItemListener(this);
        addTextLayout.setOnClickListener(this);
        previewView.setOnTouchInDecorListener(this);
        drawView.setOnChangeItemStickerListener(this);
        timeLineView.setOnTrimListener(this);
        lnPlayVideoSticker.setOnClickListener(this);//play trim sticker
        mSeekBar.setOnSeekBarChangeListener(this);
        // Player, handlers and lists are created here, so this must run before initViews and
        // before any callback fires.
        mediaPlayer = new MediaPlayer();
        playHandler = new Handler();
        localImages = new ArrayList<>();
        decorTexts = new ArrayList<>();
        animHandler = new Handler();
        videoMaker = VideoMaker.getInstance();
        // Timeline duration is whole seconds; with FPS 30, 900 frames give 30.
        durationFrames = videoMaker.getTotalFrames();
        timeLineView.setDuration(durationFrames / VideoMaker.FPS);
        // startFrame is still 0 here, so the animation counter starts at the first frame.
        frameCounter = startFrame;
        resizeSquare(backImage, 64);
        bindClickListeners();
    }

    public final void bindClickListeners() {
        AppUtils.setClickListener(llAddMoreText, this);
        AppUtils.setClickListener(textBackLayout, this);
        AppUtils.setClickListener(editSaveLayout, this);
    }

    //load ad
    public final void loadBannerAd() {
        // Keyed by uniqueTag so onDestroy can remove this same banner.
        AdManager.getInstance().loadBanner(
                this,
                layoutAdText,
                BannerAdSize.HEIGHT_ADAPTIVE_BANNER,
                new BannerAdListener(this),
                uniqueTag);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        // The add button creates a text and reveals the panel's tabs, timeline and chooser list
        // that the empty state hid.
        if (viewId == R.id.ll_add_text) {
            addNewText();
            textEditView.tabStrip.setVisibility(View.VISIBLE);
            timeLineView.setVisibility(View.VISIBLE);
            rlChooseText.setVisibility(View.VISIBLE);
            addTextLayout.setVisibility(View.GONE);

        } else if (viewId == R.id.ln_play_video_sticker) {
            // Playback is refused while an animation preview owns the preview view.
            if (animating) return;

            // Before playing, selection is cleared, the draw layer and timeline hidden, and the
            // current texts copied into the VideoMaker so playback shows the latest edits.
            deselectDecor();
            setTimelineVisible(false);//tat filter
            clearVideoMakerState();//refresh video maker
            syncDecorsToVideoMaker();//sync data to videomaker

            // Three states: isPaused (after prepare or stop) restarts from the range start,
            // isPlaying pauses, and otherwise playback resumes; pausePlayback leaves isPaused
            // false, so play, pause, play resumes rather than restarting.
            if (isPaused) {
                restartPlayback();//play again
            } else if (isPlaying) {
                isPlaying = false;
                pausePlayback();

                // Auto select the first text sticker
                if (decorTexts != null && !decorTexts.isEmpty()) {
                    // After pausing, the first text is selected so its trim range is shown again.
                    selectDecor(0); // Select the first text sticker
                }
            } else {
                isPlaying = true;
                resumePlayback();

            }
        }
    }

    //off playback
    public final void stopPlayback() {
        //setup playback frame start from zero
        playFrame = 0;
        //stop playback
        mediaPlayer.stop();
        // Cancels any pending progress task so the frame stops advancing after stop.
        playHandler.removeCallbacksAndMessages(null);
        isPlaying = false;
        // Setting isPaused makes the next play press go through restartPlayback, which needs the
        // full reset in startPlayback because the player is now stopped.
        isPaused = true;
        mImgPlay.setImageResource(R.drawable.ic_play_music);
    }

    //restart playback from the beginning
    public final void restartPlayback() {
        // startPlayback resets and re-prepares the player, so stopping first also cancels pending
        // progress tasks and resets the frame.
        stopPlayback();
        startPlayback();
    }

    //prepare the player with the trimmed range
    public final void prepareMediaPlayer() {
        isPlaying = false;
        isPaused = true;

        // The VideoMaker gives the trim range as whole seconds; both values -1 means no range was
        // set.
        int[] trimRange = videoMaker.getTimeRange();
        startSecond = trimRange[0];
        endSecond = trimRange[1];

        // Without a range the loop covers the whole audio length plus a 2 s margin.
        if (startSecond == -1 && endSecond == -1) {
            startSecond = 0;
            endSecond = (int) videoMaker.getDurationSeconds() + 2;
        } else if ((endSecond - startSecond) * VideoMaker.FPS > videoMaker.getTotalFrames()) {
            endSecond = videoMaker.getTotalFrames() / VideoMaker.FPS + startSecond + 2;
        }
        mediaPlayer.setVolume(VideoMaker.volume, VideoMaker.volume);
        // An IOException is only printed, leaving the player unprepared.
        try {
            mediaPlayer.setDataSource(audioPath);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops advancing whenever the activity leaves the foreground.
        pausePlayback();
    }

    public final void pausePlayback() {
        isPlaying = false;
        playHandler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) mediaPlayer.pause();
        mImgPlay.setImageResource(R.drawable.ic_play_music);
    }

    @Override
    public void onDestroy() {
        // Stops the player and its pending callbacks, ends any animation preview and releases the
        // player before the banner keyed by uniqueTag is removed.
        stopPlayback();
        animHandler.removeCallbacksAndMessages(null);
        mediaPlayer.release();
        AdManager.getInstance().destroyAd(uniqueTag);
        super.onDestroy();
    }

    //continue playback from the current position
    public final void resumePlayback() {
        // Unlike startPlayback, the player is neither reset nor seeked, so it continues from its
        // current position.
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(playVolume, playVolume);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }
        isPlaying = true;
        isPaused = false;
        scheduleProgressUpdate();
        mImgPlay.setImageResource(R.drawable.ic_pause_music);
    }

    public final void scheduleProgressUpdate() {
        // One task is posted 33 ms ahead, roughly 30 updates a second; it receives the handler so
        // it can work with the same queue.
        playHandler.postDelayed(createPlaybackTask(playHandler), 33L);
    }

    public final void startPlayback() {
        // reset returns the player to the idle state, where MediaPlayer accepts setDataSource
        // again.
        mediaPlayer.reset();
        try {
            // Same range normalisation as prepareMediaPlayer, so a range cleared since then is
            // rebuilt before seeking.
            if (startSecond == -1 && endSecond == -1) {
                startSecond = 0;
                endSecond = (int) videoMaker.getDurationSeconds() + 2;
            } else if ((endSecond - startSecond) * VideoMaker.FPS > videoMaker.getTotalFrames()) {
                endSecond = videoMaker.getTotalFrames() / VideoMaker.FPS + startSecond + 2;
            }
            mediaPlayer.setVolume(VideoMaker.volume, VideoMaker.volume);
            mediaPlayer.setDataSource(audioPath);
            mediaPlayer.prepare();
            mediaPlayer.setLooping(true);
            // MediaPlayer seeks in milliseconds, so the start second is multiplied by 1000.
            mediaPlayer.seekTo(startSecond * 1000);
            isPlaying = true;
            isPaused = false;
            playFrame = 0;
            // The frame restarts at 0 and the total is re-read, since edits may have changed the
            // VideoMaker's length.
            durationFrames = videoMaker.getTotalFrames();
            mediaPlayer.start();
            scheduleProgressUpdate();
            mImgPlay.setImageResource(R.drawable.ic_pause_music);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final Runnable createPlaybackTask(Handler handler) {
        return new PlaybackRunnable(this, handler);

    }

    //add more text
    public final void addNewText() {
        // Clears VideoMaker state and pauses first, then draws the placeholder into textBitmap and
        // resets the timeline to the full length for the new text.
        clearVideoMakerState();
        pausePlayback();
        renderTextBitmap(getResources().getString(R.string.text_your_text_here));
        drawView.setVisibility(View.VISIBLE);
        timeLineView.setVisibility(View.VISIBLE);
        timeLineView.resetTrim();
        timeLineView.setDuration(durationFrames / VideoMaker.FPS);
        deselectAllDecors();
        // Posted so the new text is created after the current pass, taking the timeline's start
        // and end at that moment as its range.
        drawView.post(() -> {

            DecorText newText = drawView.addText(textBitmap, 0, currentText);
            // The current time in milliseconds is used as the tag that distinguishes this text.
            newText.setTag(String.valueOf(System.currentTimeMillis()));
            newText.setStartTime(timeLineView.getTimeStart());
            newText.setEndTime(timeLineView.getTimeEnd());
            newText.setText(getResources().getString(R.string.text_your_text_here));
            newText.setSelected(true);

            decorTexts.add(newText);
            textChooseAdapter.refresh();
            // Scrolls the chooser to the new, last item.
            chooseLayoutManager.scrollToPosition(decorTexts.size() - 1);
            textEditView.setColorIndex(0);
            textEditView.setShadowText(newText.getShadow());
            refreshPreview();
            selectDecorPreview(newText);
        });
        // Runs before the posted block, so it holds the decor count from before the new text is
        // added.
        selectedIndex = drawView.getDecorCount();
    }

    //draw a plain white text into the text bitmap
    public void renderTextBitmap(String text) {
        // Fixed 72 px white text in the default typeface with 40 px padding each side and 20 px
        // top and bottom; bounds of 300 × 50 give a 380 × 90 bitmap with the baseline at y 70.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setTextSize(72);
        paint.setColor(Color.WHITE);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        textBitmap = Bitmap.createBitmap(rect.width() + 80, rect.height() + 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(textBitmap);
        canvas.drawText(text, 40, canvas.getHeight() - 20, paint);
    }

    public final void deselectDecor() {
        // Only the index is cleared; the decors' own selected flags are left as they are.
        selectedIndex = -1;
    }

    public final void deselectAllDecors() {
        // Clears every decor's selected flag and redraws the list but leaves selectedIndex as it
        // was.
        for (Decor decor : drawView.getDecor()) decor.setSelected(false);
        textChooseAdapter.refresh();
    }

    @Override
    public void onShadowChanged(int shadow) {
        // Each call moves the shadow one step and clamps it to 0..10, so +1 at 10 or -1 at 0
        // changes nothing before the text is redrawn.
        if (hasValidSelection()) {
            selectedDecor = (DecorText) drawView.getDecor().get(selectedIndex);
            if (shadow == 1 && selectedDecor.getShadow() < 10) {
                selectedDecor.setShadow(selectedDecor.getShadow() + 1);
            } else if (shadow == -1 && selectedDecor.getShadow() > 0) {
                selectedDecor.setShadow(selectedDecor.getShadow() - 1);
            }
            renderDecorText(selectedDecor, selectedDecor.getFont());
            drawView.notifyDecorChanged(selectedIndex);
        } else showNoFocusMessage();
    }

    @Override
    public void onAlignChanged(int align) {
        if (hasValidSelection()) {
            selectedDecor = (DecorText) drawView.getDecor().get(selectedIndex);
            selectedDecor.setAlign(align); // the panel sends the alignment (0 centre, 1 left, 2 right) here
            // Alignment only changes where renderDecorText draws inside the bitmap, so the bitmap
            // is rebuilt and the draw view told about that index.
            renderDecorText(selectedDecor, selectedDecor.getFont());
            drawView.notifyDecorChanged(selectedIndex);
        } else showNoFocusMessage();
    }

    public final void setDurationVisible(boolean visible) {
        // INVISIBLE keeps the container's layout space, so hiding it does not shift the views
        // around it.
        llContainerDurationSticker.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onStyleChanged(int style) {
        if (hasValidSelection()) {
            selectedDecor = (DecorText) drawView.getDecor().get(selectedIndex);
            selectedDecor.setStyle(style); // the panel sends the style (0..5) here
            renderDecorText(selectedDecor, selectedDecor.getFont());
            drawView.notifyDecorChanged(selectedIndex);
        } else showNoFocusMessage();
    }

    @Override
    public void onTimeStartChanged(float seconds) {
        // Both trim edges go through seekToTime, which copies the whole range into the selected
        // text.
        seekToTime(seconds);
    }

    @Override
    public void onDecorSelected(int position) {
        // List taps are ignored during an animation preview so the previewed text cannot change
        // under it.
        if (animating) return;
        selectDecor(position);
    }

    public final void setTimelineVisible(boolean visible) {
        // The draw layer goes GONE while the timeline only becomes INVISIBLE; every decor's
        // selected flag is cleared too.
        drawView.setVisibility(visible ? View.VISIBLE : View.GONE);
        setTimeLineShown(visible);
        deselectAllDecors();
    }

    public final boolean hasValidSelection() {
        // An index equal to the size is rejected; with two decors, index 2 fails.
        return selectedIndex != -1 && selectedIndex < drawView.getDecor().size();
    }

    public final void setTimeLineShown(boolean visible) {
        timeLineView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public final void flushVideoMaker() {
        // Skips the commit when the VideoMaker has not been set yet.
        if (videoMaker != null) videoMaker.commit();
    }

    public final void clearVideoMakerState() {
        videoMaker.update();
    }

    //return animation selection index
    @Override
    public void onAnimationChosen(int animationIndex) {
        // The index is stored even without a selection; with no valid selection only the toast
        // follows.
        selectedAnimation = animationIndex;
        if (hasValidSelection()) {
            selectedDecor = (DecorText) drawView.getDecor().get(selectedIndex);
            selectedDecor.setAnimationType(selectedAnimation);
        }

        if (hasValidSelection()) {
            applyAnimation(animationIndex);
        } else showNoFocusMessage();
    }

    public void applyAnimation(int id) {
        // Stops any running preview, cancels pending frame tasks and restarts the counter before a
        // new preview begins.
        videoMaker.stopPreview(false, true, true, true);
        animHandler.removeCallbacksAndMessages(null);
        frameCounter = 0;
        setDurationVisible(false);

        // The draw layer is hidden so only the VideoMaker's animated rendering of the text is
        // visible.
        drawView.setVisibility(View.INVISIBLE);
        // Expects a valid selectedIndex; onAnimationChosen calls this only after
        // hasValidSelection.
        selectedDecor = (DecorText) drawView.getDecor().get(selectedIndex);
        videoMaker.setPreviewDecor(selectedDecor);
        animating = true;

        // Indices 0 to 8 follow the panel's list (array_text_animation); any other value keeps the
        // decor's previous animation.
        switch (id) {
            case 0:
                selectedDecor.setAnimation(DecorAnimation.NONE);
                break;
            case 1:
                selectedDecor.setAnimation(DecorAnimation.FADE);
                break;
            case 2:
                selectedDecor.setAnimation(DecorAnimation.GROW);
                break;
            case 3:
                selectedDecor.setAnimation(DecorAnimation.FLIP_V);
                break;
            case 4:
                selectedDecor.setAnimation(DecorAnimation.FLIP_H);
                break;
            case 5:
                selectedDecor.setAnimation(DecorAnimation.LANDING);
                break;
            case 6:
                selectedDecor.setAnimation(DecorAnimation.ROTATION);
                break;
            case 7:
                selectedDecor.setAnimation(DecorAnimation.RANDOM_BAR);
                break;
            case 8:
                selectedDecor.setAnimation(DecorAnimation.FLY);
                break;
        }

        // The preview spans the timeline's current range; animating stays true until the frame
        // runnable clears it through setAnimating.
        videoMaker.previewAnimation(selectedDecor, timeLineView.getTimeStart(), timeLineView.getTimeEnd());
        animHandler.postDelayed(new FrameRunnable(this), 33L);
    }

    public final void syncDecorsToVideoMaker() {
        // Resets the VideoMaker's decors, then empties its list and copies decorTexts in; a null
        // list is left without any texts added.
        videoMaker.resetDecors();
        if (videoMaker.getDecors() != null) {
            videoMaker.getDecors().clear();
            videoMaker.addDecors(decorTexts);
        }
    }

    @Override
    public void onTextColorChanged(int index) {
        if (hasValidSelection()) {
            selectedDecor = (DecorText) drawView.getDecor().get(selectedIndex);
            // The panel's index is passed straight to setColor; renderDecorText then reads the
            // resulting colour with getColor.
            selectedDecor.setColor(index);
            renderDecorText(selectedDecor, selectedDecor.getFont());
            drawView.notifyDecorChanged(selectedIndex);
        } else showNoFocusMessage();
    }

    @Override
    public void onFontSelected(int index, TextFont textFont) {
        if (hasValidSelection()) {
            selectedDecor = (DecorText) drawView.getDecor().get(selectedIndex);
            // The font index decides in renderDecorText whether the path is a default, an asset or
            // a file, so it is stored with the path.
            selectedDecor.setFontIndex(index);
            fontPath = textFont.getPath();
            selectedDecor.setFont(new TextFont("Video Maker", false, fontPath));
            renderDecorText(selectedDecor, selectedDecor.getFont());
            drawView.notifyDecorChanged(selectedIndex);
        } else showNoFocusMessage();
    }

    public final void openFontsManager() {
        ImagePicker.pick(this, PickerCategory.PICK_IMAGE_CATEGORY);
        int colorBackground = AppUtils.getColor(this, R.color.color_background_ads_facebook);
        ((LinearLayout) AdManager.getInstance().getBannerView().findViewById(R.id.mainView)).setBackgroundColor(colorBackground);
        // Request code 128 is the one onActivityResult checks to reload the fonts list; the extras
        // give the font and download folders from AppConfig.
        Intent intent = new Intent(this, FontsManagerActivity.class);
        intent.putExtra("ONLY_ADMOB_SHOW", true);

        intent.putExtra("PATH_TO_SAVE_FONT", AppConfig.fontDir);
        intent.putExtra("PATH_TO_SAVE_ZIP", AppConfig.downloadDir);
        intent.putExtra("KEY_FIREBASE_RELOAD_DATA", "VIDEO_MAKER_REQUEST_LIST_FONT_PACKS");
        intent.putExtra("FIREBASE_DEFAULT_ID", AppIdProvider.getAppId());
        startActivityForResult(intent, 128);
    }

    public final void refreshPreview() {
        // Both calls run in the same pass, so the preview ends visible; the toggle only drives
        // whatever the view does on a visibility change.
        previewView.setVisibility(View.INVISIBLE);
        previewView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewTouched(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.ll_next_add_text:
                addNewText();
                break;
            case R.id.ln_text_back:
                onBackPressed();
                break;
            case R.id.ln_text_edit_save:
                // Saving is refused during an animation preview.
                if (animating) return;
                // With no texts or no images, the VideoMaker's decors are emptied and the activity
                // finishes without a result code; otherwise the texts are copied in and the exit
                // may go through an interstitial.
                if (decorTexts == null || decorTexts.isEmpty() || localImages == null || localImages.isEmpty()) {
                    videoMaker.resetDecors();
                    videoMaker.getDecors().clear();
                    finish();
                } else {
                    syncDecorsToVideoMaker();
                    exitWithConfirm();
                }
                break;
        }

    }

    public final void exitWithConfirm() {
        // An interstitial is tried only online, when the session is not skipping ads and allows
        // one; every other case exits at once.
        if (AppUtils.isNetworkAvailable(this)) {
            if (AdSessionManager.getInstance().shouldSkipAd()) {
                exitActivity();
            } else if (AdSessionManager.getInstance().canShowAd()) {
                showInterstitial(new ExitConfirmListener(this));
            } else {
                exitActivity();
            }
        } else {
            exitActivity();
        }
    }

    public final void exitActivity() {
        AdSessionManager.getInstance().endSession();
        // Result 107 is set only on this path, so the caller can tell it from the empty-save path,
        // which finishes without it.
        setResult(107);
        finish();
    }

    public void onDecorTouched(Decor decor) {
        // Dừng phát lại nếu cần thiết
        if (isPlaying) {
            // Pausing only when playing leaves a stopped player's state untouched.
            isPlaying = false;
            pausePlayback();
        }

        // Hiển thị decor trong drawView
        drawView.post(() -> {
            drawView.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Select a decor at a specified index and show its trim range
     */
    public final void selectDecor(int index) {
        // The timeline duration is refreshed even when the index is out of range and the method
        // returns early.
        timeLineView.setDuration(durationFrames / VideoMaker.FPS);

        if (index < 0 || index >= decorTexts.size()) {
            return; // Check if selectedIndex is out of range list
        }

        DecorText decorSelect = decorTexts.get(index);
        timeLineView.setTimeRange((int) decorSelect.getStartTime(), (int) (decorSelect.getEndTime() == 0 ? timeLineView.getTimeEnd() : decorSelect.getEndTime())); // Đảm bảo timeEnd không bằng 0
        drawView.notifyDecorChanged(index);
        setTimeLineShown(true);
        onDecorTouched(decorSelect);
        // Clears VideoMaker state, moves the preview to the text's start and commits, in that
        // order, before the panel is synced.
        clearVideoMakerState();
        selectDecorPreview(decorSelect);
        flushVideoMaker();
        //update DecorSelected
        selectedIndex = index;
        textChooseAdapter.selectPosition(selectedIndex);
        textEditView.setColorIndex(decorSelect.getColorIndex());
        textEditView.setShadowText(decorSelect.getShadow());
    }

    public void renderDecorText(DecorText decor, TextFont textFont) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        // Size is the decor's text size times its scale, so a pinch scale also enlarges the
        // glyphs.
        paint.setTextSize(decor.getTextSize() * decor.getScale());

        paint.setColor(decor.getColor());
        paint.setAntiAlias(true);
        // The shadow level is the blur radius, with a 2 px black offset; level 0 gives radius 0,
        // which removes the shadow layer.
        paint.setShadowLayer(decor.getShadow(), 2, 2, Color.BLACK);
        Typeface font = null;
        try {
            // Index 0 uses the default typeface, an index below the number of entries in the
            // assets font folder loads from assets, and any higher index loads from a file; an
            // empty path or IOException leaves font null, which Typeface.create treats as the
            // default family.
            if (decor.getFontIndex() == 0) {
                font = Typeface.DEFAULT;
            } else if (decor.getFontIndex() < getAssets().list("font").length) {
                AssetManager am = getAssets();
                if (am != null && !TextUtils.isEmpty(textFont.getPath())) {
                    font = Typeface.createFromAsset(am, textFont.getPath());
                }
            } else {
                if (!TextUtils.isEmpty(textFont.getPath())) {
                    font = Typeface.createFromFile(textFont.getPath());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Style 0 is normal, 1 bold, 2 italic, 3 bold italic, 4 normal with underline, and any
        // other value normal with strike-through.
        int fontTypeface = Typeface.BOLD_ITALIC;
        if (decor.getStyle() == 0) {
            fontTypeface = Typeface.NORMAL;
        } else {
            if (decor.getStyle() == 1) {
                fontTypeface = Typeface.BOLD;
            } else {
                if (decor.getStyle() == 2) {
                    fontTypeface = Typeface.ITALIC;
                } else {
                    if (decor.getStyle() == 3) {
                        fontTypeface = Typeface.BOLD_ITALIC;
                    } else {
                        if (decor.getStyle() == 4) {
                            paint.setUnderlineText(true);
                        } else {
                            paint.setStrikeThruText(true);
                        }
                        fontTypeface = Typeface.NORMAL;
                    }
                }
            }
        }

        paint.setTypeface(Typeface.create(font, fontTypeface));


        Rect rect = new Rect();
        paint.getTextBounds(decor.getText(), 0, decor.getText().length(), rect);
        // Padding scales with the decor; at scale 1.5, bounds of 200 × 40 give a 320 × 100 bitmap.
        textBitmap = Bitmap.createBitmap(rect.width() + (int) (80 * decor.getScale()), rect.height() + (int) (40 * decor.getScale()), Bitmap.Config.ARGB_8888);
        int textX = 0;
        Canvas canvas = new Canvas(textBitmap);
        // Align 0 centres the text in the padding, 1 draws it at the left edge, and any other
        // value pushes it to the right edge.
        if (decor.getAlign() == 0) {
            textX = (int) (40 * decor.getScale());
        } else if (decor.getAlign() == 1) {
            textX = 0;
        } else {
            textX = (int) (80 * decor.getScale());
        }

        // The baseline sits 20 px times the scale above the bottom, matching the scaled bottom
        // padding.
        canvas.drawText(decor.getText(), textX, canvas.getHeight() - 20 * decor.getScale(), paint);
        // The decor takes the new bitmap and its size, so its on-screen bounds follow the
        // re-rendered text.
        decor.setBitmap(textBitmap);
        decor.setWidth(textBitmap.getWidth());
        decor.setHeight(textBitmap.getHeight());
    }

    //refresh video playback
    public final void selectDecorPreview(DecorText decor) {
        // Moves playFrame to the text's start, then posts the preview refresh so it runs after the
        // current pass.
        syncPlayFrameTo(decor);
        previewView.post(this::refreshPreview);
    }


    @Override
    public void onTrimChanged(int currentFrame, int durationFrames) {
        flushVideoMaker();
        // Seeks the preview to playFrame, which seekToTime has already moved to the selected
        // text's start.
        previewView.seekPreview(playFrame);
    }

    @Override
    public void onDecorRemoved(int index) {
        // decorTexts is kept index-aligned with the draw view by removing the same position from
        // it.
        drawView.clearSelection();
        timeLineView.setVisibility(View.INVISIBLE);
        decorTexts.remove(index);
        textChooseAdapter.refresh();

        // When the last text is gone the layout returns to its empty state, showing only the add
        // button.
        if (drawView.getDecor().size() == 0) {
            textEditView.clearText();
            textChooseLayout.setVisibility(View.VISIBLE);
            addTextLayout.setVisibility(View.VISIBLE);
            textEditView.tabStrip.setVisibility(View.GONE);
            timeLineView.setVisibility(View.GONE);
            rlChooseText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onOpenFonts() {
        openFontsManager();
    }

    @Override
    public void onSelectedItemChanged(int previousIndex, int currentIndex) {
        // Three cases: none to one loads that text's range into the timeline; one to none saves
        // the timeline range into the previous text and hides the editor; one to another saves
        // into the previous and loads the next.
        if (videoMaker.getDecors() == null) {
            return;
        }

        if (previousIndex == -1 || currentIndex == -1) {
            if (previousIndex == -1) {
                setTimeLineShown(true);
                timeLineView.setDuration(durationFrames / VideoMaker.FPS);
                DecorText selectedDecor = (DecorText) drawView.getDecor().get(currentIndex);
                timeLineView.setTimeRange((int) selectedDecor.getStartTime(), (int) (selectedDecor.getEndTime() == 0 ? timeLineView.getTimeEnd() : selectedDecor.getEndTime()));
                textEditView.setShadowText(selectedDecor.getShadow());
                textEditView.setColorIndex(selectedDecor.getColorIndex());
                syncPlayFrameTo(selectedDecor);
            } else {
                deselectAllDecors();
                setTimeLineShown(false);
                DecorText selectedDecor = (DecorText) drawView.getDecor().get(previousIndex);
                selectedDecor.setTimeRange(timeLineView.getTimeStart(), timeLineView.getTimeEnd());
                textEditView.setShadowText(selectedDecor.getShadow());
                textEditView.hideEditor();
            }
        } else {
            setTimeLineShown(true);
            DecorText currentDecor = (DecorText) drawView.getDecor().get(previousIndex);
            currentDecor.setTimeRange(timeLineView.getTimeStart(), timeLineView.getTimeEnd());
            timeLineView.setDuration(durationFrames / VideoMaker.FPS);
            DecorText selectedDecor = (DecorText) drawView.getDecor().get(currentIndex);
            timeLineView.setTimeRange((int) selectedDecor.getStartTime(), (int) (selectedDecor.getEndTime() == 0 ? timeLineView.getTimeEnd() : selectedDecor.getEndTime()));
            textEditView.setShadowText(selectedDecor.getShadow());
            textEditView.setColorIndex(selectedDecor.getColorIndex());
            syncPlayFrameTo(selectedDecor);
        }

        // selectedIndex may become -1 here; the chooser highlight is only moved for a real index.
        selectedIndex = currentIndex;
        if (selectedIndex != -1) {
            textChooseAdapter.selectPosition(selectedIndex);
        }
        chooseLayoutManager.scrollToPosition(selectedIndex);
    }

    public final void syncPlayFrameTo(DecorText decorText) {
        // Seconds times FPS, truncated; with FPS 30 a start of 4.5 s gives frame 135.
        playFrame = (int) (decorText.getStartTime() * VideoMaker.FPS);
        updateTimeDisplay();
    }

    public final void updateTimeDisplay() {
        // Skipped when the total is 0 to avoid dividing by zero; with 900 frames, frame 135 sets
        // progress to 135 × 100 / 900 = 15.
        if (durationFrames != 0) {
            mSeekBar.setProgress(playFrame * 100 / durationFrames);
        }
        mTvTimeControl.setText(TimeFormatter.formatTime(playFrame / VideoMaker.FPS));
    }

    @Override
    public void onTimeEndChanged(float seekTime) {
        seekToTime(seekTime);
    }

    public final void seekToTime(float seekTime) {
        // The timeline range is copied into the selected text and the preview frame moved to its
        // start.
        if (hasValidSelection()) {
            DecorText decorText = (DecorText) drawView.getDecor().get(selectedIndex);
            decorText.setStartTime(timeLineView.getTimeStart());
            decorText.setEndTime(timeLineView.getTimeEnd());
            syncPlayFrameTo(decorText);
        }

        // startFrame is in frames, so the start second is multiplied by FPS.
        startFrame = timeLineView.getTimeStart() * VideoMaker.FPS;
        flushVideoMaker();
        // The cast applies to seekTime before the multiplication, so 3.7 s seeks to 3000 ms.
        mediaPlayer.seekTo((int) seekTime * 1000);
    }

    @Override
    public void onTouchUp() {
    }

    @Override
    public void onItemLongPress(int position) {
    }

    @Override
    public void onTouchDown() {
    }

    @Override
    public void onEditRequested(int index) {
        // Editing only opens while the text panel is on screen.
        if (textEditView.getVisibility() == View.VISIBLE) {
            showTextEditor(currentText, index);
        }
    }

    public void showTextEditor(String text, int position) {
        // Shows the inline edit box, focuses the field and asks for the soft keyboard.
        LinearLayout layoutEditText = findViewById(R.id.layout_edtText);
        layoutEditText.setVisibility(View.VISIBLE);
        EditText editText = findViewById(R.id.edtText);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        layoutEditText.setOnClickListener(new EditBoxClickListener(this, layoutEditText));
        TextView btnCancel = findViewById(R.id.btnCancel);
        TextView btnOK = findViewById(R.id.btnOK);
        editText.setText(text);
        editText.setSelectAllOnFocus(true);
        selectedDecor = (DecorText) drawView.getDecor().get(position);
        // The placeholder text opens as an empty field, and any other text opens as the decor's
        // own text, replacing the text set above.
        if (selectedDecor.getText().equals(getString(R.string.text_your_text_here))) {
            editText.setText("");
        } else {
            editText.setText(selectedDecor.getText());
        }
        btnCancel.setOnClickListener(new CancelClickListener(this, layoutEditText));
        // The confirm listener gets the field, the decor position and the box so it can apply the
        // new text to that decor.
        btnOK.setOnClickListener(new TextConfirmListener(this, editText, position, layoutEditText));
    }

    public final void setupRecyclers() {
        LinearLayoutManager colorLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        colorRecycler.setLayoutManager(colorLayoutManager);
        LinearLayoutManager grayColorLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        grayColorRecycler.setLayoutManager(grayColorLayoutManager);
    }

    public final void setupChooseAdapter() {
        // Built over decorTexts, so initVariables must have created that list; item taps come back
        // through onDecorSelected.
        textChooseAdapter = new TextChooseAdapter(this, decorTexts);
        chooseLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rcChooseText.setLayoutManager(chooseLayoutManager);
        rcChooseText.setAdapter(textChooseAdapter);
        textChooseAdapter.setListener(this);
    }

    public final void cloneDecorsToTemp(List<DecorText> decors) {
        Logger.log("TextActivity1", "initTempDecorData");
        tempDecors = new ArrayList<>();
        for (DecorText decorText : decors) {
            // Each item is cloned so the snapshot is kept apart from the decor objects being
            // edited.
            tempDecors.add(decorText.clone());
        }
    }

    public final void showNoFocusMessage() {
        ToastUtils.show(R.string.text_no_focus);
    }

    @Override
    public void onBackPressed() {
        // Unsaved edits are rolled back to the entry snapshot before the activity closes.
        discardChanges();
        super.onBackPressed();
    }

    public final void discardChanges() {
        // Stops any preview, then replaces the decors in the draw view and the VideoMaker with the
        // clones taken on entry.
        videoMaker.stopPreview(false, true, true, true);
        drawView.getDecor().clear();
        videoMaker.getDecors().clear();
        drawView.addDecors(tempDecors);
        videoMaker.addDecors(tempDecors);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the code used in openFontsManager; fonts added there become choosable after this
        // refresh.
        if (requestCode == 128) {
            textEditView.refreshFonts();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // While dragging, playback stops and the editing layer and selection are cleared so the
        // seek bar owns the preview.
        flushVideoMaker();
        pausePlayback();
        setTimelineVisible(false);
        deselectDecor();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        flushVideoMaker();
        // After a drag, playback resumes and the current texts are copied into the VideoMaker.
        resumePlayback();
        syncDecorsToVideoMaker();
        deselectDecor();

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.seek_bar_sticker) {
            // Progress is a percentage of the total; 50 of 900 frames gives frame 450.
            playFrame = (progress * durationFrames) / 100;
            // Past the loop end the player wraps back to the range start.
            if (mediaPlayer.getCurrentPosition() >= endSecond * 1000) {
                mediaPlayer.seekTo(startSecond * 1000);
            } else if (isPlaying && !mediaPlayer.isPlaying()) {
                // The frame becomes milliseconds, wrapped to the range length and offset by its
                // start; with FPS 30, frame 450 and range 5..15 s, 15000 % 10000 = 5000, plus 5000
                // gives 10000 ms.
                mediaPlayer.seekTo((int) (playFrame * 1f / VideoMaker.FPS * 1000 % ((endSecond - startSecond) * 1000) + startSecond * 1000));
                mediaPlayer.start();
            }
            // Only user drags update the label and seek; progress set by updateTimeDisplay skips
            // both.
            if (fromUser) {
                mTvTimeControl.setText(TimeFormatter.formatTime(playFrame / VideoMaker.FPS));
                mediaPlayer.seekTo((int) (playFrame * 1f / VideoMaker.FPS * 1000 % ((endSecond - startSecond) * 1000) + startSecond * 1000));
            }
        }

    }

    public final void showInterstitial(AdCallback listener) {
        // When an interstitial is ready, a loading dialog shows for 800 ms first; otherwise
        // showInterstitial is called at once with the same listener.
        if (AdManager.getInstance().isInterstitialReady()) {
            AlertDialog progressDialog = DialogHelper.showLoading(this);
            MainThreadPoster.getInstance().postDelayed(() -> {
                DialogHelper.dismiss(this, progressDialog);
                AdManager.getInstance().showInterstitial(listener);
            }, 800);
        } else {
            AdManager.getInstance().showInterstitial(listener);
        }
    }
}
