/*
 * Binds a list of LocalImage photos to thumbnail rows, loading each photo by path with Glide,
 * center-cropped. The frame view is shown only on photos whose selected flag is set. A tap clears
 * every flag, sets the tapped one, redraws all rows and reports the position to the
 * ImageClickListener if one is set. The list is held by reference, so selection changes are seen
 * by the caller too.
 */
package app.editor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.model.LocalImage;
import com.bumptech.glide.Glide;
import com.makemyvideo.videoshowsliding.editvideo.R;

import java.util.ArrayList;

import slideshow.app.core.listener.ImageClickListener;

/**
 * The filter editor's photo strip: one thumbnail per photo, the selected one framed.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> {

    private final Context context;
    private final ArrayList<LocalImage> images;
    private ImageClickListener listener;

    public ImageAdapter(Context context, ArrayList<LocalImage> images) {
        this.context = context;
        this.images = images;
    }

    public void setListener(ImageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(context).inflate(R.layout.item_image_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        LocalImage image = images.get(position);
        Glide.with(context).load(image.getPath()).centerCrop().into(holder.photo);
        // INVISIBLE rather than GONE keeps the frame's space, so thumbnails do not shift when the
        // selection moves.
        holder.frame.setVisibility(image.isSelected() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final View frame;

        ImageHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.imgPhotoFilter);
            frame = itemView.findViewById(R.id.viewSelectedFilter);
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // Taps on a row that is being removed or not yet laid out are ignored.
                if (position == RecyclerView.NO_POSITION) return;
                for (LocalImage image : images) image.setSelected(false);
                images.get(position).setSelected(true);
                // A full refresh is used because the previously selected row is not tracked, and
                // any row may need its frame hidden.
                notifyDataSetChanged();
                if (listener != null) listener.onItemSelected(position);
            });
        }
    }
}
