/*
 * Shows text fonts as rows in a RecyclerView, followed by one footer row that opens more fonts.
 * Typefaces are built up front into a list parallel to fonts, so row i draws its name with
 * typeface i, and setFonts rebuilds that list before refreshing. The expanded flag switches rows
 * and footer from wrap-width, full-height cells to full-width, wrap-height ones. expand() turns it
 * on, and no method here sets it back to false. Row clicks go to FontItemClickListener and footer
 * clicks to MoreFontsClickListener, and the static accessors let such helpers read the adapter's
 * fields.
 */
package app.editor.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.model.TextFont;
import com.makemyvideo.videoshowsliding.editvideo.R;

import common.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FontAdapter extends RecyclerView.Adapter{
    public List<TextFont> fonts;
    /**
     * Entry i is used for row i. bind checks the size first, so when this list is shorter, the
     * extra rows keep the label's current typeface.
     */
    public List<Typeface> typefaces;
    public Context context;
    public FontSelectListener listener;
    /**
     * Changed only through the static setSelected and read only through getSelected; binding uses
     * each TextFont's own flag instead.
     */
    public int selected;
    public boolean expanded = false;
    public AssetManager assets;

    public FontAdapter(Context context, List<TextFont> fonts) {
        this.context = context;
        this.fonts = fonts;
        assets = context.getAssets();
        loadTypefaces();
    }

    public static boolean isExpanded(FontAdapter adapter) {
        return adapter.expanded;
    }

    public static FontSelectListener getListener(FontAdapter adapter) {
        return adapter.listener;
    }

    public static int getSelected(FontAdapter adapter) {
        return adapter.selected;
    }

    public static List<TextFont> getFonts(FontAdapter adapter) {
        return adapter.fonts;
    }

    public static List<Typeface> getTypefaces(FontAdapter adapter) {
        return adapter.typefaces;
    }

    /**
     * Rebuilds typefaces on every call. A font that fails to load gets the default typeface as
     * a placeholder so later entries still line up with their fonts.
     */
    public final void loadTypefaces() {
        if (context == null) {
            return;
        }
        try {
            // The new list is created before the asset listing, so if the listing throws
            // IOException the list stays empty and rows keep their current typeface.
            typefaces = new ArrayList<>();
            String[] pathFonts = context.getAssets().list("font");
            int sizeFontAsset = pathFonts.length;
            Logger.log("FontAdapter", "pathFont =" + sizeFontAsset);
            int total = fonts.size();
            for (int i = 0; i < total; i++) {
                try {
                    String path = fonts.get(i).getPath();
                    // The first fonts come from the assets, the rest from files
                    Typeface typeface;
                    // The index decides the source, not the path. With 5 files in the font asset
                    // folder and 8 fonts, fonts 0 to 4 load from assets and 5 to 7 from files, so
                    // asset fonts must come first in the list.
                    if(i < sizeFontAsset){
                        typeface = Typeface.createFromAsset(assets, path);
                    } else {
                        typeface = Typeface.createFromFile(path);
                    }
                    typefaces.add(typeface);
                } catch (RuntimeException e) {
                    Logger.log("FontAdapter", "pathFont = RuntimeException");
                    typefaces.add(Typeface.DEFAULT);
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebinding then applies the expanded size to the rows that already exist.
     */
    public void expand() {
        this.expanded = true;
        notifyDataSetChanged();
    }

    public static int setSelected(FontAdapter adapter, int selected) {
        adapter.selected = selected;
        return selected;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 is a font row; the only other type getItemViewType produces is 1, the footer.
        if(viewType == 0){
            View root = LayoutInflater.from(context).inflate(R.layout.item_text_font, parent, false);
            return new FontViewHolder(root);
        } else {
            View root = LayoutInflater.from(context).inflate(R.layout.footer_list_fonts, parent, false);
            return new MoreFontsViewHolder(root);
        }
    }

    public void setListener(FontSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Typefaces are rebuilt before notifyDataSetChanged, or rebinding would pair the new names
     * with the old list's typefaces.
     */
    public void setFonts(List<TextFont> fonts) {
        this.fonts = fonts;
        loadTypefaces();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof FontViewHolder){
            FontViewHolder item = (FontViewHolder) holder;
            item.bind(position);
        } else if(expanded) {
            // A footer created before expand() takes the expanded size here.
            ((MoreFontsViewHolder) holder).moreFontsLayout.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
            ((MoreFontsViewHolder) holder).moreFontsLayout.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just past the last font is the footer: with 3 fonts, positions 0 to 2
        // are type 0 and position 3 is type 1.
        if(position != fonts.size()){
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the footer. An empty or null list gives 0, so the footer never
        // shows alone.
        return fonts != null && fonts.size() != 0 ? fonts.size() + 1 : 0;
    }

    class FontViewHolder extends RecyclerView.ViewHolder{
        public FrameLayout frame;
        public TextView label;


        public FontViewHolder(View itemView) {
            super(itemView);
            frame = itemView.findViewById(R.id.frame_root_item_font);
            label = itemView.findViewById(R.id.tvFont);
            itemView.setOnClickListener(new FontItemClickListener(this, FontAdapter.this));
        }

        public void bind(int position) {
            // Expanded rows take the full width with height wrapping the text; otherwise width
            // wraps the text and height fills the parent. The params are changed in place and take
            // effect in the layout pass that follows binding.
            if(expanded) {
                frame.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                frame.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                label.getLayoutParams().width = FrameLayout.LayoutParams.MATCH_PARENT;
                label.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
            } else {
                frame.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
                frame.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
                label.getLayoutParams().width = FrameLayout.LayoutParams.WRAP_CONTENT;
                label.getLayoutParams().height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            // These guards keep bind from throwing when typefaces or fonts is shorter than the row
            // count, for example after a failed asset listing.
            if(position<typefaces.size()){
                label.setTypeface(typefaces.get(position));
            }
            if(position<fonts.size()){
                label.setText(fonts.get(position).getName());
                // The highlight comes from the TextFont's own flag, not from the adapter's
                // selected index.
                label.setSelected(fonts.get(position).isSelected());
            }
        }
    }

    class MoreFontsViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout moreFontsLayout;
        public ImageView moreIcon;


        public MoreFontsViewHolder(View itemView) {
            super(itemView);
            moreFontsLayout = itemView.findViewById(R.id.linear_more_fonts);
            moreIcon = itemView.findViewById(R.id.iv_more_text);
            // The footer size is chosen when the holder is created; onBindViewHolder widens it
            // after expand().
            if(expanded) {
                moreFontsLayout.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                moreFontsLayout.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            } else {
                moreFontsLayout.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
                moreFontsLayout.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
            }
            moreFontsLayout.setOnClickListener(new MoreFontsClickListener(this, FontAdapter.this));
        }
    }

    /**
     * Two callbacks: one carries a chosen font with its row index, the other reports a tap on the
     * footer.
     */
    public interface FontSelectListener {
        void onFontSelected(int position, TextFont font);
        void onMoreClick();
    }
}
