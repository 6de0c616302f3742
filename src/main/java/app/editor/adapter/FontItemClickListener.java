/*
 * Makes the tapped font the only selected one, stores its index in the FontAdapter, redraws and
 * hands position and font to the listener.
 */
package app.editor.adapter;

import android.view.View;

import com.LorriLor.VideoSlideshow.model.TextFont;

import java.util.List;

/**
 * A tap on a font row: that font alone becomes selected and is handed to the listener.
 */
public class FontItemClickListener implements View.OnClickListener {
    public final FontAdapter.FontViewHolder holder;
    public final FontAdapter adapter;

    public FontItemClickListener(FontAdapter.FontViewHolder holder, FontAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        List<TextFont> fonts = FontAdapter.getFonts(adapter);
        // Rejects NO_POSITION and any index past the list's end before anything changes.
        if (position < 0 || position >= fonts.size()) return;
        // Every row is rewritten, so exactly one font is marked afterwards even if several were
        // marked before.
        for (int i = 0; i < fonts.size(); i++) fonts.get(i).setSelected(i == position);
        FontAdapter.setSelected(adapter, position);
        adapter.notifyDataSetChanged();
        if (FontAdapter.getListener(adapter) != null) {
            FontAdapter.getListener(adapter).onFontSelected(position, fonts.get(position));
        }
    }
}
