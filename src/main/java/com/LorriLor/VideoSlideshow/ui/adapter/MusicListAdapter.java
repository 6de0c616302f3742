/*
 * Shows one text row per string in labels and reports taps by position to a listener given at
 * construction. The labels list belongs to the caller, so the caller edits it and then notifies
 * the adapter, as the music fragments do.
 */
package com.LorriLor.VideoSlideshow.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makemyvideo.videoshowsliding.editvideo.R;

import java.util.List;

/**
 * The rows of a music page: one label per track.
 */
public class MusicListAdapter extends RecyclerView.Adapter<MusicListAdapter.Holder> {
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public final Context context;
    public final List<String> labels;
    /**
     * Required: the row click calls it without a null check.
     */
    public final ItemClickListener listener;

    public MusicListAdapter(Context context, List<String> labels, ItemClickListener listener) {
        this.context = context;
        this.labels = labels;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_music, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.name.setText(labels.get(position));
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        public final TextView name;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txt_item_music_name);
            // One click listener is set per holder at creation, so rebinding a recycled holder
            // needs no new listener.
            itemView.setOnClickListener(v -> {
                // Reads getAdapterPosition at tap time instead of keeping the bound position, and
                // skips NO_POSITION taps that occur during layout changes.
                if (getAdapterPosition() != RecyclerView.NO_POSITION) listener.onItemClick(getAdapterPosition());
            });
        }
    }
}
