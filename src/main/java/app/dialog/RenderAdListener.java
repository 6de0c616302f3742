package app.dialog;

import android.view.View;

import com.LorriLor.VideoSlideshow.dialog.DialogRenderVideo;

import ads.listener.AdLoadCallback;

/**
 * Shows the render dialog's ad container when an ad came, hides it otherwise.
 */
public class RenderAdListener implements AdLoadCallback {
    private final DialogRenderVideo dialog;

    public RenderAdListener(DialogRenderVideo dialog) {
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
