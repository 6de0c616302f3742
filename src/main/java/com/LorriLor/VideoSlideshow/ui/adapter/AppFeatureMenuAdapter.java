/*
 * Shows more-app entries as home menu tiles labelled with their package names. A tile's position
 * is forwarded to a FeatureMenuListener, which is set after construction. The holder is an inner
 * class so it can reach the adapter's listener. onClickView reads the live adapter position, so
 * the number passed on matches the list even after items move.
 */
package com.LorriLor.VideoSlideshow.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makemyvideo.videoshowsliding.editvideo.R;
import com.privoza.networklibs.core.model.MoreApp;

import java.util.List;

import butterknife.ButterKnife;

/**
 * "More apps" tiles of the home menu; a tap is passed on with the tile's position.
 */
public class AppFeatureMenuAdapter extends RecyclerView.Adapter<AppFeatureMenuAdapter.AppFeatureHolder> {
    public final Context context;
    public final List<MoreApp> apps;
    /**
     * Optional; while it is null, taps are ignored.
     */
    public FeatureMenuListener listener;

    public AppFeatureMenuAdapter(Context context, List<MoreApp> apps) {
        this.context = context;
        this.apps = apps;
    }

    public void setListener(FeatureMenuListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public AppFeatureHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_app_feature_menu, parent, false);
        return new AppFeatureHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AppFeatureHolder holder, int position) {
        holder.txtNamApp.setText(apps.get(position).getPackageName());
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Non-static so that onClickView can read the enclosing adapter's listener.
     */
    public class AppFeatureHolder extends RecyclerView.ViewHolder {
        public ImageView imgBackground;
        public TextView txtNamApp;

        public AppFeatureHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void onClickView(View view) {
            // NO_POSITION is returned while the holder is detached or its data waits for a layout
            // pass. Such taps are dropped instead of being passed on as -1.
            int position = getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onMoreAppClicked(position);
            }
        }
    }

    public interface FeatureMenuListener {
        /**
         * The position indexes the apps list given to the constructor.
         */
        void onMoreAppClicked(int position);
    }
}
