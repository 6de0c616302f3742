/*
 * A RecyclerView adapter over the list it is given; the list is kept by reference, not copied.
 * onCreateViewHolder inflates item_gallery. onBindViewHolder fills in the name and the m:ss
 * length, plus either a Glide-loaded frame or a fixed play icon when isMp3 is set. Each holder
 * sends row taps and delete-button taps to the single OnItemActionListener with the adapter
 * position, and the listener decides what opening or deleting does. Whoever changes the list must
 * also call a notify method. release() clears the listener so later taps do nothing.
 */
package ext.app.core.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.model.Video;
import com.bumptech.glide.Glide;
import com.makemyvideo.videoshowsliding.editvideo.R;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * Grid of the gallery's saved files: a video frame (or a music icon for MP3s), the file name and the
 * length. A tap opens the file; the corner button deletes it.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryHolder> {
    public Context context;
    public final List<Video> items;
    public final int mode;
    public final boolean isMp3;
    public OnItemActionListener listener;

    public GalleryAdapter(Context context, List<Video> items, int mode, boolean isMp3) {
        this.context = context;
        this.items = items;
        this.mode = mode;
        this.isMp3 = isMp3;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /** Drops the listener once the page's views are gone. */
    public void release() {
        listener = null;
    }

    @NonNull
    @Override
    public GalleryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false);
        return new GalleryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryHolder holder, int position) {
        Video item = items.get(position);
        // When the item has no name, the file name taken from its path is shown, e.g. a path
        // ending in /My Video.mp4 shows My Video.mp4.
        holder.name.setText(item.getName() != null ? item.getName() : new File(item.getPath()).getName());
        holder.duration.setText(formatDuration(item.getDuration()));
        if (isMp3) {
            holder.thumb.setImageResource(android.R.drawable.ic_media_play);
        } else {
            // Glide is given the thumb view's context, and into() on the same view replaces the
            // request a recycled holder started earlier, so an old frame does not land on a reused
            // row.
            Glide.with(holder.thumb.getContext()).load(new File(item.getPath())).centerCrop().into(holder.thumb);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** m:ss from milliseconds, e.g. 65000 gives 1:05. */
    public static String formatDuration(int millis) {
        // Negative durations are clamped to 0 before the integer division, so -5 gives 0:00;
        // leftover milliseconds are dropped, not rounded, e.g. 125999 ms is 125 s and shows 2:05.
        int seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    public class GalleryHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final ImageView delete;
        public final TextView name;
        public final TextView duration;

        public GalleryHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.imgGalleryThumb);
            delete = itemView.findViewById(R.id.imgGalleryDelete);
            name = itemView.findViewById(R.id.txtGalleryName);
            duration = itemView.findViewById(R.id.txtGalleryDuration);
            itemView.setOnClickListener(v -> {
                // The position is read when the tap happens, not captured at bind time, so it
                // stays correct after removals; NO_POSITION (while the row is being laid out after
                // a change) or a released listener turns the tap into a no-op.
                int position = getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) listener.onItemClick(position);
            });
            delete.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) listener.onItemDelete(position);
            });
        }
    }

    public interface OnItemActionListener {
        void onItemClick(int position);

        void onItemDelete(int position);
    }
}
