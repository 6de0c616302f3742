/*
 * Shows each picked photo as a centre-cropped Glide thumbnail loaded from its file path, and
 * reports taps on a row's remove button to the listener by adapter position. The adapter itself
 * neither changes photos nor notifies about changes, so whoever handles the removal must do both.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.model.LocalImage;
import com.bumptech.glide.Glide;
import com.makemyvideo.videoshowsliding.editvideo.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The strip of picked photos; each has a button that takes it out again.
 */
public class ChosenPhotoAdapter extends RecyclerView.Adapter<ChosenPhotoAdapter.ChosenHolder> {
    public final Context context;
    /**
     * Kept by reference and not copied, so changes the caller makes appear once the adapter is
     * notified; the row count is its size.
     */
    public final ArrayList<LocalImage> photos;
    public ChosenSelectListener listener;

    public ChosenPhotoAdapter(Context context, ArrayList<LocalImage> photos) {
        this.context = context;
        this.photos = photos;
    }

    public void setListener(ChosenSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ChosenHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_photo_choose, parent, false);
        return new ChosenHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChosenHolder holder, int position) {
        Glide.with(context).load(new File(photos.get(position).getPath())).centerCrop().into(holder.image);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public class ChosenHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final ImageView remove;

        public ChosenHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgChoose);
            remove = itemView.findViewById(R.id.imgRemove);
            // Set once per holder, so rebinding a recycled row never adds another click listener.
            remove.setOnClickListener(v -> {
                // The position is read at tap time rather than bind time, so it still matches the
                // row after earlier photos were removed. NO_POSITION or a missing listener makes
                // the tap do nothing.
                int position = getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) listener.onChosenPhotoRemoved(position);
            });
        }
    }

    public interface ChosenSelectListener {
        void onChosenPhotoRemoved(int position);
    }
}
