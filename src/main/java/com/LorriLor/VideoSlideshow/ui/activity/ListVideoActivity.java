/*
 * Lists video folders and opens VideoTrimmerActivity for a single video. The video is either
 * tapped in a folder's list or recorded with the camera. Once storage access is granted,
 * loadFolders shows a loading indicator and posts a LoadFoldersTask to the main thread. The
 * folders and videos lists are shared with their adapters and changed in place before
 * notifyDataSetChanged. Each route to the trimmer passes through openVideo's ad gating, and the
 * type extra from the launching intent is passed on unchanged.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import app.config.AppConfig;
import app.video.editor.data.FolderItem;
import app.ui.listener.LoadFoldersTask;
import app.ui.listener.VideoInterstitialCallback;
import app.editor.adapter.VideoFolderAdapter;
import app.editor.adapter.VideoGridAdapter;
import app.util.CameraPermissionHelper;
import app.util.VideoInfoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import adkit.core.manager.AdManager;
import kit.ads.session.AdSessionManager;

public class ListVideoActivity extends BaseActivity implements VideoGridAdapter.VideoSelectListener, VideoFolderAdapter.VideoFolderClickListener, ActionListener {

    public String fileName;
    public ImageView imgBack, ivPhotographVideo;
    public LinearLayout layoutCallCamera;
    public List<FolderItem> folders = new ArrayList();
    public RecyclerView recyclerFolder, recyclerVideo;
    public LinearLayoutManager folderLayoutManager, videoLayoutManager;
    public VideoFolderAdapter folderAdapter;
    public VideoGridAdapter videoAdapter;
    public TextView txtFolderName;
    public String videoPath;
    public List<Video> videos = new ArrayList();
    public String videoType;
    public LinearLayout layoutBack;
    public boolean showFullAd = false;

    /**
     * Static accessors that return this activity's live folder list and adapter, not copies.
     */
    public static List getFolders(ListVideoActivity activity) {
        return activity.folders;
    }

    public static VideoFolderAdapter getFolderAdapter(ListVideoActivity activity) {
        return activity.folderAdapter;
    }

    @Override
    public void initVariables() {
        AdConfigManager.getInstance().loadAds(this);
        // This may be null if the launching intent has no type extra; openTrimmer forwards it as
        // is.
        this.videoType = getIntent().getStringExtra("type");
        this.showFullAd = getIntent().getBooleanExtra("SHOW_FULL_AD_HOUSE", false);

        this.layoutCallCamera = findViewById(R.id.ln_call_camera);
        this.imgBack = findViewById(R.id.imgBack);
        this.ivPhotographVideo = findViewById(R.id.iv_Photograph_video);
        this.txtFolderName = findViewById(R.id.tvNameFolder);
        this.layoutBack = findViewById(R.id.ln_list_video_back);
        this.recyclerFolder = findViewById(R.id.recyclerFolder);
        this.folderLayoutManager = new LinearLayoutManager(this);
        this.folderAdapter = new VideoFolderAdapter(this, this.folders);
        this.recyclerFolder.setLayoutManager(this.folderLayoutManager);
        this.recyclerFolder.setAdapter(this.folderAdapter);
        this.folderAdapter.setListener(this);
        this.recyclerVideo = findViewById(R.id.recyclerVideo);
        this.videoLayoutManager = new LinearLayoutManager(this);
        this.videoAdapter = new VideoGridAdapter(this, this.videos, 1, false);
        this.recyclerVideo.setLayoutManager(this.videoLayoutManager);
        this.recyclerVideo.setAdapter(this.videoAdapter);
        this.videoAdapter.setListener(this);
        requestStoragePermission();
        this.recyclerFolder.setVisibility(View.VISIBLE);
        this.recyclerVideo.setVisibility(View.GONE);

        resizeSquare(imgBack, 44);

        resizeSquare(ivPhotographVideo, 64);


        setClickListeners();
    }

    @Override
    public void onStoragePermissionGranted() {
        super.onStoragePermissionGranted();
        loadFolders();
    }

    @Override
    public void onVideoSelected(int position) {
        openVideo(this.videos.get(position));
    }

    public final void openCamera() {
        // The recording is saved as "Video..." plus the current milliseconds plus ".mp4" in the
        // app's private Temp folder. fileName is kept so onActivityResult can label the Video.
        File tempDir = new File(getFilesDir(), "Temp");
        AppUtils.createFolder(tempDir.getAbsolutePath());
        this.fileName = "Video..." + System.currentTimeMillis() + ".mp4";
        File videoFile = new File(tempDir, this.fileName);
        this.videoPath = videoFile.getAbsolutePath();
        AppUtils.createFolder(AppConfig.TEMP_DIR);
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // In MediaStore, an EXTRA_VIDEO_QUALITY of 1 requests high quality, and 0 requests low.
        takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        Uri videoUri = FileProvider.getUriForFile(this, SaveActivity.PROVIDER, videoFile);
        takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
        // Read and write are granted, so the camera app can fill the FileProvider URI.
        for (ResolveInfo resolveInfo : getPackageManager().queryIntentActivities(takeVideoIntent, PackageManager.MATCH_DEFAULT_ONLY)) {
            grantUriPermission(resolveInfo.activityInfo.packageName, videoUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        try {
            // Request code 202 is matched in onActivityResult. It is also the code used for the
            // camera permission request in onViewTouched.
            startActivityForResult(takeVideoIntent, 202);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            ToastUtils.show(R.string.msg_not_open_camera);
        }
    }

    public final void loadFolders() {
        // The loading indicator is shown first. LoadFoldersTask then runs later on the main
        // thread, after the current message finishes.
        showLoading();
        MainThreadPoster.getInstance().post(new LoadFoldersTask(this));
    }


    public final void setClickListeners() {
        AppUtils.setClickListener(this.layoutBack, this);
        AppUtils.setClickListener(this.layoutCallCamera, this);
    }

    @Override
    public void onFolderClick(int position) {
        this.recyclerVideo.setVisibility(View.VISIBLE);
        this.recyclerFolder.setVisibility(View.GONE);
        // Replaces the shown videos with the tapped folder's videos in place. Unlike the photo
        // screen, no ad view is toggled here.
        this.txtFolderName.setText(this.folders.get(position).getName());
        this.videos.clear();
        this.videos.addAll(this.folders.get(position).getVideos());
        this.videoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The path must be non-empty, and the duration is cut to an int.
        if (resultCode == RESULT_OK && requestCode == 202 && !AppUtils.isEmpty(this.videoPath)) {
            openVideo(new Video(this.videoPath, this.fileName, (int) VideoInfoUtils.getDuration(this.videoPath)));
        }
    }

    @Override
    public void onBackPressed() {
        // Back works on two levels. From the folder list it leaves the activity; from a folder's
        // videos it returns to the folder list and restores the title.
        if (this.recyclerFolder.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
            return;
        }
        this.recyclerFolder.setVisibility(View.VISIBLE);
        this.recyclerVideo.setVisibility(View.GONE);
        this.txtFolderName.setText(getString(R.string.text_select_video));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both adapters may hold ads, so each is released if it was created.
        if (this.folderAdapter != null) {
            this.folderAdapter.releaseAd();
        }
        if (this.videoAdapter != null) {
            this.videoAdapter.releaseAd();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length == 0) {
            return;
        }
        // Mirrors the photo screen's handling, with 202 for the camera and 102 for storage. Only
        // the first permission in the request is checked.
        if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 202 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            }
            if (requestCode == 102 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadFolders();
                return;
            }
            return;
        }
        if (requestCode == 202 && !shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            PermissionHelper.handleDenied(this, false, false);
        }
        // When a rationale can still be shown, storage permission is requested again with code
        // 102. Otherwise handleDenied is called with its last flag set to true.
        if (requestCode == 102) {
            if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PermissionHelper.handleDenied(this, false, true);
            } else {
                PermissionHelper.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 102, true, false);
            }
        }
    }

    /**
     * Static wrapper over openTrimmer for code that holds only a reference to the activity.
     */
    public static void launchTrimmer(ListVideoActivity activity, Video video) {
        activity.openTrimmer(video);
    }

    /**
     * Clearing showFullAd and resetting the ad session means the next video picked on this screen
     * goes through the normal ad checks.
     */
    public final void openTrimmer(Video video) {
        this.showFullAd=false;
        AdSessionManager.getInstance().reset();
        Intent intent = new Intent(ListVideoActivity.this, VideoTrimmerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", this.videoType);
        bundle.putParcelable("video", video);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onViewTouched(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.ln_call_camera:
                // The helper is given code 202 and openCamera as the action to run.
                // onRequestPermissionsResult also calls openCamera when code 202 is granted.
                CameraPermissionHelper.requestCameraPermission( this, 202,  this::openCamera);
                return;
            case R.id.ln_list_video_back:
                onBackPressed();
                return;
            default:
                return;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_list_video;
    }

    /**
     * When an interstitial is ready, a loading dialog stays up for 800 ms before the ad is shown.
     * Otherwise AdManager is called at once.
     */
    public final void showAd(AdCallback callback) {
        if (AdManager.getInstance().isInterstitialReady()) {
            AlertDialog dialog = DialogHelper.showLoading( this);
            MainThreadPoster.getInstance().postDelayed(()-> {
                DialogHelper.dismiss(this, dialog);
                AdManager.getInstance().showInterstitial( callback);
            }, 800);
        } else {
            AdManager.getInstance().showInterstitial(callback);
        }
    }

    public final void openVideo(Video video) {
        // Same ad gating as proceedToEditor: the interstitial shows only when shouldSkipAd is
        // false and canShowAd is true.
        if (!AppUtils.canShowAds(this) || this.showFullAd) {
            openTrimmer(video);
        } else if (AdSessionManager.getInstance().shouldSkipAd()) {
            openTrimmer(video);
        } else if (AdSessionManager.getInstance().canShowAd()) {
            // The selected video is given to VideoInterstitialCallback along with this activity,
            // instead of going straight to openTrimmer.
            showAd(new VideoInterstitialCallback(this, video));
        } else {
            openTrimmer(video);
        }
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onVideoRemoved(int position) {
    }

}
