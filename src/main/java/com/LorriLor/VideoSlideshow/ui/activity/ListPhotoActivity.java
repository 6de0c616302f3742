/*
 * Lets the user pick between 3 and 60 photos and send them to VideoMakerActivity. Once storage
 * access is granted, image folders load into a vertical list. Tapping a folder swaps that list for
 * a 3-column grid of its photos and shows the native ad strip. Tapping a grid photo, or taking one
 * with the camera, appends it to a horizontal strip of chosen photos. The folders, photos and
 * chosenPhotos lists are the same instances the adapters hold, so they are changed in place and
 * then notifyDataSetChanged is called. The start button routes through ad gating before the editor
 * opens.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import nativeads.loader.NativeAdLoader;

import android.Manifest;
import android.app.Activity;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.AdSize;
import common.callback.AdCallback;
import common.listener.ActionListener;
import common.util.AppUtils;
import common.util.DialogHelper;
import common.util.MainThreadPoster;
import adkit.util.PermissionHelper;
import common.utils.ToastUtils;

import com.LorriLor.VideoSlideshow.BaseActivity;
import com.LorriLor.VideoSlideshow.model.LocalImage;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.makemyvideo.videoshowsliding.editvideo.R;

import app.ads.AdLayoutInflater;
import app.ads.AdConfigManager;
import app.config.AppConfig;
import app.video.editor.data.ImageFolderItem;
import app.util.CameraPermissionHelper;
import app.util.PhotoFolderLoader;
import app.ui.adapter.ChosenPhotoAdapter;
import app.editor.adapter.FolderAdapter;
import app.ui.adapter.PhotoGridAdapter;
import app.ui.listener.PhotoInterstitialCallback;
import app.ui.listener.PhotoNativeAdListener;
import app.ui.view.GridSpacingDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import adkit.core.manager.AdManager;
import remote.ads.config.AdPlacement;
import remote.ads.config.AdUnit;
import kit.ads.session.AdSessionManager;

public class ListPhotoActivity extends BaseActivity implements FolderAdapter.FolderSelectListener, PhotoGridAdapter.PhotoSelectListener, ChosenPhotoAdapter.ChosenSelectListener, ActionListener {

    /**
     * Computed once when the class is initialized, so every instance in the process shares it. It
     * tags the native ad load in loadNativeAd so that onDestroy can destroy that ad by the same
     * tag.
     */
    public static final String AD_TAG = System.currentTimeMillis() + "0231";
    public LinearLayout layoutAdDetail;
    public LinearLayout layoutStart;
    /**
     * Set by openCamera just before the capture intent starts. onActivityResult reads it back as
     * the path of the new LocalImage.
     */
    public String cameraImagePath;
    public ImageView imgBack;
    public ImageView ivPhotograph;
    public LinearLayoutManager chosenLayoutManager;
    public LinearLayoutManager folderLayoutManager;
    public ChosenPhotoAdapter chosenAdapter;
    public FolderAdapter folderAdapter;
    public List<ImageFolderItem> folders = new ArrayList();
    public GridLayoutManager photoLayoutManager;
    public PhotoGridAdapter photoAdapter;
    public List<LocalImage> photos = new ArrayList();
    /**
     * Kept as an ArrayList because openEditor passes it whole through putParcelableArrayList. It
     * is capped at 60 entries by onPhotoSelected and onActivityResult, and it may hold the same
     * photo more than once.
     */
    public ArrayList<LocalImage> chosenPhotos = new ArrayList();
    public RecyclerView recyclerFolder;
    public RecyclerView recyclerPhoto;
    public RecyclerView recyclerPhotoChoose;
    public LinearLayout layoutCallCamera;
    public LinearLayout layoutBack;
    public RelativeLayout layoutPlease;
    public RelativeLayout layoutSelectNumber;
    public TextView txtFolderName;
    public TextView txtNumber;
    public TextView txtStar;
    /**
     * Read from the SHOW_FULL_AD_HOUSE extra. While true, proceedToEditor skips the interstitial.
     * openEditor clears it, so later starts from this screen go through the normal ad checks.
     */
    public boolean showFullAd = false;

    /**
     * Static wrapper over setAdVisible for code that holds only a reference to the activity.
     */
    public static void updateAdVisibility(ListPhotoActivity activity, boolean isShow) {
        activity.setAdVisible(isShow);
    }

    @Override
    public void initViews() {
        this.recyclerFolder.setVisibility(View.VISIBLE);
        this.recyclerPhoto.setVisibility(View.GONE);
        this.layoutPlease.setVisibility(View.GONE);
    }

    @Override
    public void initVariables() {
        AdConfigManager.getInstance().loadAds(this);
        this.showFullAd = getIntent().getBooleanExtra("SHOW_FULL_AD_HOUSE", false);

        this.imgBack = findViewById(R.id.imgBack);
        this.ivPhotograph = findViewById(R.id.iv_Photograph);
        this.layoutCallCamera = findViewById(R.id.ln_call_camera);
        this.txtFolderName = findViewById(R.id.tvNameFolder);
        this.txtNumber = findViewById(R.id.tvNumber);
        this.layoutPlease = findViewById(R.id.rlContainerPlease);
        this.layoutSelectNumber = findViewById(R.id.rl_select_number);
        this.txtStar = findViewById(R.id.tv_star_list_photo);
        this.layoutBack = findViewById(R.id.ln_list_photo_back);
        this.recyclerFolder = findViewById(R.id.recyclerFolder);
        this.folderLayoutManager = new LinearLayoutManager(this);
        // Each adapter is built over this activity's own list, so later addAll, clear or remove
        // calls on that list followed by notifyDataSetChanged are what refresh the view.
        this.folderAdapter = new FolderAdapter(this, this.folders);
        this.recyclerFolder.setLayoutManager(this.folderLayoutManager);
        this.recyclerFolder.setAdapter(this.folderAdapter);
        this.folderAdapter.setListener(this);
        this.recyclerPhoto = findViewById(R.id.recyclerPhoto);
        // The grid uses 3 columns, and the decoration is given the same span count so its spacing
        // of 10 lines up with the columns.
        this.photoLayoutManager = new GridLayoutManager(this, 3);
        this.photoAdapter = new PhotoGridAdapter(this, this.photos);
        this.recyclerPhoto.setLayoutManager(this.photoLayoutManager);
        this.recyclerPhoto.setAdapter(this.photoAdapter);
        this.recyclerPhoto.addItemDecoration(new GridSpacingDecoration(3, 10, false));
        this.photoAdapter.setListener(this);
        this.recyclerPhotoChoose = findViewById(R.id.recyclerPhotoChoose);
        // Horizontal, not reversed, so scrolling to size minus 1 brings the newest chosen photo
        // into view.
        this.chosenLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.chosenAdapter = new ChosenPhotoAdapter(this, this.chosenPhotos);
        this.recyclerPhotoChoose.setLayoutManager(this.chosenLayoutManager);
        this.recyclerPhotoChoose.setAdapter(this.chosenAdapter);
        this.chosenAdapter.setListener(this);
        // Folders are not loaded here; loadFolders runs from onStoragePermissionGranted.
        requestStoragePermission();

        resizeSquare(imgBack, 44);
        resizeSquare(ivPhotograph, 64);


        // loadNativeAd and setClickListeners use layoutAdDetail and layoutStart, which this class
        // never assigns; ListPhotoActivity_ViewBinding sets them.
        loadNativeAd();

        setClickListeners();


    }

    @Override
    public void onStoragePermissionGranted() {
        super.onStoragePermissionGranted();
        loadFolders();
    }

    @Override
    public void onChosenPhotoRemoved(int position) {
        // An out-of-range position removes nothing, but the adapter refresh and the counter update
        // below still run.
        if (position >= 0 && position < this.chosenPhotos.size()) {
            this.chosenPhotos.remove(position);
        }
        this.chosenAdapter.notifyDataSetChanged();
        // The counter bar is hidden whenever the strip is empty and otherwise shows the current
        // size, for example "3" after three picks.
        if (this.chosenPhotos.isEmpty()) {
            this.layoutPlease.setVisibility(View.GONE);
        } else {
            this.layoutPlease.setVisibility(View.VISIBLE);
            this.txtNumber.setText(getString(R.string.text_number, this.chosenPhotos.size()));
        }
    }

    public final void openCamera() {
        // The photo goes into a Temp folder under the app's private files directory. The timestamp
        // is appended after ".jpg", for example "image.jpg123", so each capture gets a new name.
        File tempDir = new File(getFilesDir(), "Temp");
        AppUtils.createFolder(tempDir.getAbsolutePath());
        File photoFile = new File(tempDir, "image.jpg" + System.currentTimeMillis());
        this.cameraImagePath = photoFile.getAbsolutePath();
        AppUtils.createFolder(AppConfig.TEMP_DIR);
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // getUriForFile throws IllegalArgumentException if the provider with this authority is not
        // set up to serve the files-dir Temp path.
        Uri photoUri = FileProvider.getUriForFile(this, SaveActivity.PROVIDER, photoFile);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // The camera app writes into this FileProvider URI, so every matching activity gets read
        // plus write.
        for (ResolveInfo resolveInfo : getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY)) {
            grantUriPermission(resolveInfo.activityInfo.packageName, photoUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        try {
            // Request code 111 is matched in onActivityResult. The same code is also used for the
            // camera permission request in onViewTouched.
            startActivityForResult(takePictureIntent, 111);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            ToastUtils.show( R.string.msg_not_open_camera);
        }
    }

    public final void loadFolders() {
        // A null result leaves the list untouched. A non-null result is appended without clearing
        // what is already there.
        List<ImageFolderItem> folders = PhotoFolderLoader.load(this);
        if (folders != null) {
            this.folders.addAll(folders);
            this.folderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Resetting AdSessionManager before leaving starts a fresh ad session for the next screen. The
     * chosen photos travel under the BUNDLE_LIST_CHOSEN_PHOTO key.
     */
    public final void openEditor() {
        this.showFullAd=false;
        AdSessionManager.getInstance().reset();
        Intent intent = new Intent(ListPhotoActivity.this, VideoMakerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("BUNDLE_LIST_CHOSEN_PHOTO", this.chosenPhotos);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onPhotoSelected(int position) {
        // At 60 chosen photos further taps are ignored with no message. The photo is taken from
        // the currently shown folder's list by position.
        if (this.chosenPhotos.size() < 60) {
            this.chosenPhotos.add(this.photos.get(position));
            // Scrolls before notifying, so the strip targets the new last index, for example
            // position 4 after the fifth pick.
            this.chosenLayoutManager.scrollToPosition(this.chosenPhotos.size() - 1);
            this.chosenAdapter.notifyDataSetChanged();
            if (this.chosenPhotos.isEmpty()) {
                this.layoutPlease.setVisibility(View.GONE);
            } else {
                this.layoutPlease.setVisibility(View.VISIBLE);
                this.txtNumber.setText(getString(R.string.text_number, this.chosenPhotos.size()));
            }
        }
    }

    public final void proceedToEditor() {
        // Order of checks: ads not allowed, the flag set, or shouldSkipAd true all go straight on.
        // The interstitial comes first only when shouldSkipAd is false and canShowAd is true.
        if (!AppUtils.canShowAds(this) || this.showFullAd) {
            openEditor();
        } else if (AdSessionManager.getInstance().shouldSkipAd()) {
            openEditor();
        } else if (AdSessionManager.getInstance().canShowAd()) {
            // The interstitial path hands this activity to PhotoInterstitialCallback instead of
            // calling openEditor directly.
            showInterstitial(new PhotoInterstitialCallback(this));
        } else {
            openEditor();
        }
    }

    /**
     * Any missing piece stops the load with no ad shown: a null placement, a null unit, an empty
     * unit id or a view that failed to inflate. The ad is placed in layoutAdDetail at the 100dp
     * height and is registered under AD_TAG.
     */
    public final void loadNativeAd() {
        AdPlacement placement = AdManager.getInstance().getAdConfig().getPlacement();
        if (placement == null) return;
        AdUnit unit = placement.getUnit();
        if (unit == null) return;
        String adUnit = unit.getUnitId();

        UnifiedNativeAdView adView = AdLayoutInflater.inflateAdmobInstall100dp(this);
        if (!AppUtils.isEmpty(adUnit) && adView != null) {
            NativeAdLoader.getInstance().loadNativeAd(this, adUnit, AdSize.HEIGHT_100DP, this.layoutAdDetail, adView, new PhotoNativeAdListener(this), null, AD_TAG);
        }
    }

    /**
     * All three views report to this activity as ActionListener, and onViewTouched tells them
     * apart by view id.
     */
    public final void setClickListeners() {
        AppUtils.setClickListener(this.layoutBack, this);
        AppUtils.setClickListener(this.layoutCallCamera, this);
        AppUtils.setClickListener(this.layoutStart, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 111 adds a photo. A cancelled capture adds
        // nothing, even though cameraImagePath was already set.
        if (resultCode == Activity.RESULT_OK && requestCode == 111) {
            LocalImage image = new LocalImage();
            image.setPath(this.cameraImagePath);
            // The same 60-photo cap as onPhotoSelected applies, so a photo taken while the strip
            // is full is dropped.
            if (this.chosenPhotos.size() < 60) {
                this.chosenPhotos.add(image);
                this.chosenLayoutManager.scrollToPosition(this.chosenPhotos.size() - 1);
                this.chosenAdapter.notifyDataSetChanged();
                if (this.chosenPhotos.isEmpty()) {
                    this.layoutPlease.setVisibility(View.GONE);
                } else {
                    this.layoutPlease.setVisibility(View.VISIBLE);
                    this.txtNumber.setText(getString(R.string.text_number, this.chosenPhotos.size()));
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back works on two levels. From the folder list it leaves the activity. From a folder's
        // grid it returns to the folder list, hides the ad and restores the title.
        if (this.recyclerFolder.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
            return;
        }
        setAdVisible(false);
        this.recyclerFolder.setVisibility(View.VISIBLE);
        this.recyclerPhoto.setVisibility(View.GONE);
        this.txtFolderName.setText(getString(R.string.choose_photo_title));
    }


    @Override
    public void onDestroy() {
        // The ad cleanup runs before super.onDestroy. The native ad is destroyed by the same
        // AD_TAG it was loaded with.
        if (this.folderAdapter != null) {
            this.folderAdapter.releaseAd();
        }
        AdManager.getInstance().destroyAd(AD_TAG);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length == 0) {
            return;
        }
        // Only the first permission in the request is checked, using checkSelfPermission rather
        // than grantResults alone.
        if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            // This branch falls through to the 102 check, but that request code is different, so
            // at most one of the two actions runs.
            if (requestCode == 111 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            }
            if (requestCode == 102 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadFolders();
                return;
            }
            return;
        }
        // shouldShowRequestPermissionRationale is false when the user has chosen not to be asked
        // again, which is when handleDenied is called.
        if (requestCode == 111 && !shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            PermissionHelper.handleDenied(this, false, false);
        }
        if (requestCode == 102) {
            if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PermissionHelper.handleDenied(this, false, true);
            } else {
                // When a rationale can still be shown, storage permission is requested again with
                // the same code 102.
                PermissionHelper.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 102, true, false);
            }
        }
    }

    @Override
    public void onFolderSelected(int position) {
        this.recyclerPhoto.setVisibility(View.VISIBLE);
        this.recyclerFolder.setVisibility(View.GONE);
        // The folder name becomes the title, and its photo list replaces the grid's list in place.
        this.txtFolderName.setText(this.folders.get(position).getName());
        this.photos.clear();
        this.photos.addAll(this.folders.get(position).getPhotos());
        this.photoAdapter.notifyDataSetChanged();
        setAdVisible(true);
    }

    /**
     * Static wrapper over openEditor for code that holds only a reference to the activity.
     */
    public static void launchEditor(ListPhotoActivity activity) {
        activity.openEditor();
    }

    @Override
    public void onViewTouched(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.linear_button_start:
                // Fewer than 3 chosen photos, for example 2, shows the minimum-photo dialog
                // instead of continuing.
                if (this.chosenPhotos.size() < 3) {
                    showNotifyDialog(getString(R.string.dialog_text_minimum_photo));
                    return;
                } else {
                    proceedToEditor();
                    return;
                }
            case R.id.ln_call_camera:
                // The helper is given request code 111 and openCamera as the action to run;
                // onRequestPermissionsResult also calls openCamera for code 111.
                CameraPermissionHelper.requestCameraPermission(this, 111, this::openCamera);
                return;
            case R.id.ln_list_photo_back:
                // Only the back view breaks out of the switch to reach onBackPressed below; every
                // other id returns first.
                break;
            default:
                return;
        }
        onBackPressed();
    }

    public final void setAdVisible(boolean isShow) {
        this.layoutAdDetail.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * When an interstitial is ready, a loading dialog stays up for 800 ms before the ad is shown.
     * Otherwise AdManager is called at once, with no dialog.
     */
    public final void showInterstitial(AdCallback callback) {
        if (AdManager.getInstance().isInterstitialReady()) {
            AlertDialog dialog = DialogHelper.showLoading(this);
            MainThreadPoster.getInstance().postDelayed(()-> {
                DialogHelper.dismiss(this, dialog);
                AdManager.getInstance().showInterstitial(callback);
            }, 800);
        } else {
            AdManager.getInstance().showInterstitial(callback);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list_photo;
    }

}
