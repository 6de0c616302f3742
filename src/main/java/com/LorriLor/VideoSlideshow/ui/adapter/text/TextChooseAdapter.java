/*
 * Lists each DecorText as a row showing its text and underlines at most one row, the one at
 * selected. A tap is reported to the DrawItemListener only as a position. The tap itself moves no
 * mark; only selectPosition does, and it redraws every row so the old mark clears. The texts list
 * is shared with the caller, so refresh must be called after texts are added or removed.
 */
package com.LorriLor.VideoSlideshow.ui.adapter.text;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.model.DecorText;
import com.LorriLor.VideoSlideshow.ui.view.CustomDrawView;
import com.makemyvideo.videoshowsliding.editvideo.R;

import java.util.List;

/**
 * The strip of texts added on the text screen. A tap selects that text through the listener; the
 * selected one is underlined.
 */
public class TextChooseAdapter extends RecyclerView.Adapter<TextChooseAdapter.Holder> {
    public final Context context;
    public final List<DecorText> texts;
    public CustomDrawView.DrawItemListener listener;
    /**
     * -1 means no row is underlined; any value outside the list has the same effect.
     */
    public int selected = -1;

    public TextChooseAdapter(Context context, List<DecorText> texts) {
        this.context = context;
        this.texts = texts;
    }

    public void setListener(CustomDrawView.DrawItemListener listener) {
        this.listener = listener;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void selectPosition(int position) {
        selected = position;
        // A full redraw is needed because both the old row and the new row must be rebound.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_text_choose, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.text.setText(texts.get(position).getText());
        // INVISIBLE rather than GONE keeps the row height the same whether or not the row is
        // selected.
        holder.line.setVisibility(position == selected ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return texts.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        public final TextView text;
        public final View line;

        public Holder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_choose_text);
            line = itemView.findViewById(R.id.view_line_text_choosed);
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // The listener may be unset, and then taps do nothing.
                if (position != RecyclerView.NO_POSITION && listener != null) listener.onDecorSelected(position);
            });
        }
    }
}
