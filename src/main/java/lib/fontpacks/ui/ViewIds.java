package lib.fontpacks.ui;

import com.makemyvideo.videoshowsliding.editvideo.R;

/** Views of the font-pack store. */
public class ViewIds {
    public static final int list_font_packs = R.id.list_font_packs;
    public static final int linear_empty_fonts = R.id.linear_empty_fonts;
    public static final int btnBackTitleTextOnPhoto = R.id.btnBackTitleTextOnPhoto;
    public static final int txt_font_pack_name = R.id.txt_font_pack_name;
    public static final int txt_font_pack_count = R.id.txt_font_pack_count;
}
