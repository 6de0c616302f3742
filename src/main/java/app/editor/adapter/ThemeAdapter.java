/*
 * Lists themes: position 0 is shown as a header row and every other position as a theme card with
 * a thumbnail, a name and a download mark. Both kinds draw themselves selected when their position
 * equals selectedIndex, so changing that field and redrawing moves the highlight. Tapping the
 * header sets selectedIndex itself. Tapping a card only reports the theme and position, leaving
 * selection to the listener through selectIndex. Card thumbnails are loaded with Glide from the
 * server's thumbnail folder, except for one bundled theme.
 */
package app.editor.adapter;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.model.theme_online.ThemeOnline;
import com.makemyvideo.videoshowsliding.editvideo.R;
import com.privoza.networklibs.core.network.RestClient;


import java.util.List;

public class ThemeAdapter extends RecyclerView.Adapter {

    public OnThemeClickListener listener;
    /**
     * View type values: getItemViewType returns headerType only for position 0.
     */
    public final int headerType = 0;
    public final int themeType = 1;
    /**
     * Read by both holder kinds. selectIndex sets it without a range check and redraws every row.
     */
    public int selectedIndex = 0;
    public int selectedThemeId = 0;
    public Context context;
    public List<ThemeOnline> themes;

    public ThemeAdapter(Context context, List<ThemeOnline> themes) {
        this.context = context;
        this.themes = themes;
    }

    public void selectIndex(int index) {
        selectedIndex = index;
        this.notifyDataSetChanged();
    }

    public void setListener(OnThemeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == themeType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_category_detail_new, parent, false);
            return new ThemeViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_theme_header, parent, false);
            return new CategoryHeaderViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // The header row still reads its data from the list at position 0, so the list's first
        // entry supplies the header's name.
        if (holder instanceof ThemeViewHolder) {
            ((ThemeViewHolder) holder).bind(themes.get(pos), pos);
        } else if (holder instanceof CategoryHeaderViewHolder) {
            ((CategoryHeaderViewHolder) holder).bind(themes.get(pos), pos);
        }
    }

    @Override
    public int getItemCount() {
        return themes != null ? themes.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is a header, so the first element of the list never appears as a
        // card.
        if (position == 0) {
            return headerType;
        } else {
            return themeType;
        }
    }

    class CategoryHeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView tvNameCategory;

        public CategoryHeaderViewHolder(View itemView) {
            super(itemView);
            tvNameCategory = itemView.findViewById(R.id.tvNameCategory);
            itemView.setOnClickListener(v -> {
                // Tapping the header selects it, redraws every row and tells the listener.
                selectedIndex = getAdapterPosition();
                notifyDataSetChanged();
                // The theme is looked up with the position just stored in selectedIndex.
                if (listener != null) listener.onThemeClick(themes.get(selectedIndex), selectedIndex);
            });
        }

        public void bind(ThemeOnline theme, int position) {
            tvNameCategory.setText(theme.getName());
            tvNameCategory.setSelected(position == selectedIndex);
        }
    }

    class ThemeViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgTheme;
        public ImageView imgDown;
        public TextView tvNameTheme;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            imgTheme = itemView.findViewById(R.id.imgCategory);
            imgDown = itemView.findViewById(R.id.imgDown);
            tvNameTheme = itemView.findViewById(R.id.tvNameCategory);
            itemView.setOnClickListener(v -> {
                if(listener != null) listener.onThemeClick(themes.get(getAdapterPosition()), getAdapterPosition());
            });
        }

        public final boolean isDownloadHidden() {
            // True once bind has set the mark to GONE for a downloaded theme, or if the mark is
            // INVISIBLE.
            return !(imgDown.getVisibility() == View.VISIBLE);
        }

        public void bind(ThemeOnline theme, int position) {
            // Concatenating an empty string turns a null name into the text "null" instead of
            // passing null.
            tvNameTheme.setText(theme.getName() + "");
            tvNameTheme.setSelected(position == selectedIndex);
            // GONE removes the mark's space entirely for downloaded themes.
            imgDown.setVisibility(theme.isDownloaded() ? View.GONE : View.VISIBLE);

            // The same drawable shows while loading, on a load error and when the source is null.
            // DiskCacheStrategy.ALL caches both the original and the transformed image.
            RequestOptions requestOption = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.drawable.img_category_detail)
                    .error(R.drawable.img_category_detail)
                    .fallback(R.drawable.img_category_detail);
            // The thumbnail URL is the server base, then a fixed path, then the theme's thumb
            // name.
            String url = RestClient.getServerUrl() + "App/VideoEditor/Themes/Thumb/" + theme.getThumb();
            // The theme with id 1 ships with the app and uses a bundled thumbnail.
            if (theme.getId() != 1) {
                Glide.with(context).load(url).apply(requestOption).transition(GenericTransitionOptions.with(R.anim.anim_fade_in)).into(imgTheme);
            } else {
                // The bundled drawable goes through the same options and fade-in as the remote
                // thumbnails.
                Glide.with(context).load(R.drawable.thelove).apply(requestOption).transition(GenericTransitionOptions.with(R.anim.anim_fade_in)).into(imgTheme);
            }
        }
    }

    public interface OnThemeClickListener {
        void onThemeClick(ThemeOnline theme, int position);
    }
}
