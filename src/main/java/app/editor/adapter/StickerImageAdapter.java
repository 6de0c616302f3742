/*
 * Shows the chosen photos as a strip of ImageViews built in code, without a layout file, each
 * loaded by path with Glide and center-cropped. The photo list is held by reference.
 */
package app.editor.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.model.LocalImage;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The film strip of chosen photos under the timeline of the text and sticker screens.
 */
public class StickerImageAdapter extends RecyclerView.Adapter<StickerImageAdapter.Holder> {
    public final Context context;
    public final ArrayList<LocalImage> images;

    public StickerImageAdapter(Context context, ArrayList<LocalImage> images) {
        this.context = context;
        this.images = images;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        // Each cell's width is the parent's height, so cells are square. For example, a 120 px
        // tall strip gives 120 px wide cells. Before the parent is measured its height is 0, and
        // the cell falls back to full width.
        int size = parent.getHeight() > 0 ? parent.getHeight() : ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(new RecyclerView.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The cast holds because every holder here wraps the ImageView built in
        // onCreateViewHolder.
        Glide.with(context).load(images.get(position).getPath()).centerCrop().into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(ImageView view) {
            super(view);
        }
    }
}
