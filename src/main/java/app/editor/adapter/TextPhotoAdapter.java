/*
 * Shows a strip of text photo icons, five per screen width, each icon looked up by its group and
 * index. The item width is computed once in the constructor and applied to every new holder, and
 * the icon height is a fixed 32 dp. A tap only reports the position to the listener.
 */
package app.editor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.makemyvideo.videoshowsliding.editvideo.R;

import app.slideshow.editor.model.PhotoItem;
import app.slideshow.editor.util.DisplayUtils;
import app.slideshow.editor.util.ResourceHelper;
import common.util.AppUtils;

import java.util.List;

public class TextPhotoAdapter extends RecyclerView.Adapter {

    public int selectedIndex;
    public OnPhotoChosenListener listener;
    public Context context;
    public List<PhotoItem> photoItems;
    public int itemWidth;

    /**
     * The screen width is read once here. On a 1080-pixel screen each item is 216 px wide, and any
     * remainder of the division is dropped.
     */
    public TextPhotoAdapter(Context context, List<PhotoItem> photoItems) {
        this.context = context;
        this.photoItems = photoItems;
        // Five items fill the screen width.
        itemWidth = DisplayUtils.getScreenWidth(this.context) / 5;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_text_photo, parent, false);
        return new TextPhotoViewHolder(view);
    }

    public void setListener(OnPhotoChosenListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextPhotoViewHolder) holder).bind(photoItems.get(position));
    }

    @Override
    public int getItemCount() {
        // The list must not be null.
        return photoItems.size();
    }

    class TextPhotoViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public TextPhotoViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imgPhoto);
            // Set on the inflated params before the view is attached, so the first layout already
            // uses this width.
            itemView.getLayoutParams().width = itemWidth;
            imageView.getLayoutParams().height = (int) AppUtils.dpToPx(32.0F, context);
            itemView.setOnClickListener(v -> {
                if(listener != null) {
                    listener.onPhotoChosen(getAdapterPosition());
                }
            });
        }

        public void bind(PhotoItem photo) {
            // The drawable comes from ResourceHelper by the photo's group and index; nothing is
            // loaded from files.
            imageView.setImageResource(ResourceHelper.getTextPhotoIcon(photo.getGroup(), photo.getIndex()));
        }
    }

    public interface OnPhotoChosenListener {
        void onPhotoChosen(int position);
    }
}
