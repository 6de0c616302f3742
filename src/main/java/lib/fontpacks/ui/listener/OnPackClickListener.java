package lib.fontpacks.ui.listener;

import com.privoza.networklibs.core.model.FontPacks;

/**
 * A tap on a font pack in the store.
 */
public interface OnPackClickListener {
    void onPackClicked(FontPacks fontPacks, int position);
}
