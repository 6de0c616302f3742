/*
 * Shows the chosen photos and videos as square thumbnails, each with a remove button. The
 * thumbnail size is computed once in the constructor and set on each holder's image. Items with a
 * media id get a micro thumbnail from the media store, and the rest load an image from their path.
 * Only the remove button is wired up: it reports the position to the listener, and the adapter
 * does not change the list itself.
 */
package app.editor.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.model.Video;
import com.makemyvideo.videoshowsliding.editvideo.R;

import app.slideshow.editor.util.DisplayUtils;
import common.util.AppUtils;

import java.util.List;

public class VideoPhotoAdapter extends RecyclerView.Adapter {

    public OnVideoPhotoChosenListener listener;
    public Context context;
    public List<Video> videos;
    public int thumbSize;

    public VideoPhotoAdapter(Context context, List<Video> videos) {
        this.context = context;
        this.videos = videos;
        // Computed once, so every holder gets the same 70 dp size in pixels.
        thumbSize = DisplayUtils.dpToPx(this.context, 70);
    }

    public void setListener(OnVideoPhotoChosenListener listener) {
        this.listener = listener;
    }

    @Override
    public VideoPhotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_photo_choose, viewGroup,
                false);
        return new VideoPhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoPhotoViewHolder viewHolder = (VideoPhotoViewHolder) holder;
        viewHolder.bind(videos.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return videos != null ? videos.size() : 0;
    }

    class VideoPhotoViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgRemove;
        public ImageView imgChoose;

        public VideoPhotoViewHolder(View view) {
            super(view);
            imgRemove = view.findViewById(R.id.imgRemove);
            imgChoose = view.findViewById(R.id.imgChoose);
            // Width and height are both set to thumbSize, so the thumbnail is square.
            imgChoose.getLayoutParams().width = thumbSize;
            imgChoose.getLayoutParams().height = thumbSize;

            imgRemove.setOnClickListener(v -> {
                if(listener != null) {
                    // During list updates getAdapterPosition can return NO_POSITION (-1), which is
                    // passed on unchanged.
                    listener.onVideoPhotoRemoved(getAdapterPosition());
                }
            });
        }

        // Items without a media id are photos loaded from their path.
        public final void bind(Video video) {
            if (video.getMediaId() == 0) {
                bindPhoto(video);
            } else {
                bindVideo(video);
            }
        }

        private void bindVideo(Video video) {
            ContentResolver crThumb = context.getContentResolver();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // MICRO_KIND is the media store's small square thumbnail, which is enough for a 70 dp
            // tile.
            Bitmap curThumb = MediaStore.Video.Thumbnails.getThumbnail(crThumb, video.getMediaId(),
                    MediaStore.Video.Thumbnails.MICRO_KIND, options);
            imgChoose.setImageBitmap(curThumb);
        }

        private void bindPhoto(Video video) {
            AppUtils.loadImage(context, imgChoose, video.getPath());
        }
    }

    public interface OnVideoPhotoChosenListener {
        void onVideoPhotoRemoved(int position);
    }
}
