package app.editor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ads.listener.AdLoadCallback;

/**
 * Native ad of the folder list: once loaded it is moved into row 1's ad box, which is shown; when it
 * fails the box stays hidden.
 */
public class FolderAdLoadListener implements AdLoadCallback {
    public final FolderAdapter adapter;
    public final FolderAdapter.FolderViewHolder holder;

    public FolderAdLoadListener(FolderAdapter adapter, FolderAdapter.FolderViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onAdLoaded() {
        FolderAdapter.setAdLoaded(adapter, true);
        LinearLayout adView = FolderAdapter.getAdView(adapter);
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        FolderAdapter.FolderViewHolder.getAdContainer(holder).addView(adView);
        FolderAdapter.FolderViewHolder.getAdContainer(holder).setVisibility(View.VISIBLE);
        FolderAdapter.FolderViewHolder.getAdRoot(holder).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailed() {
        FolderAdapter.setAdLoaded(adapter, false);
        FolderAdapter.FolderViewHolder.getAdContainer(holder).setVisibility(View.GONE);
        FolderAdapter.FolderViewHolder.getAdRoot(holder).setVisibility(View.GONE);
    }
}
