/*
 * Shows the sticker images inside one pack and loads each through AppUtils.loadImage. Each URL is
 * built from the item's folder and the row's adapter position. The item supplies only the folder,
 * so which image a row shows depends on its position in the list.
 */
package com.LorriLor.VideoSlideshow.ui.adapter.sticker;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import base.adapter.BaseRecyclerAdapter;
import base.adapter.BaseViewHolder;
import common.util.AppUtils;

import com.privoza.networklibs.core.model.ListSticker;
import com.makemyvideo.videoshowsliding.editvideo.R;
import com.privoza.networklibs.core.network.RestClient;

import java.util.List;

public class ListStickerNewThumbAdapter extends BaseRecyclerAdapter<ListSticker, ListStickerNewThumbAdapter.ListStickerNewThumbHolder> {

    public ListStickerNewThumbAdapter(Activity activity, List<ListSticker> stickers) {
        super(activity, stickers);
    }

    @Override
    public void onBindViewHolder(@NonNull ListStickerNewThumbHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        holder.bind(items.get(position));
    }

    @Override
    @NonNull
    public ListStickerNewThumbHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_sticker, parent, false);
        return new ListStickerNewThumbHolder(v);
    }

    public class ListStickerNewThumbHolder extends BaseViewHolder<ListSticker> {

        public ImageView imgSticker;

        public ListStickerNewThumbHolder(View itemView) {
            super(itemView);
        }

        public void bind(ListSticker listSticker) {
            // Image names are one-based: getAdapterPosition() giving 0 loads image_1.png, and giving 4
            // loads image_5.png.
            String pathThumb = RestClient.getServerUrl() + "App/VideoEditor/Stickers/Sticker_List_Thumb/" + listSticker.getFolder()
                    + "/image_" + (getAdapterPosition() + 1) + ".png";
            // Sizes the image to 80 by 80 before the activity checks, so the size is set even when
            // the load is skipped.
            resizeView(imgSticker, 80, 80);
            // Uses the adapter's activity field, reachable because the holder is an inner class.
            // The load is skipped while the activity is null or finishing, and, from API 17 on,
            // once it is destroyed.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (AppUtils.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return;
            }
            AppUtils.loadImage(activity, imgSticker, pathThumb, R.drawable.icon_no_sticker_popup_sticker);
        }
    }
}
