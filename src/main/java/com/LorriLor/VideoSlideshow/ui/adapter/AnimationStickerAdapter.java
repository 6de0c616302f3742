/*
 * Lists text animations in a RecyclerView, showing each one's name and an icon whose resource
 * depends on whether the item is flagged selected. Selection lives as a flag on each TextAnimation
 * in the shared items list, plus selectedPosition for the last tapped row. selectItem,
 * deselectItem, clearSelection and a row tap all change those flags and then ask the adapter to
 * redraw, so bind reads the new state. A tap also passes the row's position to the listener
 * registered with setItemClickListener, if one is set.
 */
package com.LorriLor.VideoSlideshow.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import base.adapter.BaseRecyclerAdapter;
import base.adapter.BaseViewHolder;
import common.util.AppUtils;

import com.makemyvideo.videoshowsliding.editvideo.R;

import app.slideshow.editor.model.TextAnimation;
import app.slideshow.editor.util.ResourceHelper;

import java.util.List;

public class AnimationStickerAdapter extends BaseRecyclerAdapter<TextAnimation, AnimationStickerAdapter.AnimationStickerHolder> {
    /**
     * Starts at 0 and changes only on a row tap; selectItem, deselectItem and clearSelection leave
     * it as it was.
     */
    public int selectedPosition;
    public OnAnimationStickerClickListener itemClickListener;

    public AnimationStickerAdapter(Activity activity, List<TextAnimation> animations) {
        super(activity, animations);
    }

    @Override
    public void onBindViewHolder(@NonNull AnimationStickerHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        holder.bind(items.get(position));
    }

    public void setItemClickListener(OnAnimationStickerClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Clears the flag on this one item only and passes its position to notifyItemChanged. Other
     * items keep their flags.
     */
    public void deselectItem(int position) {
        items.get(position).setSelected(false);
        notifyItemChanged(position);
    }

    /**
     * Every flag is cleared first, so a position at or past the list size leaves nothing selected
     * and skips notifyDataSetChanged().
     */
    public void selectItem(int position) {
        for (TextAnimation item : items) {
            item.setSelected(false);
        }

        if (position < items.size()) {
            items.get(position).setSelected(true);
            notifyDataSetChanged();
        }
    }

    @Override
    @NonNull
    public AnimationStickerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_anim_sticker, parent, false);
        return new AnimationStickerHolder(v);
    }

    public class AnimationStickerHolder extends BaseViewHolder<TextAnimation> {
        public TextView txtNameAnimSticker;
        public ImageView imgAnimSticker;

        public AnimationStickerHolder(View view) {
            super(view);
        }

        // Moves the selection to the clicked item and notifies the listener
        public void onClickView() {
            for (TextAnimation item : items) {
                item.setSelected(false);
            }

            items.get(selectedPosition).setSelected(false);

            items.get(getAdapterPosition()).setSelected(true);

            // The listener is optional; with none set, the selection still moves and the list
            // still redraws.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(getAdapterPosition());
            }

            // Recorded after the listener call, so a listener that reads this field during
            // onItemClick still sees the previous row.
            selectedPosition = getAdapterPosition();

            // Redraws every row because the previously selected row can be anywhere in the list.
            notifyDataSetChanged();
        }

        /**
         * Sets the text view's selected state and its color from the same flag, and asks
         * ResourceHelper for the icon of this icon type in that state. All three therefore change
         * together when the flag changes.
         */
        public void bind(TextAnimation textAnimation) {
            txtNameAnimSticker.setText(textAnimation.getName());
            txtNameAnimSticker.setSelected(textAnimation.isSelected());

            boolean selected = textAnimation.isSelected();
            int resId = ResourceHelper.getIconRes(textAnimation.getIconType(), selected);
            imgAnimSticker.setImageResource(resId);
            if (selected) {
                txtNameAnimSticker.setTextColor(AppUtils.getColor(activity, R.color.color_text_click));
            } else {
                txtNameAnimSticker.setTextColor(AppUtils.getColor(activity, R.color.color_text_time));
            }
        }

    }

    public interface OnAnimationStickerClickListener {
        void onItemClick(int position);
    }

    /**
     * Clears every flag and redraws all rows; selectedPosition keeps its old value.
     */
    public void clearSelection() {
        for (TextAnimation item : items) {
            item.setSelected(false);
        }
        notifyDataSetChanged();
    }
}
