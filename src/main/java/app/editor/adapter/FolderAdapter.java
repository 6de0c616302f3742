/*
 * Lists image folders in a RecyclerView and shows one native ad inside the row at position 1. Each
 * bind fills a row's name, path and cover thumbnail, then updateAd decides whether that holder
 * carries the ad. The ad view is inflated once and kept in adView, and later binds move that same
 * view into whichever holder is at position 1. The adLoaded flag, changed through setAdLoaded,
 * decides whether the ad's root layout is shown. Row clicks go to FolderItemClickListener, and
 * releaseAd frees the ad by its tag.
 */
package app.editor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makemyvideo.videoshowsliding.editvideo.R;

import app.ads.AdLayoutInflater;
import app.video.editor.data.ImageFolderItem;
import app.video.slideshow.util.ViewSizer;

import common.AdSize;
import common.util.AppUtils;

import adkit.core.manager.AdManager;

import java.io.File;
import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter {
    /**
     * Fixed once when the class loads, from the current time in milliseconds plus a fixed suffix,
     * so every FolderAdapter shares one tag, and releaseAd asks AdManager to destroy whatever was
     * loaded under it.
     */
    public static final String adTag = System.currentTimeMillis() + "001";

    public List<ImageFolderItem> folders;
    public Context context;
    public FolderSelectListener listener;
    /**
     * Null until position 1 is first bound; after that the same view is reused and moved between
     * holders, never inflated again.
     */
    public LinearLayout adView = null;
    /**
     * Read only when adView is placed into a holder; while false, the holder's ad root stays
     * hidden.
     */
    public boolean adLoaded = false;

    public FolderAdapter(Context context, List<ImageFolderItem> folders) {
        this.context = context;
        this.folders = folders;
    }

    public static boolean setAdLoaded(FolderAdapter adapter, boolean adLoaded) {
        adapter.adLoaded = adLoaded;
        return adLoaded;
    }

    public static FolderSelectListener getListener(FolderAdapter adapter) {
        return adapter.listener;
    }

    public static Context getContext(FolderAdapter adapter) {
        return adapter.context;
    }

    public void releaseAd() {
        AdManager.getInstance().destroyAd(adTag);
    }

    public static LinearLayout getAdView(FolderAdapter adapter) {
        return adapter.adView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_folder, parent, false);
        return new FolderViewHolder(root);
    }

    public void setListener(FolderSelectListener listener) {
        this.listener = listener;
    }

    /**
     * A null holder returns at once with nothing changed.
     */
    public final void updateAd(int position, FolderViewHolder viewHolder) {
        if (viewHolder == null) {
            return;
        }

        // The native ad is shown in the item at position 1 only
        if (position == 1) {
            if (adView == null) {
                // Inflated with no parent so it can later be attached to any holder's container.
                adView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_ad_advanced, null);
                FolderAdLoadListener listener = new FolderAdLoadListener(this, viewHolder);
                // When ads are disabled, the view is still created, so later binds of position 1
                // attach the inflated layout without any ad being requested.
                if (AdManager.getInstance().isAdEnabled()) {
                    AdManager.getInstance().loadNativeAd((Activity) context, adView,
                            AdLayoutInflater.inflateAdmobInstall100dp((Activity) context),
                            AdLayoutInflater.inflateFacebookNative((Activity) context),
                            AdSize.HEIGHT_100DP,
                            listener, adTag);
                }
            } else {
                // A view can have only one parent. It is detached from the holder that last showed
                // it first, since addView throws IllegalStateException for a view that still has a
                // parent.
                ViewParent parent = adView.getParent();
                if (parent != null) {
                    ViewGroup viewGroup = (ViewGroup) parent;
                    viewGroup.removeView(adView);
                }
                viewHolder.adContainer.addView(adView);
                viewHolder.adContainer.setVisibility(View.VISIBLE);
                if (adLoaded) {
                    viewHolder.adRoot.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Holders are recycled, so a holder that once sat at position 1 must drop the ad and
            // hide both ad layouts when bound elsewhere. removeAllViews also detaches adView so it
            // can be added again later.
            viewHolder.adContainer.removeAllViews();
            viewHolder.adContainer.setVisibility(View.GONE);
            viewHolder.adRoot.setVisibility(View.GONE);
        }
        // An empty listener makes the container clickable, so taps on it are handled there and do
        // not reach the row's click listener.
        viewHolder.adContainer.setOnClickListener(view -> {
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FolderViewHolder folderHolder = (FolderViewHolder) holder;
        // Binds by the index from getAdapterPosition(), not by the position argument.
        int index = folderHolder.getAdapterPosition();
        folderHolder.bindFolder(folders.get(index));
        updateAd(index, folderHolder);
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty view rather than an exception.
        return folders != null ? folders.size() : 0;
    }

    class FolderViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, arrow;
        public TextView name, path;
        public LinearLayout adRoot, adContainer;

        public FolderViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvNameFolder);
            path = itemView.findViewById(R.id.tvPathFolder);
            thumbnail = itemView.findViewById(R.id.imgFolder);
            arrow = itemView.findViewById(R.id.imgNext);
            adRoot = itemView.findViewById(R.id.linear_root_ad_pick_img);
            adContainer = itemView.findViewById(R.id.linear_ad_pick_folder_img);
            ViewSizer.resize(arrow, 16, 30);
            itemView.setOnClickListener(new FolderItemClickListener(this, FolderAdapter.this));
        }

        public static LinearLayout getAdContainer(FolderViewHolder holder) {
            return holder.adContainer;
        }

        public static LinearLayout getAdRoot(FolderViewHolder holder) {
            return holder.adRoot;
        }

        public static void bind(FolderViewHolder holder, ImageFolderItem item) {
            holder.bindFolder(item);
        }

        /**
         * The thumbnail is read from the file at the item's cover path; the name and path are
         * shown as given.
         */
        public final void bindFolder(ImageFolderItem item) {
            this.name.setText(item.getName());
            this.path.setText(item.getPath());
            AppUtils.loadImage(context, this.thumbnail, new File(item.getCoverPath()), 150, 20);
        }
    }

    public interface FolderSelectListener {
        void onFolderSelected(int position);
    }
}
