/*
 * Moves the single selected mark in a FilterAdapter's list to the tapped row and reports that row
 * to the adapter's FilterClickListener. It reads and writes the adapter's list, selected index and
 * listener through static accessors, so the index and the items' flags stay in step.
 */
package app.editor.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.video.editor.data.FilterItem;
import slideshow.app.core.listener.FilterClickListener;

/**
 * A tap on a filter row: moves the highlight to it and applies that filter.
 */
public class FilterItemClickListener implements View.OnClickListener {
    private final FilterAdapter.FilterViewHolder holder;
    private final FilterAdapter adapter;

    public FilterItemClickListener(FilterAdapter.FilterViewHolder holder, FilterAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        // A row being removed or not yet laid out has no position, so the tap is ignored.
        if (position == RecyclerView.NO_POSITION) return;
        ArrayList<FilterItem> filters = FilterAdapter.getFilters(adapter);
        int old = FilterAdapter.getSelected(adapter);
        // A negative or out-of-range old index is skipped. For example, with old index 2 and a tap
        // on row 5, row 2 is cleared and redrawn, row 5 is marked, the selected index becomes 5
        // and the listener gets 5.
        if (old >= 0 && old < filters.size()) {
            filters.get(old).setSelected(false);
            adapter.notifyItemChanged(old);
        }
        filters.get(position).setSelected(true);
        adapter.notifyItemChanged(position);
        FilterAdapter.setSelected(adapter, position);
        FilterClickListener listener = FilterAdapter.getListener(adapter);
        if (listener != null) listener.onEffectApplied(position);
    }
}
