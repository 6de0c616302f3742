package base.adapter;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter over the items of an activity; the subclasses use the activity, the items and the
 * inflater kept here.
 */
public abstract class BaseRecyclerAdapter<T, VH extends BaseViewHolder<T>> extends RecyclerView.Adapter<VH> {

    protected Activity activity;
    protected List<T> items;
    protected LayoutInflater inflater;

    public BaseRecyclerAdapter(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /** The caller has already removed the item from the shared list; this only tells the view. */
    public void removeItem(int position) {
        notifyItemRemoved(position);
    }
}
