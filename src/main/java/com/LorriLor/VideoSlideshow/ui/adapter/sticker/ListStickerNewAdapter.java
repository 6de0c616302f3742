package com.LorriLor.VideoSlideshow.ui.adapter.sticker;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import base.adapter.BaseRecyclerAdapter;
import base.adapter.BaseViewHolder;
import base.util.AppUtils;

import com.privoza.networklibs.core.model.ListSticker;
import com.makemyvideo.videoshowsliding.editvideo.R;

import app.video.slideshow.util.ViewSizer;
import e.e.a.c.b.s;
import e.e.a.e_2;
import e.e.a.g.f_2;

import java.util.List;

/**
 * Adapter for sticker packs. Each row shows the pack's back thumbnail.
 */
public class ListStickerNewAdapter extends BaseRecyclerAdapter<ListSticker, ListStickerNewAdapter.ListStickerNewHolder> {

    public ListStickerNewAdapter(Activity activity, List<ListSticker> recyclerFont) {
        super(activity, recyclerFont);
    }

    @Override
    public void b(@NonNull ListStickerNewHolder holder, final int position) {
        super.b(holder, position);
        holder.bind(recyclerFont.get(position));
    }

    @Override
    @NonNull
    public ListStickerNewHolder b(@NonNull ViewGroup parent, int viewType) {
        View v = recyclerCategory.inflate(R.layout.item_sticker_main, parent, false);
        return new ListStickerNewHolder(v, recyclerTransition);
    }

    /**
     * The holder is static, so it reaches the activity through its own field rather than through
     * the adapter.
     */
    public static class ListStickerNewHolder extends BaseViewHolder<ListSticker> {

        public ImageView imgSticker;
        public Activity activity;

        public ListStickerNewHolder(View itemView, Activity activity) {
            super(itemView);
            this.activity = activity;
            // The 240 by 170 size is set once when the holder is created.
            ViewSizer.resize(imgSticker, 240, 170);
        }

        public void bind(ListSticker listSticker) {
            // The options are built before the checks below, so they are created even when loading
            // is skipped.
            f_2 options = new f_2()
                    .a(s.a)
                    .d()
                    .d(R.drawable.icon_no_thumb_sticker_popup_sticker)
                    .b(R.drawable.icon_no_thumb_sticker_popup_sticker)
                    .a(R.drawable.icon_no_thumb_sticker_popup_sticker);
            // With a null entry no load starts, and the recycled image view keeps whatever it
            // showed before.
            if (listSticker == null) {
                return;
            }
            // Skips loading into a finishing or destroyed activity. isDestroyed is checked only on
            // SDK 17 and above.
            if (activity == null || activity.isFinishing() || (AppUtils.getSdkVersion() >= 17 && activity.isDestroyed())) {
                return;
            }

            String pathThumb = listSticker.getThumbBack();
            e_2
                    .a(activity)
                    .a(pathThumb)
                    .a(options)
                    .a(e.e.a.d_2.b(R.anim.anim_fade_in))
                    .a(imgSticker);
        }
    }

}
