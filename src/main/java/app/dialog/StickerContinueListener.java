/*
 * Hands a click on the sticker download dialog's continue button straight to the dialog's own
 * onClick with the clicked view, so the dialog decides whether to retry.
 */
package app.dialog;

import android.view.View;

import com.LorriLor.VideoSlideshow.dialog.DialogDownLoadSticker;
import com.LorriLor.VideoSlideshow.dialog.DialogDownLoadSticker_ViewBinding;

/**
 * The continue (retry) button of the sticker download dialog.
 */
public class StickerContinueListener implements View.OnClickListener {
    public final DialogDownLoadSticker_ViewBinding binding;
    public final DialogDownLoadSticker target;

    public StickerContinueListener(DialogDownLoadSticker_ViewBinding binding, DialogDownLoadSticker target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        target.onClick(view);
    }
}
