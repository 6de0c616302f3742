/*
 * Lists transition effects, each with an icon and a name, and keeps one selected. The selection is
 * held both as a flag on each item and in selectedIndex. A tap on a different row moves the flag,
 * redraws the old and new rows, records the new index and passes the tapped type to the listener.
 * The click listener is set in bind, so it always captures the item currently bound.
 */
package app.editor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makemyvideo.videoshowsliding.editvideo.R;

import app.slideshow.editor.listener.TransitionListener;
import app.slideshow.editor.model.TransitionItem;
import app.slideshow.editor.util.ResourceHelper;

import java.util.List;

public class TransitionAdapter extends RecyclerView.Adapter {

    public TransitionListener listener;
    /**
     * Starts at 1, so the first change of selection clears the flag at index 1.
     */
    public int selectedIndex = 1;
    public Context context;
    public List<TransitionItem> transitions;

    public TransitionAdapter(Context context, List<TransitionItem> transitions) {
        this.context = context;
        this.transitions = transitions;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_transition, parent, false);
        return new TransitionViewHolder(view);
    }

    public void setListener(TransitionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TransitionViewHolder) holder).bind(transitions.get(position));
    }

    @Override
    public int getItemCount() {
        return transitions.size();
    }

    class TransitionViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgTransition;
        public TextView tvNameTransition;

        public TransitionViewHolder(View itemView) {
            super(itemView);
            imgTransition = itemView.findViewById(R.id.imgTransition);
            tvNameTransition = itemView.findViewById(R.id.tvNameTransition);
        }

        public final void select(ResourceHelper.TransitionType transType) {
            // Tapping the row that is already selected does nothing and does not call the
            // listener.
            if (selectedIndex != getAdapterPosition()) {
                transitions.get(selectedIndex).setSelected(false);
                transitions.get(getAdapterPosition()).setSelected(true);
                // The old row is notified before selectedIndex is overwritten, because the old
                // index is needed for that call.
                TransitionAdapter.this.notifyItemChanged(selectedIndex);
                TransitionAdapter.this.notifyItemChanged(getAdapterPosition());
                selectedIndex = getAdapterPosition();
                if (listener != null) listener.onTransitionChosen(transType);
            }
        }

        public void bind(TransitionItem transition) {
            imgTransition.setImageResource(ResourceHelper.getTransitionIcon(transition.getType()));
            tvNameTransition.setText(transition.getName());
            tvNameTransition.setSelected(transition.isSelected());
            // A new listener is set on every bind, so the type passed to select always belongs to
            // the item now shown.
            itemView.setOnClickListener(v -> {
                this.select(transition.getType());
            });
        }
    }
}
