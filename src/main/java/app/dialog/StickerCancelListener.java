/*
 * Hands a click on the sticker download dialog's cancel button straight to the dialog's own
 * onClick with the clicked view, so the dialog decides what cancelling does.
 */
package app.dialog;

import android.view.View;

import com.LorriLor.VideoSlideshow.dialog.DialogDownLoadSticker;
import com.LorriLor.VideoSlideshow.dialog.DialogDownLoadSticker_ViewBinding;

/**
 * The cancel button of the sticker download dialog.
 */
public class StickerCancelListener implements View.OnClickListener {
    public final DialogDownLoadSticker_ViewBinding binding;
    public final DialogDownLoadSticker target;

    public StickerCancelListener(DialogDownLoadSticker_ViewBinding binding, DialogDownLoadSticker target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        target.onClick(view);
    }
}
