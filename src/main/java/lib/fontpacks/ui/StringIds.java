package lib.fontpacks.ui;

import com.makemyvideo.videoshowsliding.editvideo.R;

/** Texts of the font-pack store. */
public class StringIds {
    public static final int message_network_not_available = R.string.message_network_not_available;
    public static final int title_download_font_dialog = R.string.title_download_font_dialog;
    public static final int message_download_font_dialog = R.string.message_download_font_dialog;
    public static final int message_download_font_success = R.string.message_download_font_success;
    public static final int text_button_ok = R.string.text_button_ok;
    public static final int message_loading_ads = R.string.message_loading_ads;
    public static final int title_dialog_download_error = R.string.title_dialog_download_error;
    public static final int message_download_error = R.string.message_download_error;
    public static final int text_button_yes = R.string.text_button_yes;
    public static final int text_button_no = R.string.text_button_no;
}
