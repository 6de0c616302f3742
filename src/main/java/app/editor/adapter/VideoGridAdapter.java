/*
 * Lists the videos of one folder. Each row shows the name, the duration formatted by
 * TimeFormatter, and a thumbnail, either from the system media store or, when the video has no
 * media id, loaded from its file path. Taps report the adapter position to the VideoSelectListener
 * given to setListener. The list is held by reference, and a null list counts as empty.
 */
package app.editor.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.model.Video;
import com.makemyvideo.videoshowsliding.editvideo.R;

import common.util.AppUtils;
import slideshow.app.core.util.TimeFormatter;

import java.util.List;

/**
 * The videos of one folder, one per row (thumbnail, name, duration). A tap reports the position.
 * Mode 1 is the trimmer's single pick, mode 2 the joiner's repeated picks; both rows look alike.
 */
public class VideoGridAdapter extends RecyclerView.Adapter<VideoGridAdapter.VideoHolder> {
    public Context context;
    public List<Video> videos;
    public int mode;
    public boolean showAd;
    /**
     * Stays null until setListener is called; taps are dropped until then.
     */
    public VideoSelectListener listener;

    public VideoGridAdapter(Context context, List<Video> videos, int mode, boolean showAd) {
        this.context = context;
        this.videos = videos;
        this.mode = mode;
        this.showAd = showAd;
    }

    public void setListener(VideoSelectListener listener) {
        this.listener = listener;
    }

    /**
     * This list hosts no ad row (both pickers pass showAd = false), so there is nothing to free.
     */
    public void releaseAd() {
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        Video video = videos.get(position);
        holder.name.setText(video.getName());
        // getDuration is treated as milliseconds, and formatTime is given seconds.
        holder.duration.setText(TimeFormatter.formatTime(video.getDuration() / 1000));
        // A media id of 0 means the video has no media store entry, so its thumbnail is loaded
        // from the file path.
        if (video.getMediaId() == 0) {
            AppUtils.loadImage(context, holder.thumbnail, video.getPath());
        } else {
            // MICRO_KIND asks the media store for its smallest stored thumbnail, looked up by the
            // video's media id.
            holder.thumbnail.setImageBitmap(MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(),
                    video.getMediaId(), MediaStore.Video.Thumbnails.MICRO_KIND, new BitmapFactory.Options()));
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return videos == null ? 0 : videos.size();
    }

    public class VideoHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView name, duration;

        public VideoHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.imgVideo);
            name = itemView.findViewById(R.id.tvNameVideo);
            duration = itemView.findViewById(R.id.tvDuration);
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // Taps without a listener, or on a row with no position, are dropped.
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onVideoSelected(position);
                }
            });
        }
    }

    /**
     * Receiver of row taps; this adapter calls onVideoSelected with the tapped adapter position.
     */
    public interface VideoSelectListener {
        void onVideoSelected(int position);

        void onVideoRemoved(int position);
    }
}
