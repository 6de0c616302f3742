/*
 * Lets the user browse video folders, pick between two and ten videos, optionally record a new one
 * with the camera, and hand the picked list to VideoJoinActivity. initVariables binds the views
 * and wires three RecyclerViews to the shared lists folders, folderVideos and selectedVideos. The
 * code changes those lists in place and then notifies the matching adapter. A folder click fills
 * folderVideos and swaps the folder list for the video list, while a video click or a finished
 * recording goes through addVideo into selectedVideos. The start button checks the count, then
 * startJoinFlow decides whether an interstitial comes first; the paths without an ad go straight
 * to goToVideoJoin.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.callback.AdCallback;
import common.listener.ActionListener;
import common.util.AppUtils;
import common.util.DialogHelper;
import common.util.MainThreadPoster;
import adkit.util.PermissionHelper;
import common.utils.ToastUtils;

import com.LorriLor.VideoSlideshow.BaseActivity;
import com.LorriLor.VideoSlideshow.model.Video;
import com.makemyvideo.videoshowsliding.editvideo.R;

import app.ads.AdConfigManager;
import app.video.editor.data.FolderItem;
import app.ui.listener.LoadJoinFoldersTask;
import app.ui.listener.ButtonTouchListener;
import app.ui.listener.InterstitialCallback;
import app.editor.adapter.VideoFolderAdapter;
import app.editor.adapter.VideoGridAdapter;
import app.editor.adapter.VideoPhotoAdapter;
import app.util.CameraPermissionHelper;
import app.util.VideoInfoUtils;

import adkit.core.manager.AdManager;
import kit.ads.session.AdSessionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ListVideoJoinActivity extends BaseActivity implements VideoFolderAdapter.VideoFolderClickListener
        , VideoGridAdapter.VideoSelectListener, VideoPhotoAdapter.OnVideoPhotoChosenListener, ActionListener {
    public TextView folderNameText, videoCountText, startJoinText;
    public LinearLayout cameraButton, startJoinButton;
    public RelativeLayout selectNumberLayout, pleaseContainer;
    public LinearLayout backLayout;
    public RecyclerView folderRecycler, videoRecycler, photoRecycler;
    public VideoFolderAdapter folderAdapter;
    public VideoGridAdapter videoAdapter;
    public VideoPhotoAdapter photoAdapter;
    public LinearLayoutManager folderLayoutManager, videoLayoutManager, photoLayoutManager;
    /**
     * Nothing in this class adds to this list; onFolderClick reads it by position, and getFolders
     * exposes it to other code.
     */
    public List<FolderItem> folders = new ArrayList<>();
    /**
     * Holds the contents of the folder currently open; it is cleared and refilled on each folder
     * click, and onVideoSelected reads it by position.
     */
    public List<Video> folderVideos = new ArrayList<>();
    /**
     * Holds the videos picked for joining, in pick order; addVideo caps it at 10, and it is sent
     * to VideoJoinActivity as the "videos" extra.
     */
    public ArrayList<Video> selectedVideos = new ArrayList<>();
    /**
     * Comes from the SHOW_FULL_AD_HOUSE extra; while it is true, startJoinFlow skips the
     * interstitial, and goToVideoJoin clears it.
     */
    public boolean showFullAd = false;
    public ImageView backImage, takeVideoImage;
    /**
     * recordVideo sets these before the camera starts and onActivityResult reads them back, so
     * they always describe the most recent recording request.
     */
    public String videoPath, tempVideoName;

    @Override public int getLayoutId() {
        return R.layout.activity_list_video_join;
    }

    /**
     * Uses views bound in initVariables, so it has to run after it; the screen starts on the
     * folder list, with the video list and the selection bar hidden.
     */
    @Override
    public void initViews() {
        setupStartButtonTouch();
        folderRecycler.setVisibility(View.VISIBLE);
        videoRecycler.setVisibility(View.GONE);
        pleaseContainer.setVisibility(View.GONE);
    }

    @Override
    public void initVariables() {
        AdConfigManager.getInstance().loadAds(this);
        showFullAd = getIntent().getBooleanExtra("SHOW_FULL_AD_HOUSE", false);
        // Views
        backImage = findViewById(R.id.imgBack);
        cameraButton = findViewById(R.id.ln_call_camera);
        takeVideoImage = findViewById(R.id.iv_take_video);
        folderNameText = findViewById(R.id.tvNameFolder);
        videoCountText = findViewById(R.id.tv_number_video_join);
        startJoinText = findViewById(R.id.tv_start_list_video_join);
        startJoinButton = findViewById(R.id.linear_button_start_join);
        pleaseContainer = findViewById(R.id.rlContainerPlease);
        selectNumberLayout = findViewById(R.id.rl_select_number_video_join);
        backLayout = findViewById(R.id.ln_list_video_join_back);
        // Folder RecyclerView
        folderRecycler = findViewById(R.id.recyclerFolder);
        folderLayoutManager = new LinearLayoutManager(this);
        folderAdapter = new VideoFolderAdapter(this, folders);
        folderRecycler.setLayoutManager(folderLayoutManager);
        folderRecycler.setAdapter(folderAdapter);
        folderAdapter.setListener(this);
        // Video RecyclerView
        videoRecycler = findViewById(R.id.recyclerVideo);
        videoLayoutManager = new LinearLayoutManager(this);
        videoAdapter = new VideoGridAdapter(this, folderVideos, 2, false);
        videoRecycler.setLayoutManager(videoLayoutManager);
        videoRecycler.setAdapter(videoAdapter);
        videoAdapter.setListener(this);
        // Photo RecyclerView
        photoRecycler = findViewById(R.id.recyclerPhotoChoose);
        photoLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        photoAdapter = new VideoPhotoAdapter(this, selectedVideos);
        photoRecycler.setLayoutManager(photoLayoutManager);
        photoRecycler.setAdapter(photoAdapter);
        photoAdapter.setListener(this);
        // Folder loading starts from onStoragePermissionGranted or from a granted code 102
        // permission result.
        requestStoragePermission();
        // Sizes
        resizeSquare(backImage, 44);
        resizeSquare(takeVideoImage, 64);
        setClickListeners();
    }

    /**
     * Once the storage permission is held, the loading indicator is shown and the refresh runs through
     * loadAdThenRefresh.
     */
    @Override public void onStoragePermissionGranted() {
        super.onStoragePermissionGranted();
        loadAdThenRefresh();
    }

    /**
     * Drops the chip at position, ignoring positions at or past the end, then refreshes the strip.
     * The selection bar is hidden once nothing is left; for example, removing one of three sets
     * the count text to 2.
     */
    @Override
    public void onVideoPhotoRemoved(int position) {
        if (position < selectedVideos.size()) {
            selectedVideos.remove(position);
        }
        photoAdapter.notifyDataSetChanged();

        if (selectedVideos.isEmpty()) {
            pleaseContainer.setVisibility(View.GONE);
        } else {
            pleaseContainer.setVisibility(View.VISIBLE);
            videoCountText.setText(getString(R.string.text_number_video_join, selectedVideos.size()));
        }
    }

    /**
     * Adds the clicked video of the open folder; clicking the same item again adds it again, since
     * addVideo does not check for duplicates.
     */
    @Override
    public void onVideoSelected(int position) {
        addVideo(folderVideos.get(position));
    }

    /**
     * Deselecting in the video list has no effect here; in this class, videos leave the selection
     * through onVideoPhotoRemoved.
     */
    @Override public void onVideoRemoved(int position) { }

    @SuppressLint("ClickableViewAccessibility")
    public final void setupStartButtonTouch() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_click_image);
        startJoinText.setOnTouchListener(new ButtonTouchListener(this, anim));
    }

    /**
     * These static accessors give code outside this class the folder list, the folder adapter, the
     * start text and the join navigation; getFolders returns the raw List type.
     */
    public static List getFolders(ListVideoJoinActivity activity) {
        return activity.folders;
    }

    public static VideoFolderAdapter getFolderAdapter(ListVideoJoinActivity activity) {
        return activity.folderAdapter;
    }

    /**
     * LoadJoinFoldersTask is posted to the main thread, so it runs after the current work has
     * finished.
     */
    public final void loadAdThenRefresh() {
        showLoading();
        MainThreadPoster.getInstance().post(new LoadJoinFoldersTask(this));
    }

    public static void startVideoJoinStatic(ListVideoJoinActivity activity) {
        activity.goToVideoJoin();
    }

    public static TextView getStartJoinText(ListVideoJoinActivity activity) {
        return activity.startJoinText;
    }

    /**
     * Shows an interstitial before joining only when the network is up, showFullAd is false, the
     * session does not ask to skip and the session allows an ad. In every other case the join
     * screen opens at once.
     */
    public final void startJoinFlow() {
        if (AppUtils.isNetworkAvailable(this) && !showFullAd) {
            if (AdSessionManager.getInstance().shouldSkipAd()) {
                goToVideoJoin();
            } else if (AdSessionManager.getInstance().canShowAd()) {
                showAd(new InterstitialCallback(this));
            } else {
                goToVideoJoin();
            }
        } else {
            goToVideoJoin();
        }
    }

    /**
     * Clears showFullAd and resets the ad session before leaving, then passes selectedVideos as
     * the "videos" parcelable extra.
     */
    public final void goToVideoJoin() {
        showFullAd = false;
        AdSessionManager.getInstance().reset();
        Intent intent = new Intent(this, VideoJoinActivity.class);
        intent.putParcelableArrayListExtra("videos", selectedVideos);
        startActivity(intent);
    }

    public final void setClickListeners() {
        AppUtils.setClickListener(backLayout, this);
        AppUtils.setClickListener(cameraButton, this);
        AppUtils.setClickListener(startJoinButton, this);
    }

    @Override public void onViewTouched(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.ln_list_video_join_back:
                onBackPressed();
                break;
            case R.id.ln_call_camera:
                // 202 is also the request code of the camera intent and of the camera permission
                // result; onActivityResult and onRequestPermissionsResult both check for it.
                CameraPermissionHelper.requestCameraPermission(this, 202, this::recordVideo);
                break;
            case R.id.linear_button_start_join:
                // Joining needs at least two videos; with one selected, a notice dialog is shown
                // instead.
                if (selectedVideos.size() < 2) {
                    showNotifyDialog(getString(R.string.dialog_text_join_minimum_video));
                } else {
                    startJoinFlow();
                }
                break;
        }
    }

    /**
     * When an interstitial is loaded, a loading dialog stays up for 800 ms before it is dismissed
     * and the ad is shown. Otherwise showInterstitial is called at once with the same callback.
     */
    public final void showAd(@NonNull AdCallback cb) {
        if (AdManager.getInstance().isInterstitialReady()) {
            AlertDialog loading = DialogHelper.showLoading(this);
            MainThreadPoster.getInstance().postDelayed(() -> {
                DialogHelper.dismiss(this, loading);
                AdManager.getInstance().showInterstitial(cb);
            }, 800);
        } else {
            AdManager.getInstance().showInterstitial(cb);
        }
    }

    /**
     * Appends video unless ten are already picked, in which case the call does nothing. After
     * adding, the strip scrolls to the new last item (position 2 for the third video) and the
     * count text is updated.
     */
    public final void addVideo(Video video) {
        if (selectedVideos.size() < 10) {
            selectedVideos.add(video);
            photoLayoutManager.scrollToPosition(selectedVideos.size() - 1);
            photoAdapter.notifyDataSetChanged();

            // Photo Choose
            if (selectedVideos.isEmpty()) {
                pleaseContainer.setVisibility(View.GONE);
            } else {
                pleaseContainer.setVisibility(View.VISIBLE);
                videoCountText.setText(getString(R.string.text_number, selectedVideos.size()));
            }
        }
    }

    /**
     * Swaps the folder list for the video list and copies the chosen folder's videos into
     * folderVideos, replacing the previous folder's content.
     */
    @Override public void onFolderClick(int position) {
        videoRecycler.setVisibility(View.VISIBLE);
        folderRecycler.setVisibility(View.GONE);
        folderNameText.setText(folders.get(position).getName());
        folderVideos.clear();
        folderVideos.addAll(folders.get(position).getVideos());
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * Records into a private Temp folder under getFilesDir, in a file named by the current
     * millisecond count plus .mp4, and exposes that file through FileProvider.
     */
    public final void recordVideo() {
        File tempDir = new File(getFilesDir(), "Temp");
        AppUtils.createFolder(tempDir.getAbsolutePath()); // create directory when not exist
        tempVideoName = System.currentTimeMillis() + ".mp4";
        File fileTempVideo = new File(tempDir, tempVideoName);
        videoPath = fileTempVideo.getAbsolutePath();
        Intent recordVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // 1 asks the capture app for high quality.
        recordVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        Uri outputFileUri = FileProvider.getUriForFile(this,
                SaveActivity.PROVIDER, fileTempVideo);
        recordVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(
                recordVideoIntent, PackageManager.MATCH_DEFAULT_ONLY);
        // The file is private to this app, so every activity that can handle the capture intent is
        // granted read and write access to its URI.
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, outputFileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // Without a camera app the intent cannot start; the error is caught and a toast is shown.
        try {
            startActivityForResult(recordVideoIntent, 202);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            ToastUtils.show(R.string.msg_not_open_camera);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful result of the 202 camera request is handled; the duration read from
        // the file is cast to int before the Video is built.
        if (resultCode == RESULT_OK && requestCode == 202) {
            if (!AppUtils.isEmpty(videoPath)) {
                long videoDuration = VideoInfoUtils.getDuration(videoPath);
                addVideo(new Video(videoPath, tempVideoName, (int) videoDuration));
            }
        }
    }

    /**
     * Back steps from the video list to the folder list and resets the title; only on the folder
     * list does it leave the activity.
     */
    @Override public void onBackPressed() {
        if (folderRecycler.getVisibility() == View.VISIBLE)
            super.onBackPressed();
        else {
            folderRecycler.setVisibility(View.VISIBLE);
            videoRecycler.setVisibility(View.GONE);
            folderNameText.setText(getString(R.string.text_select_video));
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // The null checks keep teardown from failing if the adapters were never created.
        if (folderAdapter != null) folderAdapter.releaseAd();
        if (videoAdapter != null) videoAdapter.releaseAd();
    }

    /**
     * Decides by the current state of the first requested permission. When it is granted, code 202
     * starts recording and code 102 reloads the folders. When it is denied and the system will no
     * longer show a rationale, a settings dialog opens; for storage, if a rationale can still be
     * shown, the permission is requested again.
     */
    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length == 0) return;
        if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 202 && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                recordVideo();
            }
            if (requestCode == 102
                    && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadAdThenRefresh();
            }
        } else {
            if (requestCode == 202) {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA))
                    PermissionHelper.showSettingsDialog(this, false, false);
            } else if (requestCode == 102) {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    PermissionHelper.showSettingsDialog(this, false, true);
                    return;
                }
                PermissionHelper.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        102, true, false);
            }
        }
    }
}
