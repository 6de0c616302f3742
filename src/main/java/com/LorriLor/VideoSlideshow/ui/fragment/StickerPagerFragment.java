/*
 * Shows one sticker pack as a five-column grid and decides whether the pack can be used. Packs
 * shipped as app assets can be used at once, and so can packs whose download folder already holds
 * every image. Other packs stay under an unlock panel with item clicks switched off. Tapping a
 * usable item decodes a bitmap and hands it, with its category, to the host activity's
 * StickerSelectListener. Unlocking goes through a rewarded ad or a download dialog, and the
 * dialog's callbacks reopen the grid once the files are complete.
 */
package com.LorriLor.VideoSlideshow.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import common.util.AppUtils;
import common.utils.AdController;
import common.util.Logger;
import common.util.Preferences;
import common.utils.ToastUtils;

import com.LorriLor.VideoSlideshow.dialog.DialogDownLoadSticker;
import com.LorriLor.VideoSlideshow.dialog.DialogDownloadStickerInMenu;
import com.privoza.networklibs.core.model.Data;
import com.privoza.networklibs.core.model.ListSticker;
import com.google.gson.Gson;
import com.makemyvideo.videoshowsliding.editvideo.R;

import app.ui.color.sticker.StickerAdapter;
import app.ui.fragment.StickerPagerCallback;
import app.ui.fragment.UnlockLayoutListener;
import app.video.slideshow.model.StickerType;
import app.config.AppConfig;
import app.video.slideshow.listener.sticker.StickerSelectListener;
import app.slideshow.main.util.AnalyticsHelper;
import app.video.slideshow.utils.StickerFileUtils;
import app.tracking.event.AdType;
import mediation.ads.manager.RewardedAdManager;
import adkit.core.manager.AdManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StickerPagerFragment extends Fragment implements AdapterView.OnItemClickListener, DialogDownLoadSticker.StickerDownloadListener, DialogDownloadStickerInMenu.DownloadActionListener {
    /**
     * The pack this page shows; set by newInstance and again from the arguments in onCreate, and
     * checked for null before most uses.
     */
    public ListSticker sticker;
    public TextView tvPercentDialogSticker;
    public ProgressBar progressPercentDialogSticker;
    public TextView tvDoneDialogSticker;
    public LinearLayout lnDownloadSticker;
    public GridView mGridStickers;
    public RelativeLayout rootUnlock;
    public LinearLayout btnUnlockSticker;
    public ImageView iconUnlock;
    /**
     * Null until showDownloadDialog runs; kept so onDone can dismiss it and getDownloadDialog can
     * hand it out.
     */
    public DialogDownloadStickerInMenu downloadDialog;
    /**
     * Stays null when the host activity does not implement StickerSelectListener, and then taps
     * and download results are reported to no one.
     */
    public StickerSelectListener callback;
    public StickerAdapter stickerAdapter;
    /**
     * Cached view tree: a later onCreateView returns it as is, so binding, lock state and adapter
     * are set up only once per instance.
     */
    public View rootView;

    public StickerPagerFragment() {
    }

    /**
     * The pack is also kept in the arguments Bundle, so an instance the system re-creates through
     * the no-argument constructor gets it back in onCreate.
     */
    public static StickerPagerFragment newInstance(ListSticker sticker) {
        StickerPagerFragment fragment = new StickerPagerFragment();
        fragment.sticker = sticker;
        Bundle args = new Bundle();
        args.putParcelable("sticker", sticker);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            // Replaces the field with the pack stored by newInstance; without arguments the field
            // keeps whatever was assigned directly.
            sticker = getArguments().getParcelable("sticker");
        }
    }

    /**
     * Returns null until showDownloadDialog has created a dialog for this fragment.
     */
    public static DialogDownloadStickerInMenu getDownloadDialog(StickerPagerFragment fragment) {
        return fragment.downloadDialog;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_list_sticker, container, false);
            ButterKnife.bind(this, rootView);
            mGridStickers.setNumColumns(5);
            // Asset packs are always usable; a downloaded pack counts as usable only when its
            // folder's entry count equals getTotalImage.
            if(sticker != null && sticker.isAssetFile()) {
                setUnlockVisible(false);
                setGridClickEnabled(true);
            } else if(sticker != null && this.hasAllImages(this.getFolderPath(this.sticker), this.sticker.getTotalImage())) {
                setUnlockVisible(false);
                setGridClickEnabled(true);
            } else {
                setUnlockVisible(true);
                setGridClickEnabled(false);
                // The layout listener is added only in the locked state, and it is given this
                // fragment.
                btnUnlockSticker.getViewTreeObserver().addOnGlobalLayoutListener(new UnlockLayoutListener(this));
            }

            setupGridAdapter();
        }

        return rootView;
    }

    /**
     * Only ever unlocks: if the folder is still incomplete, the current lock state is left as it
     * is.
     */
    public void refreshUnlockState() {
        if(sticker != null && this.hasAllImages(getFolderPath(sticker), sticker.getTotalImage())) {
            setUnlockVisible(false);
            setGridClickEnabled(true);
        }

    }

    /**
     * With a null pack the grid gets no adapter, and onItemClick then finds none and does nothing.
     */
    public final void setupGridAdapter() {
        if(sticker != null) {
            stickerAdapter = new StickerAdapter(getActivity(), sticker);
            mGridStickers.setAdapter(stickerAdapter);
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(getActivity() instanceof StickerSelectListener) {
            callback = (StickerSelectListener)getActivity();
        }

    }

    public final void setUnlockVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden button and panel take no space.
        int visibility = visible?View.VISIBLE:View.GONE;
        btnUnlockSticker.setVisibility(visibility);
        rootUnlock.setVisibility(visibility);
    }

    /**
     * Locking works by removing the item listener, so taps on a locked grid never reach
     * onItemClick.
     */
    public final void setGridClickEnabled(boolean enabled) {
        if(enabled) {
            mGridStickers.setOnItemClickListener(this);
        } else {
            mGridStickers.setOnItemClickListener(null);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StickerAdapter adapter = (StickerAdapter)parent.getAdapter();
        if(adapter != null) {
            ListSticker item = adapter.getItem(position);
            if(item == null) {
                return;
            }

            String folder = item.getFolder();
            if(item.isAssetFile()) {
                String type = item.getTypeSticker();
                String filePath;
                // Asset images are numbered from 1, so position 0 in folder "cats" maps to
                // "stickers/cats/image_1.png", or to "stickers/ARTWORKS/cats/artwork_1.png" for
                // type ARTWORK.
                if(type.equals("ARTWORK")) {
                    filePath = "stickers/ARTWORKS/%s/artwork_%d.png";
                } else {
                    filePath = "stickers/%s/image_%d.png";
                }

                String imagePath = String.format(Locale.getDefault(), filePath, folder, position + 1);
                // Only type COLORFUL maps to COLOR; every other type, ARTWORK included, maps to
                // ARTWORK.
                StickerType category = type.equals("COLORFUL")?StickerType.COLOR:StickerType.ARTWORK;

                try {
                    // Without an attached context, nothing is opened and no selection is reported.
                    if(this.getContext() != null) {
                        InputStream in = getContext().getAssets().open(imagePath);
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                        // A null bitmap from an asset that cannot be decoded is dropped rather
                        // than passed on.
                        if(callback != null && bitmap != null) {
                            callback.onStickerSelected(bitmap, category);
                        }
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            } else {
                // The file path is built from the fragment's own pack folder, named as in
                // getImagePath.
                StickerType category = item.getTypeSticker().equals("COLORFUL")?StickerType.COLOR:StickerType.ARTWORK;
                if(sticker != null) {
                    String stickerPath = this.getImagePath(sticker, position);
                    if(callback != null) {
                        callback.onStickerSelected(BitmapFactory.decodeFile(stickerPath), category);
                    }
                }
            }
        }

    }

    /**
     * Starts the rewarded-ad flow in showUnlockAd.
     */
    @Override
    public void onUnlock() {
        this.showUnlockAd();
    }

    public void onUnlockSticker() {
        // When offline, only a toast and a log entry appear, and no dialog opens.
        if(!AppUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.show(R.string.message_network_not_available);
            Logger.log("StickerPagerFragment", "message_not_connect_network");
            return;
        }

        this.showDownloadDialog(this.findThumbPosition());
    }

    @Override
    public void onDone() {
        // Lock state and click handling both follow the same folder check, so a partly finished
        // download leaves the pack locked.
        this.setUnlockVisible(!this.isStickerDownloaded());
        this.setGridClickEnabled(this.isStickerDownloaded());
        stickerAdapter.notifyDataSetChanged();
        if(callback != null) {
            callback.onStickerDownloaded();
        }

        if(downloadDialog != null) {
            downloadDialog.dismissIfAttached();
        }

    }

    @Override
    public void onDownloadSuccess() {
        // Unlocks without checking the folder, unlike onDone.
        setUnlockVisible(false);
        setGridClickEnabled(true);
        if(stickerAdapter != null) {
            stickerAdapter.notifyDataSetChanged();
        }

        if(callback != null) {
            callback.onStickerDownloaded();
        }

    }

    /**
     * A failed download changes nothing, and the pack stays locked.
     */
    @Override
    public void onDownloadFailed() {
    }

    /**
     * Each downloaded pack lives in its own subfolder under AppConfig.stickerFolder;
     * isStickerDownloaded and filterNotDownloaded build the same path.
     */
    public final String getFolderPath(ListSticker item) {
        return AppConfig.stickerFolder + "/" + item.getFolder();
    }

    public final String getImagePath(ListSticker item, int position) {
        // File names are numbered from 1, so position 4 gives ".../image_5.png".
        return this.getFolderPath(item) + "/image_" + (position + 1) + ".png";
    }

    /**
     * Counts folder entries of any kind against the expected total: 20 expected with 20 entries
     * gives true, with 19 or 21 false. A missing folder, or a path that is not a directory, makes
     * listFiles return null and the result false.
     */
    public final boolean hasAllImages(String folder, int totalImage) {
        File dir = new File(folder);
        File[] files = dir.listFiles();
        if(files == null) {
            return false;
        }

        return dir.exists() && dir.listFiles().length == totalImage;
    }

    public final boolean isStickerDownloaded() {
        // Uses StickerFileUtils.isFolderComplete rather than hasAllImages and needs a non-null
        // pack.
        return StickerFileUtils.isFolderComplete(AppConfig.stickerFolder + "/" + sticker.getFolder(), sticker.getTotalImage());
    }

    // Index of this sticker pack among the packs that are not downloaded yet.
    public final int findThumbPosition() {
        ArrayList<ListSticker> list = this.filterNotDownloaded(this.getStickerList());
        int size = list.size();
        String path = sticker != null?sticker.getThumbBack():null;
        int position = 0;
        // With no thumbnail path, or no match, the result is 0; if several packs share the path,
        // the last matching index wins.
        if(!AppUtils.isEmpty(path)) {
            for(int i = 0; i < size; ++i) {
                if(path.equals(list.get(i).getThumbBack())) {
                    position = i;
                }
            }
        }

        return position;
    }

    /**
     * Keeps list order and treats a pack as downloaded by the same folder check as
     * isStickerDownloaded.
     */
    public final ArrayList<ListSticker> filterNotDownloaded(List<ListSticker> list) {
        ArrayList<ListSticker> stickerList = new ArrayList<>();
        int size = list.size();

        for(int i = 0; i < size; ++i) {
            ListSticker item = list.get(i);
            if(!StickerFileUtils.isFolderComplete(AppConfig.stickerFolder + "/" + item.getFolder(), item.getTotalImage())) {
                stickerList.add(item);
            }
        }

        return stickerList;
    }

    public final void showDownloadDialog(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putBoolean("BUNDLE_CHECK_DOWNLOAD_STICKER", true);
        // The list is rebuilt from a fresh read of the cached catalogue, filtered the same way as
        // in findThumbPosition, so the position indexes into it.
        bundle.putParcelableArrayList("BUNDLE_LIST_DOWNLOAD_STICKER", this.filterNotDownloaded(this.getStickerList()));
        downloadDialog = DialogDownloadStickerInMenu.newInstance(bundle);
        downloadDialog.setListener(this);
        // Made non-cancelable, so the user cannot simply back out of the dialog.
        downloadDialog.setCancelable(false);
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.add(downloadDialog, "downloadStickerInMenu");
        // commit schedules the transaction, so the dialog is attached later, not by the time this
        // method returns.
        transaction.commit();
    }

    public final void showUnlockAd() {
        // The event is logged before any ad work, so it is recorded even when no ad is shown.
        trackEvent(AdType.UNLOCK_STICKER_IN_EDITOR);
        // The manager is set up only when it reports that it needs it; otherwise the existing
        // setup is reused.
        if (RewardedAdManager.getInstance().needsInit()) {
            loadAd();
        }
        // The loading indicator appears before the ad is requested; StickerPagerCallback receives
        // this fragment for the result.
        AdController.getInstance().showLoading(getActivity(), getString(R.string.message_loading_ads));
        RewardedAdManager.getInstance().showAd(new StickerPagerCallback(this));
    }

    public final RewardedAdManager loadAd() {
        // Any previous setup is released first, so each call re-initializes the shared singleton
        // from scratch.
        RewardedAdManager.getInstance().release();
        
        // In test mode, fixed identifiers and a true flag are used and the ad config is not read.
        if (AdManager.getInstance().isTestMode()) {
            RewardedAdManager adController = RewardedAdManager.getInstance();
            adController.init(this.getActivity(),
                "ca-app-pub-0000000000000000/0000000000",
                "YOUR_PLACEMENT_ID",
                true
            );
            return adController;
        }
        
        // Both identifiers come from the ad configuration held by AdManager.
        String adId = AdManager.getInstance().getAdConfig().getAdmob().getUnitId();
        String placementId = AdManager.getInstance().getAdConfig().getPlacement().getPlacementId();

        Logger.log("StickerPagerFragment", "REAL ADS: " + placementId);

        RewardedAdManager adController = RewardedAdManager.getInstance();
        adController.init(this.getActivity(), adId, placementId, false);
        // Returns the same singleton; showUnlockAd ignores the return value.
        return adController;
    }

    public final void trackEvent(AdType type) {
        AnalyticsHelper.logEvent(getActivity(), type);
    }

    public final List<ListSticker> getStickerList() {
        // The catalogue JSON cached under SHARE_CACHE_STICKER_NEW is parsed with Gson on every
        // call, so findThumbPosition and showDownloadDialog each read it again.
        String dataString = Preferences.getString("SHARE_CACHE_STICKER_NEW", "");
        Data result = new Gson().fromJson(dataString, Data.class);
        return result.getListStickers();
    }
}
