/*
 * Displays a growing list of thumbnail bitmaps in a RecyclerView, one ImageView per bitmap.
 * Bitmaps are appended through addBitmap, and each bind sets the image and forces the view's width
 * to thumbWidth. The item count is simply the list size.
 */
package app.thumb;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makemyvideo.videoshowsliding.editvideo.R;

import app.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoThumbAdapter extends RecyclerView.Adapter {
    public Context context;
    public LayoutInflater inflater;
    public List<Bitmap> bitmaps = new ArrayList<>();
    public int thumbWidth;

    public VideoThumbAdapter(Context context, int thumbWidth) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.thumbWidth = thumbWidth;
    }

    /**
     * notifyDataSetChanged rebinds every visible item on each append, not just the new one.
     */
    public void addBitmap(Bitmap bitmap) {
        bitmaps.add(bitmap);
        LogUtil.log("bitmap", "" + bitmaps.size());
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ThumbViewHolder(inflater.inflate(R.layout.video_thumb_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ThumbViewHolder.
        ThumbViewHolder thumbViewHolder = (ThumbViewHolder) holder;

        thumbViewHolder.thumbView.setImageBitmap(bitmaps.get(position));

        // The thumbnail's parent in video_thumb_item_layout must be a LinearLayout, or this cast
        // throws ClassCastException. Only the width is changed; the height stays as the layout
        // sets it.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) thumbViewHolder.thumbView.getLayoutParams();
        layoutParams.width = thumbWidth;
        thumbViewHolder.thumbView.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }


    private final class ThumbViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbView;

        public ThumbViewHolder(View view) {
            super(view);
            thumbView = view.findViewById(R.id.thumb_item_tile_view);
        }
    }
}
