package com.LorriLor.VideoSlideshow.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.AdSize2;
import common.listener.ActionListener;
import common.util.AppUtils;
import common.util.DialogHelper;
import common.util.Logger;
import common.util.MainThreadPoster;
import common.utils.ToastUtils;

import com.LorriLor.VideoSlideshow.BaseActivity;
import com.LorriLor.VideoSlideshow.dialog.DialogRenderVideo;
import com.LorriLor.VideoSlideshow.model.Video;
import com.LorriLor.VideoSlideshow.ui.view.CustomTrimView;
import com.makemyvideo.videoshowsliding.editvideo.R;

import app.ads.AdConfigManager;
import app.config.AppConfig;
import app.ui.listener.BannerAdListener2;
import app.ui.listener.PlaybackTickRunnable;
import app.ui.listener.SaveAdCallback;
import app.ui.listener.SeekProgressTask;
import app.editor.adapter.JoinVideoAdapter;
import app.slideshow.main.util.AnalyticsHelper;
import app.slideshow.editor.util.DisplayUtils;
import slideshow.app.core.util.TimeFormatter;
import slideshow.app.core.util.media.JoinExporter;
import slideshow.app.core.util.media.VideoRenderHelper;
import app.tracking.event.AdType;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import adkit.core.manager.AdManager;
import kit.ads.session.AdSessionManager;

