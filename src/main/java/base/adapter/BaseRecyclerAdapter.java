package base.adapter;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter over the items of an activity. The protected names are the ones the subclasses use:
 * recyclerTransition is the activity, recyclerFont the items and recyclerCategory the inflater.
 */
public abstract class BaseRecyclerAdapter<T, VH extends BaseViewHolder<T>> extends RecyclerView.Adapter<VH> {

    protected Activity recyclerTransition;
    protected List<T> recyclerFont;
    protected LayoutInflater recyclerCategory;

    public BaseRecyclerAdapter(Activity activity, List<T> items) {
        this.recyclerTransition = activity;
        this.recyclerFont = items;
        this.recyclerCategory = LayoutInflater.from(activity);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
    }

    @Override
    public int getItemCount() {
        return recyclerFont == null ? 0 : recyclerFont.size();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /** The caller has already removed the item from the shared list; this only tells the view. */
    public void removeItem(int position) {
        notifyItemRemoved(position);
    }
}
