/*
 * Lists video folders in a RecyclerView with a native ad row at position 1. The adapter reports
 * one more item than there are folders and maps each list position back to a folder index,
 * shifting positions after the ad slot down by one. Folder rows show the name, the video count and
 * a thumbnail of the first video, and each bind attaches a click listener carrying the folder
 * index. The ad row asks AdManager for a native ad under a class-wide tag, and releaseAd uses that
 * tag to destroy it.
 */
package app.editor.adapter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makemyvideo.videoshowsliding.editvideo.R;

import app.ads.AdLayoutInflater;
import app.video.editor.data.FolderItem;
import app.video.slideshow.util.ViewSizer;

import common.AdSize;
import common.util.AppUtils;

import adkit.core.manager.AdManager;

import java.util.List;

public class VideoFolderAdapter extends RecyclerView.Adapter {
    /**
     * Fixed when the class loads, from the current time in milliseconds plus a fixed suffix; every
     * adapter and every AdViewHolder uses this one tag.
     */
    public static final String adTag = System.currentTimeMillis() + "123";
    public VideoFolderClickListener listener;
    public Context context;
    public List<FolderItem> folders;

    public VideoFolderAdapter(Context context, List<FolderItem> folders) {
        this.context = context;
        this.folders = folders;
    }

    public static VideoFolderClickListener getListener(VideoFolderAdapter adapter) {
        return adapter.listener;
    }

    public static Context getContext(VideoFolderAdapter adapter) {
        return adapter.context;
    }

    public static String getAdTag() {
        return adTag;
    }

    public void releaseAd() {
        AdManager.getInstance().destroyAd(adTag);
    }

    public void setListener(VideoFolderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 0 gets the ad layout; getItemViewType returns only 0 or 1.
        if (viewType == 0) {
            View root = LayoutInflater.from(context).inflate(R.layout.item_folder_video, parent, false);
            return new VideoFolderViewHolder(root);
        }
        View root = LayoutInflater.from(context).inflate(R.layout.layout_ad_advanced, parent, false);
        return new AdViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoFolderViewHolder) {
            // Items after the ad slot at position 1 are shifted by one
            if (position > 1)
                position--;
            VideoFolderViewHolder videoHolder = (VideoFolderViewHolder) holder;
            // With 3 folders there are 4 rows: positions 0, 2 and 3 bind folders 0, 1 and 2.
            videoHolder.bindFolder(folders.get(position));
            // A new listener is set on each bind because holders are recycled. It carries the
            // shifted folder index, not the list position.
            videoHolder.itemView.setOnClickListener(new VideoFolderItemClickListener(this, position));
        } else {
            ((AdViewHolder) holder).loadAd((Activity) context);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row holds the ad, and none is shown when there are no folders. With a single
        // folder the count is 2, and the ad sits below that folder.
        return folders != null && folders.size() != 0 ? folders.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 1 ? 1 : 0;
    }

    class AdViewHolder extends  RecyclerView.ViewHolder {
        /**
         * Per holder; while it is false, every bind of this holder sends a new native ad request.
         */
        public boolean adLoaded = false;
        public LinearLayout adContainer;

        public AdViewHolder(View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.layout_ad_advanced);
            // 10 dp is converted to pixels for the screen density and used as the top margin, with
            // the other margins set to zero.
            int topMargin = (int) AppUtils.dpToPx(10.0F, context);
            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) adContainer.getLayoutParams();
            params.setMargins(0, topMargin, 0, 0);
            adContainer.setLayoutParams(params);
        }

        public static boolean setAdLoaded(AdViewHolder holder, boolean adLoaded) {
            holder.adLoaded = adLoaded;
            return adLoaded;
        }

        public void loadAd(Activity activity) {
            if (!adLoaded) {
                AdManager.getInstance().loadNativeAd(
                        activity, adContainer,
                        AdLayoutInflater.inflateAdmobInstall100dp(activity),
                        AdLayoutInflater.inflateFacebookNative(activity),
                        AdSize.HEIGHT_100DP,
                        new AdViewHolderListener(this),
                        VideoFolderAdapter.getAdTag());
            }
        }
    }

    private class VideoFolderViewHolder extends  RecyclerView.ViewHolder {
        public TextView name, count;
        public ImageView thumbnail, arrow;

        public VideoFolderViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvNameFolder);
            count = itemView.findViewById(R.id.tvNumberVideo);
            thumbnail = itemView.findViewById(R.id.imgFolder);
            arrow = itemView.findViewById(R.id.imgNext);
            ViewSizer.resize(arrow, 16, 30);
        }

        public static void bind(VideoFolderViewHolder holder, FolderItem item) {
            holder.bindFolder(item);
        }

        public final void bindFolder(FolderItem item) {
            name.setText(item.getName());
            // The video count is turned into a string and formatted into the string resource.
            count.setText(context.getString(R.string.text_number_video, "" + item.getVideos().size()));
            ContentResolver resolver = context.getContentResolver();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 1 decodes the thumbnail at full size, without subsampling.
            options.inSampleSize=1;
            // Uses the first video's media id, so a folder must hold at least one video. The
            // MediaStore call returns the bitmap synchronously, on the thread that binds the row.
            Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(
                    resolver, item.getVideos().get(0).getMediaId(), MediaStore.Video.Thumbnails.MICRO_KIND, options);
            thumbnail.setImageBitmap(bitmap);
        }
    }

    public interface VideoFolderClickListener {
        void onFolderClick(int position);
    }
}
