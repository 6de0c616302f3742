package app.editor.adapter;

import android.view.View;

import ads.listener.AdLoadCallback;

/**
 * Native ad of the video folder list: shows the ad box once loaded, hides it when the ad failed.
 */
public class AdViewHolderListener implements AdLoadCallback {
    public final VideoFolderAdapter.AdViewHolder holder;

    public AdViewHolderListener(VideoFolderAdapter.AdViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdLoaded() {
        VideoFolderAdapter.AdViewHolder.setAdLoaded(holder, true);
        holder.adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailed() {
        VideoFolderAdapter.AdViewHolder.setAdLoaded(holder, false);
        holder.adContainer.setVisibility(View.GONE);
    }
}
