/*
 * Lists the clips to be joined, each with a thumbnail and its duration, and highlights one of
 * them. selectVideo moves the selected flag from the recorded index to the new one and redraws the
 * whole list; the constructor selects the first clip. A tap does not move the highlight itself: it
 * only passes the tapped position to the listener, which can then call selectVideo. Items with a
 * media id take their thumbnail from the media store, and the others load an image from their
 * path.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.model.Video;
import com.makemyvideo.videoshowsliding.editvideo.R;

import slideshow.app.core.util.TimeFormatter;
import common.util.AppUtils;

import java.util.ArrayList;

public class JoinVideoAdapter extends RecyclerView.Adapter {

    public OnJoinVideoChosenListener listener;
    /**
     * Index whose flag selectVideo clears before it sets a new one.
     */
    public int selectedIndex = 0;
    public Context context;
    public ArrayList<Video> videos;

    public JoinVideoAdapter(Context context, ArrayList<Video> videos) {
        this.context = context;
        this.videos = videos;
        // Marks the first clip as selected; a null or empty list leaves nothing marked.
        selectVideo(0);
    }

    public void selectVideo(int index) {
        // With a null or empty list nothing changes. Otherwise index must lie inside the list, or
        // get throws.
        if(videos == null || videos.isEmpty()) return;
        // Only the item at the recorded index is cleared; the flags of other items stay as they
        // are.
        videos.get(selectedIndex).setSelected(false);
        videos.get(index).setSelected(true);
        selectedIndex = index;
        notifyDataSetChanged();
    }

    public void setListener(OnJoinVideoChosenListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_join_video, parent, false);
        return new JoinVideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((JoinVideoViewHolder) holder).bind(videos.get(position));
    }

    @Override
    public int getItemCount() {
        if(videos == null) return 0;
        return videos.size();
    }

    class JoinVideoViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgVideo;
        public TextView tvDuration;
        public View view;

        public JoinVideoViewHolder(View itemView) {
            super(itemView);
            imgVideo = itemView.findViewById(R.id.imgVideo);
            tvDuration = itemView.findViewById(R.id.tvDuration);
            view = itemView.findViewById(R.id.view);

            itemView.setOnClickListener( v -> {
                // During list updates getAdapterPosition can return NO_POSITION (-1), and that
                // value is passed on unchanged.
                if(listener != null) listener.onJoinVideoChosen(getAdapterPosition());
            });
        }

        public void bind(Video video) {
            if (video.getMediaId() == 0) {
                view.setSelected(video.isSelected());
                // The duration is divided by 1000 before formatting, so 65500 becomes 65.
                tvDuration.setText(TimeFormatter.formatTime(video.getDuration() / 1000));
                AppUtils.loadImage(context, imgVideo, video.getPath());
            } else {
                view.setSelected(video.isSelected());
                tvDuration.setText(TimeFormatter.formatTime(video.getDuration() / 1000));
                ContentResolver crThumb = context.getContentResolver();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                // MINI_KIND asks the media store for the larger of its two standard thumbnail
                // sizes.
                Bitmap curThumb = MediaStore.Video.Thumbnails.getThumbnail(crThumb, video.getMediaId(),
                        MediaStore.Video.Thumbnails.MINI_KIND, options);
                imgVideo.setImageBitmap(curThumb);
            }
        }
    }

    public interface OnJoinVideoChosenListener {
        void onJoinVideoChosen(int position);
    }
}
