package app.dialog;

import android.view.View;

import com.LorriLor.VideoSlideshow.dialog.DialogRenderVideo;

/**
 * Shows the render dialog's ad container when an ad came, hides it otherwise.
 */
public class AdLoadCallback implements ads.listener.AdLoadCallback {
    private final DialogRenderVideo dialog;

    public AdLoadCallback(DialogRenderVideo dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAdLoaded() {
        if (dialog.linearAdRender != null) dialog.linearAdRender.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailed() {
        if (dialog.linearAdRender != null) dialog.linearAdRender.setVisibility(View.GONE);
    }
}
