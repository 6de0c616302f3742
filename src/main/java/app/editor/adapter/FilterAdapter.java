/*
 * Feeds a list of filters into a RecyclerView and tracks which one is chosen. Each row shows the
 * filter's name and an icon: a "none" icon at position 0 and one shared image icon everywhere
 * else. A row's highlight comes from its FilterItem's own selected flag. selectItem changes the
 * choice: it clears the flag on every item, marks the new one, stores its index and redraws all
 * rows. Row clicks go to FilterItemClickListener, which gets the holder and this adapter, and the
 * static accessors expose the adapter's fields to such helpers.
 */
package app.editor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makemyvideo.videoshowsliding.editvideo.R;

import slideshow.app.core.listener.FilterClickListener;
import app.video.editor.data.FilterItem;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter {

    /**
     * The constructor keeps the caller's list itself, so changes the caller makes to it appear on
     * the next bind.
     */
    public ArrayList<FilterItem> filters;
    public Context context;
    public FilterClickListener listener;
    /**
     * Index of the chosen filter, 0 until set; selectItem and the static setSelected both change
     * it.
     */
    public int selected;

    public FilterAdapter(Context context, ArrayList<FilterItem> filters) {
        this.context = context;
        this.filters = filters;
    }

    public static int getSelected(FilterAdapter adapter) {
        return adapter.selected;
    }

    public static ArrayList<FilterItem> getFilters(FilterAdapter adapter) {
        return adapter.filters;
    }

    public static FilterClickListener getListener(FilterAdapter adapter) {
        return adapter.listener;
    }

    /**
     * position must lie inside filters or get throws. Clearing first means exactly one item is
     * flagged after the call.
     */
    public void selectItem(int position) {
        clearSelection();
        selected = position;
        filters.get(position).setSelected(true);
        // Every row is rebound because the previously selected row may be anywhere in the list.
        notifyDataSetChanged();
    }

    public void clearSelection() {
        for (int i = 0; i < filters.size(); i++) {
            filters.get(i).setSelected(false);
        }
    }

    /**
     * Only the index changes and it is returned unchanged; unlike selectItem, no item flag is
     * touched and no row is redrawn.
     */
    public static int setSelected(FilterAdapter adapter, int position) {
        adapter.selected = position;
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false);
        return new FilterViewHolder(root);
    }

    public void setListener(FilterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterViewHolder filterHolder = (FilterViewHolder) holder;
        filterHolder.bind(filters.get(position), position);
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    class FilterViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView label;


        public FilterViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_filter);
            label = itemView.findViewById(R.id.tv_filter);
            itemView.setOnClickListener(new FilterItemClickListener(this, FilterAdapter.this));
        }

        public void bind(FilterItem item, int position) {
            // Row 0 gets the no-filter icon and rows 1, 2, and so on get the image icon, whatever
            // the item holds.
            icon.setImageResource(position == 0 ? R.drawable.ic_filter_none : R.drawable.ic_filter_image);
            label.setText(item.getName());
            label.setSelected(item.isSelected());
        }
    }
}
