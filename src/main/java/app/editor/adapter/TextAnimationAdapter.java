/*
 * Lists text animation names and highlights the selected one through the name view's selected
 * state. selectAnimation and clearSelection change the flags on the items and redraw the list, and
 * bind copies each item's flag to its view. A tap only sends the position to the listener, which
 * decides what to select.
 */
package app.editor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makemyvideo.videoshowsliding.editvideo.R;

import app.slideshow.editor.model.TextAnimation;

import java.util.List;

public class TextAnimationAdapter extends RecyclerView.Adapter {

    public int selectedIndex;
    public OnTextAnimationChosenListener listener;
    public Context context;
    public List<TextAnimation> animations;

    public TextAnimationAdapter(Context context, List<TextAnimation> animations) {
        this.context = context;
        this.animations = animations;
    }

    public void selectAnimation(int index) {
        // All flags are cleared first, so at most one animation stays selected.
        for (TextAnimation t : animations) {
            t.setSelected(false);
        }

        // Only an index inside the list marks an item and redraws the list. A negative index
        // throws from get.
        if (index < animations.size()) {
            animations.get(index).setSelected(true);
            notifyDataSetChanged();
        }
    }

    public void clearSelection() {
        // Leaves every animation unselected and redraws all rows.
        for (TextAnimation t : animations) {
            t.setSelected(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_text_animation, parent, false);
        return new TextAnimationViewHolder(view);
    }

    public void setListener(OnTextAnimationChosenListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextAnimationViewHolder) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        // The list must not be null here, in the selection methods or in bind.
        return animations.size();
    }

    class TextAnimationViewHolder extends RecyclerView.ViewHolder {

        public TextView tvNameAnimation;
        public TextAnimationViewHolder(View itemView) {
            super(itemView);
            tvNameAnimation = itemView.findViewById(R.id.tvNameAnimation);
            itemView.setOnClickListener(v -> {
                if(listener != null) {
                    listener.onAnimationChosen(getAdapterPosition());
                }
            });
        }

        public void bind(int position) {
            tvNameAnimation.setText(animations.get(position).getName());
            // The item's flag becomes the text view's selected state.
            tvNameAnimation.setSelected(animations.get(position).isSelected());
        }
    }

    public interface OnTextAnimationChosenListener {
        void onAnimationChosen(int position);
    }
}
