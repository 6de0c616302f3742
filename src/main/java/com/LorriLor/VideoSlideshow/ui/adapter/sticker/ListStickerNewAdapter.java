/*
 * Lists sticker packs, loading each pack's back thumbnail with Glide and reporting taps on a row
 * to a listener. onBindViewHolder binds the item and installs a fresh click listener on the whole
 * row every time. The listener reads the holder's position when tapped, not the bound one. The
 * holder is static and carries its own Activity, which bind checks before starting a Glide load.
 */
package com.LorriLor.VideoSlideshow.ui.adapter.sticker;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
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

import app.video.slideshow.util.ViewSizer;

import java.util.List;

import editor.slideshow.app.ui.adapter.HomeMenuListener;

public class ListStickerNewAdapter extends BaseRecyclerAdapter<ListSticker, ListStickerNewAdapter.ListStickerNewHolder> {

    public HomeMenuListener listener;

    public ListStickerNewAdapter(Activity activity, List<ListSticker> stickers) {
        super(activity, stickers);
    }

    @Override
    public void onBindViewHolder(@NonNull ListStickerNewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        holder.bind(items.get(position));
        // A tap on a pack opens its download dialog on Home.
        holder.itemView.setOnClickListener(v -> {
            // Skips taps with no listener set, or on a row whose holder has lost its position,
            // where getAdapterPosition returns a negative value.
            if (listener != null && holder.getAdapterPosition() >= 0) {
                listener.onStickerItemClicked(holder.getAdapterPosition());
            }
        });
    }

    public void setListener(HomeMenuListener listener) {
        this.listener = listener;
    }

    @Override
    @NonNull
    public ListStickerNewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_sticker_main, parent, false);
        return new ListStickerNewHolder(v, activity);
    }

    /**
     * Being static, it cannot reach the adapter's fields, so the activity from onCreateViewHolder
     * is stored here for bind to use.
     */
    public static class ListStickerNewHolder extends BaseViewHolder<ListSticker> {

        public ImageView imgSticker;
        public Activity activity;

        public ListStickerNewHolder(View itemView, Activity activity) {
            super(itemView);
            this.activity = activity;
            ViewSizer.resize(imgSticker, 240, 170);
        }

        public void bind(ListSticker listSticker) {
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.drawable.icon_no_thumb_sticker_popup_sticker)
                    .error(R.drawable.icon_no_thumb_sticker_popup_sticker)
                    .fallback(R.drawable.icon_no_thumb_sticker_popup_sticker);
            // A null item returns before any load, so the row keeps whatever image it last showed.
            if (listSticker == null) {
                return;
            }
            // Glide.with throws for a destroyed activity, so the load is skipped when the activity
            // is null or finishing, or, on API 17 and later, destroyed. isDestroyed exists only
            // from API 17.
            if (activity == null || activity.isFinishing() || (AppUtils.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                return;
            }

            // getThumbBack is loaded as given, with no server prefix added here.
            String pathThumb = listSticker.getThumbBack();
            Glide
                    .with(activity)
                    .load(pathThumb)
                    .apply(options)
                    .transition(GenericTransitionOptions.with(R.anim.anim_fade_in))
                    .into(imgSticker);
        }
    }

}
