package lib.fontpacks.ui;

import com.makemyvideo.videoshowsliding.editvideo.R;

/** Dialog styles of the font-pack store. */
public class StyleIds {
    public static final int ProgressDialogStyle = R.style.ProgressDialogStyle;
    public static final int InfoDialogStyle = R.style.InfoDialogStyle;
}
