/*
 * Shows a row of category tiles, each with an icon and a name, and keeps one of them selected. The
 * selection lives in a flag on each item. bind reads that flag, records the selected row in
 * selectedIndex, and picks the icon and text colour to match. A tap, after a one-second debounce
 * per holder, moves the flag from the recorded row to the tapped one, redraws both rows and then
 * reports the choice to the listener. Tile sizes are scaled once per holder from a 720-pixel-wide
 * design.
 */
package app.editor.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makemyvideo.videoshowsliding.editvideo.R;

import app.slideshow.editor.model.CategoryItem;
import app.slideshow.editor.util.ResourceHelper;
import common.util.AppUtils;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public OnCategoryChosenListener listener;
    /**
     * Position of the selected category. bind writes it whenever it draws a selected item, and the
     * click handler reads it to know which item's flag to clear. It stays 0 until a selected item
     * has been bound.
     */
    public int selectedIndex;
    public Context context;
    public List<CategoryItem> categories;

    public CategoryAdapter(Context context, List<CategoryItem> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
        return new CategoryViewHolder(view);
    }

    public void setListener(OnCategoryChosenListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((CategoryViewHolder) holder).bind(categories.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows.
        return categories == null ? 0 : categories.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        /**
         * Kept per holder, so taps on two different tiles in quick succession are both accepted.
         */
        public long lastClickTime = 0L;
        public ImageView imageView;
        public TextView nameView;
        public RelativeLayout itemLayout;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imgCategory);
            nameView = itemView.findViewById(R.id.tvNameCategory);
            itemLayout = itemView.findViewById(R.id.rlItemCategory);
            // Sizes are design pixels at 720 width. On a 1080-pixel screen the icon becomes 127 by
            // 98 (85*1080/720 = 127, 127*66/85 = 98) and the tile 240 by 199.
            resizeView(imageView, 85, 66);
            resizeView(itemLayout, 160, 133);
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

        // Scales a size given for a 720 px wide screen to the current screen width, keeping its aspect ratio.
        public final void resizeView(View view, int realWidth, int realHeight) {
            DisplayMetrics dm = AppUtils.getDisplayMetrics();
            int width = realWidth * dm.widthPixels / 720;
            // Height is derived from the already truncated width, so the aspect ratio holds only
            // to within a pixel.
            int height = width * realHeight / realWidth;
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = width;
            params.height = height;
        }

        public void bind(CategoryItem category, int position) {
            boolean selected = category.isSelected();
            itemLayout.setSelected(selected);
            int image = ResourceHelper.getCategoryIcon(category.getType(), selected);
            imageView.setImageResource(image);

            // Rebinding a selected item is what moves selectedIndex to its position.
            if(selected) {
                selectedIndex = position;
                nameView.setTextColor(AppUtils.getColor(context, R.color.color_text_click));
            } else {
                nameView.setTextColor(AppUtils.getColor(context, R.color.color_text_time));
            }

            nameView.setText(category.getName());
            // The handler captures this bind's item and position and is replaced on every bind, so
            // a recycled holder never reports an old row.
            AppUtils.setClickListener(itemLayout, (v, event) -> {
                if (!checkClickDebounce()) {
                    return;
                }
                // Tapping the tile that is already selected does nothing and does not call the
                // listener.
                if (selectedIndex != position) {
                    categories.get(selectedIndex).setSelected(false);
                    categories.get(position).setSelected(true);
                    // Both rows are redrawn. selectedIndex itself changes only when the new row is
                    // rebound through bind, not here.
                    CategoryAdapter.this.notifyItemChanged(selectedIndex);
                    CategoryAdapter.this.notifyItemChanged(position);
                    if (listener != null) listener.onCategoryChosen(category, position);
                }
            });
        }
    }

    public interface OnCategoryChosenListener {
        void onCategoryChosen(CategoryItem categoryItem, int position);
    }
}
