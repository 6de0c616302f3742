/*
 * Supplies grid cells for one sticker set, one cell per image, and every cell is backed by the
 * same ListSticker. getView reuses convertView through a tagged holder and then picks an image
 * source. Asset sets load from app assets on a path built from the type and folder. Other sets
 * load from the local sticker folder once every file is present, and from server thumbnails until
 * then. Every path numbers images from 1, so position 0 maps to image_1.png.
 */
package app.ui.color.sticker;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.config.AppConfig;
import common.util.AppUtils;

import com.privoza.networklibs.core.model.ListSticker;
import com.makemyvideo.videoshowsliding.editvideo.R;
import com.privoza.networklibs.core.network.RestClient;

import java.io.File;
import java.util.Locale;

public class StickerAdapter extends BaseAdapter {
    public Activity activity;
    public LayoutInflater inflater;
    public ListSticker sticker = null;
    /**
     * Read from the set once in the constructor; getCount returns this stored value.
     */
    public int count = 0;
    public String folder;

    public StickerAdapter(Activity activity, ListSticker sticker) {
        this.activity = activity;
        this.sticker = sticker;
        this.inflater = LayoutInflater.from(activity);
        this.count = this.sticker.getTotalImage();
        this.folder = this.sticker.getFolder();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public ListSticker getItem(int i) {
        // Each position returns the whole set, because cells are told apart only by their index.
        return sticker;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new view is inflated, sized and tagged; a recycled view already carries its
        // holder.
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.item_sticker_photo, parent, false);
            StickerViewHolder holder = new StickerViewHolder();
            holder.imageView = convertView.findViewById(R.id.image_sticker);
            setupImageSize(holder.imageView);
            convertView.setTag(holder);
        }
        StickerViewHolder holder = (StickerViewHolder) convertView.getTag();
        if (sticker.isAssetFile()) {
            // An asset set with an empty type loads nothing, and the image view is left as it was.
            if (!TextUtils.isEmpty(sticker.getTypeSticker())) {
                // ARTWORK sets use their own asset subfolder and file prefix: folder "x" at
                // position 2 gives .../ARTWORKS/x/artwork_3.png.
                String urlFormat = sticker.getTypeSticker().equals("ARTWORK") ?
                        "file:///android_asset/stickers/ARTWORKS/%s/artwork_%d.png" :
                        "file:///android_asset/stickers/%s/image_%d.png";
                String imgPath = String.format(Locale.getDefault(), urlFormat, folder, position + 1);
                AppUtils.loadImage(activity, holder.imageView, imgPath);
            }
        } else {
            String typeSticker = sticker.getTypeSticker();
            // Use the downloaded images once the whole set is on disk, otherwise the remote thumbnails
            if (isFolderComplete(getFolderPath(sticker), sticker.getTotalImage())) {
                String imgPath = getLocalImagePath(sticker, position);
                AppUtils.loadImage(activity, holder.imageView, imgPath);
            } else {
                // As with assets, an empty type loads nothing here.
                if (!TextUtils.isEmpty(typeSticker)) {
                    String imgPath = getRemoteImageUrl(sticker, position);
                    AppUtils.loadImage(activity, holder.imageView, imgPath);
                }
            }
        }
        return convertView;
    }

    /**
     * Pads by 4 dp and makes the cell a fifth of the screen width minus four paddings. Example: at
     * 8 px padding on a 1080 px wide screen, the height is 216 - 32 = 184. The layout params exist
     * because inflate was given the parent.
     */
    public final void setupImageSize(ImageView imageView) {
        int padding = (int) AppUtils.dpToPx(4.0F, activity);
        imageView.setPadding(padding, padding, padding, padding);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = AppUtils.getDisplayMetrics().widthPixels / 5 - (padding * 4);
    }

    /**
     * True only when the folder lists exactly totalImageCount entries. A missing or unreadable
     * folder makes listFiles return null, which gives false, and an extra or missing file also
     * gives false.
     */
    public final boolean isFolderComplete(String folderPath, int totalImageCount) {
        File folder = new File(folderPath);
        if (folder.listFiles() == null) {
            return false;
        } else if (folder.exists() && folder.listFiles().length == totalImageCount) {
            return true;
        }
        return false;
    }

    public final String getFolderPath(ListSticker sticker) {
        return AppConfig.stickerFolder + "/" + sticker.getFolder();
    }

    public final String getLocalImagePath(ListSticker sticker, int position) {
        // Uses the same image_N.png naming as the remote thumbnail URL below.
        return getFolderPath(sticker) + "/image_" + (position + 1) + ".png";
    }

    public final String getRemoteImageUrl(ListSticker sticker, int position) {
        return RestClient.getServerUrl() + "App/VideoEditor/Stickers/Sticker_List_Thumb" + "/" + sticker.getFolder() + "/image_" + (position + 1) + ".png";
    }

    private static class StickerViewHolder {
        public ImageView imageView;
    }
}