public class VideoJoinActivity extends BaseActivity implements
        View.OnClickListener, CustomTrimView.TrimListener,
        JoinVideoAdapter.OnJoinVideoChosenListener,
        CustomTrimView.StickerTimeListener, DialogRenderVideo.CancelRenderListener,
        SeekBar.OnSeekBarChangeListener, ActionListener {

    private static final String LOG_TAG = "VideoJoinActivity";
    /**
     * Computed once when the class loads, so every instance in the process shares this id; the
     * banner is loaded and destroyed under the same value.
     */
    public static final String bannerTag = System.currentTimeMillis() + "23232";
    private static final String KEY_VIDEOS = "videos";
    private static final String KEY_TYPE = "type";
    private static final String TYPE_VIDEO = "VIDEO";

    public VideoView videoView;
    
    public Runnable progressUpdater = new SeekProgressTask(this);

    public CustomTrimView trimView;
    
    public RelativeLayout containerLayout;
    
    public SeekBar seekBarTrimmer;
    
    public ArrayList<Video> videos;

    public int currentIndex;

    public RecyclerView recyclerView;
    
    public JoinVideoAdapter thumbnailAdapter;

    public TextView tvTimeControl;
    
    public TextView tvDuration;
    
    // 每个片段的修剪区间 {开始秒, 结束秒}
    public List<int[]> trimRanges;
    
    public LinearLayout layoutAdBanner;

    public LinearLayout saveLayout;
    
    public ImageView backButton;
    
    public LinearLayout backLayout;
    
    public ImageView playButton;
    
    public ImageView saveJoinerButton;
    
    public Handler handler;

    public DialogRenderVideo renderDialog;

    public boolean isPlaying;
    public boolean isPaused;
    public boolean isRenderDone = false;
    public ActivityMessageHandler messageHandler;
    public JoinExporter joinExporter;

    /**
     * 通过弱引用持有Activity，处理拼接渲染发来的消息
     */
    private static class ActivityMessageHandler extends Handler {
        public final WeakReference<VideoJoinActivity> activityRef;

        public ActivityMessageHandler(VideoJoinActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message that arrives after the activity was collected is dropped.
            if (activityRef.get() == null) {
                return;
            }
            // arg1: 1 更新进度, 3 渲染完成并保存, 4 渲染出错
            if (msg.arg1 == 1
                    && !activityRef.get().isRenderDone) {
                activityRef.get().renderDialog.setVideoName((String) msg.obj);
                activityRef.get().renderDialog.setProgress(msg.arg2);
            }
            if (msg.arg1 == 3
                    && !activityRef.get().isRenderDone) {
                activityRef.get().dismissRenderDialog();
                activityRef.get().saveVideo(((String) msg.obj), msg.arg2);
            }
            if (msg.arg1 == 4) {
                activityRef.get().renderDialog.showRenderError();
                activityRef.get().renderDialog.setErrorVisible(true);
                activityRef.get().renderDialog.setRenderFinished(true);
            }
        }
    }

    /**
     * 供外部回调类访问Activity内部状态的静态方法
     */
    public static VideoView accessVideoView(VideoJoinActivity activity) {
        return activity.videoView;
    }

    public static Runnable accessProgressUpdater(VideoJoinActivity activity) {
        return activity.progressUpdater;
    }

    public static CustomTrimView accessTrimView(VideoJoinActivity activity) {
        return activity.trimView;
    }

    public static void accessPauseAndMarkPaused(VideoJoinActivity activity) {
        activity.pauseAndMarkPaused();
    }

    public static JoinVideoAdapter accessThumbnailAdapter(VideoJoinActivity activity) {
        return activity.thumbnailAdapter;
    }

    public static Handler accessHandler(VideoJoinActivity activity) {
        return activity.handler;
    }

    public static boolean accessIsRenderDone(VideoJoinActivity activity) {
        return activity.isRenderDone;
    }

    public static DialogRenderVideo accessRenderDialog(VideoJoinActivity activity) {
        return activity.renderDialog;
    }

    public static void accessDismissRenderDialog(VideoJoinActivity activity) {
        activity.dismissRenderDialog();
    }

    public static int accessCurrentIndex(VideoJoinActivity activity) {
        return activity.currentIndex;
    }

    /**
     * Returns the old index, then advances it: if the index is 2, this returns 2 and leaves it at
     * 3.
     */
    public static int accessCurrentIndexThenIncrement(VideoJoinActivity activity) {
        return activity.currentIndex++;
    }

    /**
     * Hands out the live list, not a copy; callers that mutate it change the stored trim ranges.
     */
    public static List accessTrimRanges(VideoJoinActivity activity) {
        return activity.trimRanges;
    }

    public static ArrayList accessVideos(VideoJoinActivity activity) {
        return activity.videos;
    }

    public static void accessPlaySegment(VideoJoinActivity activity, int index) {
        activity.playSegment(index);
    }

    public static void accessShowTimeLabels(VideoJoinActivity activity, int index) {
        activity.showTimeLabels(index);
    }

    public static void accessSaveVideo(VideoJoinActivity activity, String outputPath, int renderTime) {
        activity.saveVideo(outputPath, renderTime);
    }

    public static void accessLaunchSaveActivity(VideoJoinActivity activity, String outputPath, int renderTime) {
        activity.launchSaveActivity(outputPath, renderTime);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_join;
    }

    /**
     * 初始化修剪区间、广告和首个片段的播放
     */
    @Override
    public void initViews() {
        if (videos == null || videos.isEmpty()) {
            return;
        }
        
        // One {start, end} pair per video, in whole seconds; integer division truncates, so 12,750
        // ms gives {0, 12}. The list itself is created in initVariables.
        for (int i = 0; i < videos.size(); i++) {
            int time = videos.get(i).getDuration() / 1000;
            int[] trimRange = new int[]{0, time};
            trimRanges.add(trimRange);
        }
        
        initAds();
        loadBannerAd();
        videoView.requestFocus();
        trimView.setDuration(videos.get(0).getDuration() / 1000);
        playSegment(0);
        showTimeLabels(0);
        
        joinExporter = new JoinExporter();
        messageHandler = new ActivityMessageHandler(this);
        
        // The seek bar works in milliseconds, matching VideoView.getDuration() and the
        // seekTo(progress) call in onProgressChanged.
        videoView.setOnPreparedListener(mp -> {
            seekBarTrimmer.setMax(videoView.getDuration());
            postProgressUpdate();
        });
    }

    /**
     * 读取传入的视频列表并初始化界面控件
     */
    @Override
    public void initVariables() {
        handler = new Handler();
        videos = getIntent().getParcelableArrayListExtra(KEY_VIDEOS);
        
        // Finishes and returns before any view lookup, so nothing below runs without at least one
        // video.
        if (videos == null || videos.isEmpty()) {
            Logger.log(LOG_TAG, "mVideos == NULL");
            finish();
            ToastUtils.showToast(R.string.message_pick_video_error);
            return;
        }
        
        containerLayout = findViewById(R.id.rlContainerVideo);
        trimView = findViewById(R.id.trimView);
        videoView = findViewById(R.id.videoView);
        
        // Both sides get the same value, which keeps the preview container square.
        containerLayout.getLayoutParams().width = DisplayUtils.getScreenSize(this);
        containerLayout.getLayoutParams().height = DisplayUtils.getScreenSize(this);
        
        // 初始化RecyclerView
        recyclerView = findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        thumbnailAdapter = new JoinVideoAdapter(this, videos);
        recyclerView.setAdapter(thumbnailAdapter);
        thumbnailAdapter.setListener(this);
        
        // 初始化按钮
        saveLayout = findViewById(R.id.ln_joiner_save);
        backButton = findViewById(R.id.iv_join_back);
        backLayout = findViewById(R.id.ln_join_back);
        playButton = findViewById(R.id.imgPlay);
        saveJoinerButton = findViewById(R.id.iv_save_joiner);
        
        // 初始化其他UI元素
        playButton.setVisibility(View.INVISIBLE);
        containerLayout.setOnClickListener(this);
        trimView.setOnTrimListener(this);
        trimView.setOnSetTimeOfStickerListener(this);
        // seekBarTrimmer is not looked up here; it must already be assigned by the view binding.
        seekBarTrimmer.setOnSeekBarChangeListener(this);
        trimRanges = new ArrayList<>();
        
        resizeSquare(backButton, 64);
        resizeView720(saveJoinerButton, 20, 20);
        
        setClickListeners();
    }

    /**
     * 显示指定片段的时间标签
     */
    public final void showTimeLabels(int index) {
        tvTimeControl.setText(TimeFormatter.formatTime(0));
        tvDuration.setText(TimeFormatter.formatTime(videos.get(index).getDuration() / 1000));
    }

    /**
     * 从修剪起点开始播放指定片段
     */
    public final void playSegment(int index) {
        videoView.setVideoPath(videos.get(index).getPath());
        // Trim ranges are stored in seconds and VideoView seeks in milliseconds: a start of 3
        // becomes 3000.
        videoView.seekTo(trimRanges.get(index)[0] * 1000);
        videoView.start();
        // The tick is posted on handler, and pausing clears every callback on that handler, so
        // each start posts a fresh one.
        handler.post(createPlaybackTick());
        
        playButton.setVisibility(View.INVISIBLE);
        isPlaying = true;
        isPaused = false;
        thumbnailAdapter.selectVideo(index);
    }

    /**
     * 初始化并加载广告
     */
    public final void initAds() {
        // With key parameters missing, the ad setup is run first; the loadAds call after the
        // branch runs on both paths.
        if (AdConfigManager.getInstance().isKeyParameterMissing()) {
            Logger.info(LOG_TAG, "INIT AD WHEN EMPTY AD INFO FROM SPLASH");
            AdConfigManager.getInstance().init(this);
            AdConfigManager.getInstance().setAdInfo(null);
            AdConfigManager.getInstance().initAndPreloadNetwork(this, null);
            AdConfigManager.getInstance().loadAds(this);
        } else {
            Logger.info(LOG_TAG, "Had ad keys > Normal AD");
        }
        AdConfigManager.getInstance().loadAds(this);
    }

    /**
     * 暂停播放
     */
    public final void pausePlayback() {
        videoView.pause();
        handler.removeCallbacksAndMessages(null);
        playButton.setVisibility(View.VISIBLE);
        isPlaying = false;
    }

    /**
     * 恢复播放
     */
    public final void resumePlayback() {
        videoView.start();
        handler.post(createPlaybackTick());
        playButton.setVisibility(View.INVISIBLE);
        isPlaying = true;
        postProgressUpdate();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rlContainerVideo) {
            // After the last clip isPaused is set: the tap restarts playback from segment 0.
            if (isPaused) {
                onJoinVideoChosen(0);
                return;
            }
            if (isPlaying) {
                pausePlayback();
            } else {
                resumePlayback();
            }
        }
    }

    /**
     * 用户拖动进度条时同步视频位置
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic setProgress calls, such as those in onTrimChanged, are ignored so they do
        // not seek the video again.
        if (!fromUser) {
            return;
        }
        videoView.seekTo(progress);
        tvTimeControl.setText(TimeFormatter.formatTime(videoView.getCurrentPosition() / 1000));
    }

    /**
     * 设置保存和返回按钮的点击监听
     */
    public final void setClickListeners() {
        AppUtils.setClickListener(saveLayout, this);
        AppUtils.setClickListener(backLayout, this);
    }

    /**
     * 加载横幅广告
     */
    public final void loadBannerAd() {
        AdManager.getInstance().loadBanner(this, layoutAdBanner, 
                AdSize2.HEIGHT_ADAPTIVE_BANNER, new BannerAdListener2(this), bannerTag);
    }

    @Override
    public void onDestroy() {
        // Uses the same id that loadBannerAd registered.
        AdManager.getInstance().destroyAd(bannerTag);
        // The playback tick re-posts itself on handler; it stops with the screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Playback resumes on every restart, even if it was paused before the activity was left.
        resumePlayback();
    }

    /**
     * 停止渲染并清除待处理的渲染消息
     */
    public final void onRenderFinished() {
        // The flag is set before queued messages are removed, so messages already queued are
        // dropped and later progress or completion messages are ignored by the handler.
        isRenderDone = true;
        VideoRenderHelper.stopRendering(this);
        messageHandler.removeCallbacksAndMessages(null);
        
        if (renderDialog != null) {
            renderDialog.setProgress(0);
        }
    }

    /**
     * 暂停播放并标记为已暂停
     */
    public final void pauseAndMarkPaused() {
        videoView.pause();
        handler.removeCallbacksAndMessages(null);
        playButton.setVisibility(View.VISIBLE);
        isPlaying = false;
        isPaused = true;
    }

    public final void postProgressUpdate() {
        seekBarTrimmer.post(progressUpdater);
    }

    public Runnable createPlaybackTick() {
        return new PlaybackTickRunnable(this);
    }

    /**
     * 显示渲染进度对话框
     */
    public final void showRenderDialog() {
        // Reset for each new render so the handler handles progress and completion messages again
        // after an earlier cancel.
        isRenderDone = false;
        renderDialog = DialogRenderVideo.newInstance(new Bundle());
        renderDialog.setCancelable(false);
        renderDialog.setListener(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(renderDialog, "dialogRenderVideo");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 保存拼接结果，必要时先展示广告
     */
    public final void saveVideo(String outputPath, int renderTime) {
        // The output file is scanned before any ad or screen change, on every path.
        notifyMediaFile(outputPath);
        if (AppUtils.isStorageReady(this)) {
            // When an ad is ready, a dialog is shown for 800 ms before the ad. The ad callbacks
            // receive the path and render time they need to continue saving.
            if (AdManager.getInstance().isInterstitialReady()) {
                AlertDialog dialog = DialogHelper.showLoading(this);
                MainThreadPoster.getInstance().postDelayed(() -> {
                    DialogHelper.dismiss(this, dialog);
                    AdManager.getInstance().showInterstitial(new SaveAdCallback(this, outputPath, renderTime));
                }, 800);
            } else {
                AdManager.getInstance().showInterstitial(new SaveAdCallback(this, outputPath, renderTime));
            }
        } else {
            // If the storage check fails, no ad is shown and the save screen opens directly.
            launchSaveActivity(outputPath, renderTime);
        }
    }

    /**
     * 打开保存结果页面
     */
    public final void launchSaveActivity(String outputPath, int renderTime) {
        logEvent(AdType.VIDEO_JOINER_SAVED);
        AdSessionManager.getInstance().startSession();
        AdSessionManager.getInstance().endSession();

        Intent intent = new Intent(this, SaveActivity.class);
        Bundle bundle = new Bundle();
        // The name is the part after the last separator: "/a/b/out.mp4" gives "out.mp4".
        // renderTime is in seconds and is stored in milliseconds.
        bundle.putParcelable("video",
                new Video(
                        0,
                        outputPath,
                        outputPath.substring(outputPath.lastIndexOf(File.separator) + 1),
                        renderTime * 1000));
        bundle.putString(KEY_TYPE, TYPE_VIDEO);
        bundle.putBoolean("VIDEO_EDITOR", true);
        intent.putExtras(bundle);
        
        startActivity(intent);
        // The render dialog is dismissed only after the save screen has been started.
        dismissRenderDialog();
    }

    public final void notifyMediaFile(String outputPath) {
        AppUtils.scanFile(this, outputPath);
    }

    public final void dismissRenderDialog() {
        if (renderDialog != null) {
            renderDialog.dismissIfAttached();
        }
    }

    public final void logEvent(AdType type) {
        AnalyticsHelper.logEvent(this, type);
    }

    @Override
    public void onViewTouched(View clickedView, MotionEvent event) {
        switch (clickedView.getId()) {
            case R.id.ln_join_back:
                finish();
                break;
                
            case R.id.ln_joiner_save:
                // The preview is paused and the dialog created before export starts, because
                // progress messages write straight into renderDialog.
                pausePlayback();
                showRenderDialog();
                AppUtils.trackEvent(AppConfig.JOINER_SAVE_EVENT);
                joinExporter.export(this, videos, trimRanges, messageHandler);
                break;
                
            default:
                break;
        }
    }

    /**
     * 切换到选中的片段并恢复其修剪区间
     */
    @Override
    public void onJoinVideoChosen(int position) {
        currentIndex = position;
        // The trim view works in whole seconds; the stored range for this segment is restored
        // before playback.
        trimView.setDuration(videos.get(position).getDuration() / 1000);
        
        int[] trimRange = trimRanges.get(position);
        trimView.setRange(trimRange[0], trimRange[1]);
        
        // Clears pending ticks and marks the state as paused; playSegment then clears isPaused and
        // posts a new tick.
        pauseAndMarkPaused();
        playSegment(position);
        showTimeLabels(position);
    }

    /**
     * 修剪区间变化时跳转到发生变化的端点
     */
    @Override
    public void onTrimChanged(int newStart, int newEnd) {
        pausePlayback();
        int[] trimRange = trimRanges.get(currentIndex);
        
        // Whichever end changed is found by comparing with the stored start, so this must run
        // before the array is updated below. Stored {2, 10} and new (2, 8) seek to 8000 ms.
        if (trimRange[0] != newStart) {
            videoView.seekTo(newStart * 1000);
            seekBarTrimmer.setProgress(newStart * 1000);
            tvTimeControl.setText(TimeFormatter.formatTime(newStart));
        } else {
            videoView.seekTo(newEnd * 1000);
            seekBarTrimmer.setProgress(newEnd * 1000);
            tvTimeControl.setText(TimeFormatter.formatTime(newEnd));
        }
        
        // trimRange is the same array held in the list, so these writes already update it; set()
        // stores the same reference.
        trimRange[0] = newStart;
        trimRange[1] = newEnd;
        trimRanges.set(currentIndex, trimRange);
    }

    @Override
    public void onSeekTo(float time) {
        // Seconds as a float are converted to milliseconds with truncation: 1.25 becomes 1250.
        videoView.seekTo((int)(time * 1000));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // 空实现
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // 空实现
    }

    @Override
    public void onCancelRender() {
        dismissRenderDialog();
        joinExporter.cancel();
        onRenderFinished();
    }
}
