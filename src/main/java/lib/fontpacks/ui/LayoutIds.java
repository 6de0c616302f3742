package lib.fontpacks.ui;

import com.makemyvideo.videoshowsliding.editvideo.R;

/** Layouts of the font-pack store. */
public class LayoutIds {
    public static final int layout_font_packs = R.layout.layout_font_packs;
    public static final int item_font_pack = R.layout.item_font_pack;
}
