package com.LorriLor.VideoSlideshow.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import base.adapter.BaseRecyclerAdapter;
import base.adapter.BaseViewHolder;

import com.LorriLor.VideoSlideshow.model.theme_online.ThemeOnline;
import com.makemyvideo.videoshowsliding.editvideo.R;

import app.video.slideshow.util.ViewSizer;
import e.e.a.c.b.s;
import e.e.a.e_2;
import e.e.a.g.f_2;

import java.util.List;

/**
 * Adapter for online theme thumbnails. Each row loads its image from a remote Thumb folder path
 * built from the theme's thumb name.
 */
public class ThemeNewMenuAdapter extends BaseRecyclerAdapter<ThemeOnline, ThemeNewMenuAdapter.ThemeNewMenuHolder> {

    public OnThemeMenuClickListener itemClickListener;

    public ThemeNewMenuAdapter(Activity recyclerTransition, List<ThemeOnline> recyclerFont) {
        super(recyclerTransition, recyclerFont);
    }

    @Override
    public void b(@NonNull ThemeNewMenuHolder holder, final int position) {
        super.b(holder, position);
        holder.bind(recyclerFont.get(position));

    }


    @Override
    @NonNull
    public ThemeNewMenuHolder b(@NonNull ViewGroup parent, int viewType) {
        View v = recyclerCategory.inflate(R.layout.item_category_detail, parent, false);
        // The activity becomes the holder's context, which bind uses for image loading.
        return new ThemeNewMenuHolder(v, recyclerTransition);
    }


    public void setItemClickListener(OnThemeMenuClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class ThemeNewMenuHolder extends BaseViewHolder<ThemeOnline> {

        public ImageView imgCategory;
        public ImageView imgDown;
        public Context context;

        public ThemeNewMenuHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            // Fixed sizes are applied once per holder, not on every bind: 240 by 170 for the
            // thumbnail and 40 by 40 for the download icon.
            ViewSizer.resize(imgCategory, 240, 170);
            ViewSizer.resize(imgDown, 40, 40);

        }

        /**
         * Only the container view triggers the listener. itemClickListener is used without a null
         * check, so it must be set before any click.
         */
        public void onClick(View v) {
            if (v.getId() == R.id.container) {
                itemClickListener.onItemClick(o());
            }
        }

        public void bind(ThemeOnline themeOnline) {
            f_2 options = new f_2()
                    .a(s.a)
                    .d()
                    .d(R.drawable.img_category_detail)
                    .b(R.drawable.img_category_detail)
                    .a(R.drawable.img_category_detail);
            // The thumb value is appended unchanged, so it must already be a file name under the
            // Thumb folder.
            String thumb = "http://203.0.113.10/App/VideoEditor/Themes/Thumb/" + themeOnline.getThumb();
            e_2
                    .e(context)
                    .a(thumb)
                    .a(options)
                    .a(e.e.a.d_2.b(R.anim.anim_fade_in))
                    .a(imgCategory);
        }
    }

    public interface OnThemeMenuClickListener {
        void onItemClick(int position);
    }

}
