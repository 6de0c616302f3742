/*
 * Shows online themes as thumbnails in a RecyclerView, each loaded by Glide from the server's
 * theme thumbnail folder. onCreateViewHolder inflates the row and passes the activity to the
 * holder, which sizes its two images and later loads the thumbnail in bind. Taps reach the
 * holder's onClick, which forwards the adapter position to the listener set through
 * setItemClickListener.
 */
package com.LorriLor.VideoSlideshow.ui.adapter;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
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
import com.privoza.networklibs.core.network.RestClient;

import app.video.slideshow.util.ViewSizer;

import java.util.List;

public class ThemeNewMenuAdapter extends BaseRecyclerAdapter<ThemeOnline, ThemeNewMenuAdapter.ThemeNewMenuHolder> {

    public OnThemeMenuClickListener itemClickListener;

    public ThemeNewMenuAdapter(Activity activity, List<ThemeOnline> themes) {
        super(activity, themes);
    }

    @Override
    public void onBindViewHolder(@NonNull ThemeNewMenuHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        holder.bind(items.get(position));

    }


    @Override
    @NonNull
    public ThemeNewMenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_category_detail, parent, false);
        // The activity becomes the Context that Glide uses for this row's loads.
        return new ThemeNewMenuHolder(v, activity);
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
            ViewSizer.resize(imgCategory, 240, 170);
            ViewSizer.resize(imgDown, 40, 40);

        }

        public void onClick(View v) {
            if (v.getId() == R.id.container) {
                // Reports the current adapter position rather than the one seen at bind time, so a
                // row that has moved since binding reports where it is now.
                itemClickListener.onItemClick(getAdapterPosition());
            }
        }

        public void bind(ThemeOnline themeOnline) {
            // One drawable covers loading, failure and a null model. DiskCacheStrategy.ALL keeps
            // both the downloaded image and its center-cropped result on disk.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.drawable.img_category_detail)
                    .error(R.drawable.img_category_detail)
                    .fallback(R.drawable.img_category_detail);
            // The URL is the server base, then a fixed theme-thumb path, then the theme's thumb
            // name. For a thumb of x.jpg, the load ends in Themes/Thumb/x.jpg.
            String thumb = RestClient.getServerUrl() + "App/VideoEditor/Themes/Thumb/" + themeOnline.getThumb();
            Glide
                    .with(context)
                    .load(thumb)
                    .apply(options)
                    .transition(GenericTransitionOptions.with(R.anim.anim_fade_in))
                    .into(imgCategory);
        }
    }

    public interface OnThemeMenuClickListener {
        void onItemClick(int position);
    }

}
