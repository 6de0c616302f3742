/*
 * Shows the stickers as a strip of thumbnails, with an underline under the selected one. The
 * selected flag sits on each sticker: selectItem sets the flags, and binding shows the underline
 * only for a flagged item. A tap, debounced to once a second per holder, only reports its position
 * to the listener passed to the constructor. Whether that leads to selectItem is up to the
 * listener.
 */
package app.editor.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.model.Decor;
import com.makemyvideo.videoshowsliding.editvideo.R;

import java.util.List;

public class StickerChooseAdapter extends RecyclerView.Adapter<StickerChooseAdapter.StickerViewHolder> {

    public Context context;
    public List<Decor> decorList;
    /**
     * Set only in the constructor; there is no setter.
     */
    public OnStickerChosenListener listener;

    public StickerChooseAdapter(Context context, List<Decor> decorList, OnStickerChosenListener listener) {
        this.context = context;
        this.decorList = decorList;
        this.listener = listener;
    }

    /**
     * Every flag is cleared first, so at most one sticker stays selected. An index at or past the
     * end leaves none selected. A negative index throws from get.
     */
    public void selectItem(int index) {
        if(decorList != null && decorList.size() > 0) {
            for (Decor d : decorList) {
                d.setSelected(false);
            }
            if(decorList.size() > index) {
                decorList.get(index).setSelected(true);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * The list is the draw view's own, which has already dropped the item: only the view is told.
     */
    public void removeItem(int index) {
        notifyItemRemoved(index);
    }

    @NonNull
    @Override
    public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sticker_choose, parent, false);
        return new StickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StickerViewHolder holder, int position) {
        holder.imageView.setImageBitmap(decorList.get(position).getBitmap());
        // INVISIBLE, unlike GONE, keeps the underline's space, so a tile's height does not change
        // when the selection moves.
        int visibility = decorList.get(position).isSelected() ? View.VISIBLE : View.INVISIBLE;
        holder.lineView.setVisibility(visibility);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if(decorList != null) {
            return decorList.size();
        } else {
            return 0;
        }
    }

    class StickerViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public View lineView;
        /**
         * Kept per holder, so quick taps on different stickers are each accepted once.
         */
        public long lastClickTime = 0L;

        public StickerViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_choosed_sticker);
            lineView = itemView.findViewById(R.id.view_line_sticker_choosed);
            itemView.setOnClickListener(v -> {
                if(!checkClickDebounce()) return;
                if(listener != null) {
                    // During list updates getAdapterPosition can return NO_POSITION (-1), which is
                    // passed on unchanged.
                    listener.onStickerChosen(getAdapterPosition());
                }
            });
        }

        // Ignores a click that follows the previous accepted one within a second.
        public final boolean checkClickDebounce() {
            long currentTime = SystemClock.elapsedRealtime();
            if (currentTime - lastClickTime < 1000L) {
                return false;
            } else {
                lastClickTime = SystemClock.elapsedRealtime();
                return true;
            }
        }
    }

    public interface OnStickerChosenListener {
        void onStickerChosen(int position);
    }
}
