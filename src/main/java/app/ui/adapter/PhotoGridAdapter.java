/*
 * Shows a list of LocalImage entries as a RecyclerView grid. Each cell inflates item_photo_grid,
 * and Glide loads the file at the entry's path, center-cropped, into the cell's image. A tap
 * reports the cell's current adapter position to the PhotoSelectListener given through
 * setListener. The list is kept by reference, so changes to it show only after the owner calls the
 * adapter's notify methods.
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
import java.util.List;

/**
 * The photos of one folder in a grid; a tap picks the photo.
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoHolder> {
    public final Context context;
    public final List<LocalImage> photos;
    /**
     * May stay null, and taps are then ignored. The click lambda reads this field at tap time, so
     * a listener set later also applies to cells already created.
     */
    public PhotoSelectListener listener;

    public PhotoGridAdapter(Context context, List<LocalImage> photos) {
        this.context = context;
        this.photos = photos;
    }

    public void setListener(PhotoSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_photo_grid, parent, false);
        return new PhotoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
        // Loading through Glide with this adapter's context ties the request to that context's
        // lifecycle. into() on a recycled cell replaces the request it made for its earlier item.
        Glide.with(context).load(new File(photos.get(position).getPath())).centerCrop().into(holder.image);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public class PhotoHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public PhotoHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgPhotoGrid);
            itemView.setOnClickListener(v -> {
                // The position is read at tap time, not captured at bind, so it is still correct
                // after items move. NO_POSITION (-1) comes back while the holder is being removed
                // or a data change is not yet laid out, and such a tap is dropped.
                int position = getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) listener.onPhotoSelected(position);
            });
        }
    }

    public interface PhotoSelectListener {
        void onPhotoSelected(int position);
    }
}
