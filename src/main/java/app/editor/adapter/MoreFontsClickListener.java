/*
 * Forwards a tap on the font list's footer row to the FontAdapter listener's onMoreClick, and does
 * nothing when no listener is set.
 */
package app.editor.adapter;

import android.view.View;

/**
 * A tap on the "more fonts" footer row.
 */
public class MoreFontsClickListener implements View.OnClickListener {
    public final FontAdapter.MoreFontsViewHolder holder;
    public final FontAdapter adapter;

    public MoreFontsClickListener(FontAdapter.MoreFontsViewHolder holder, FontAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (FontAdapter.getListener(adapter) != null) FontAdapter.getListener(adapter).onMoreClick();
    }
}
