/*
 * Binds a list of more-app entries to rows of item_app_feature, one row per list position, and
 * shows each entry's package name. ButterKnife binds the holder views from the row layout. The
 * adapter keeps a reference to the list it was given rather than a copy, so changes to that list
 * show after a notify call.
 */
package com.LorriLor.VideoSlideshow.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makemyvideo.videoshowsliding.editvideo.R;
import com.privoza.networklibs.core.model.MoreApp;

import java.util.List;

import butterknife.ButterKnife;

/**
 * "More apps" list rows: one promoted app each, with no action of its own.
 */
public class AppFeatureAdapter extends RecyclerView.Adapter<AppFeatureAdapter.AppFeatureHolder> {
    public final Context context;
    public final List<MoreApp> apps;

    public AppFeatureAdapter(Context context, List<MoreApp> apps) {
        this.context = context;
        this.apps = apps;
    }

    @NonNull
    @Override
    public AppFeatureHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params, while RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_app_feature, parent, false);
        return new AppFeatureHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AppFeatureHolder holder, int position) {
        // Only the name text is set here; the other holder views keep whatever the layout defines.
        holder.txtAppName.setText(apps.get(position).getPackageName());
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public static class AppFeatureHolder extends RecyclerView.ViewHolder {
        public ImageView imgAppIcon, imgDownload;
        public TextView txtAppName, txtAppDescribe, txtAppAd;
        public RelativeLayout rlItemAppFeature;

        public AppFeatureHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the holder fields from itemView once, when the holder is created.
            ButterKnife.bind(this, itemView);
        }
    }
}
