/*
 * Forwards a click on the sticker pack dialog's next arrow to the dialog's onViewClicked with the
 * clicked view, so that one handler serves both arrows and tells them apart.
 */
package app.dialog;

import android.view.View;

import com.LorriLor.VideoSlideshow.dialog.DialogDownloadStickerInMenu;
import com.LorriLor.VideoSlideshow.dialog.DialogDownloadStickerInMenu_ViewBinding;

/**
 * The next arrow of the sticker pack dialog.
 */
public class NextButtonClickListener implements View.OnClickListener {
    public final DialogDownloadStickerInMenu_ViewBinding binding;
    public final DialogDownloadStickerInMenu target;

    public NextButtonClickListener(DialogDownloadStickerInMenu_ViewBinding binding, DialogDownloadStickerInMenu target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        target.onViewClicked(view);
    }
}
