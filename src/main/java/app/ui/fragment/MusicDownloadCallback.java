/*
 * Receives the outcome of one music download for MusicOnlineFragment and updates the fragment's
 * list state through its static accessors. On either outcome, it touches only the entry at the
 * selected index, and only when that index is in range. Success marks the entry downloaded,
 * refreshes its row and posts a MusicDownloadCompleteTask. Failure clears the entry's downloaded,
 * selected and loading flags, resets the selection to -1 and shows a network message.
 */
package app.ui.fragment;

import common.util.Logger;
import common.utils.ToastUtils;

import com.LorriLor.VideoSlideshow.ui.fragment.MusicOnlineFragment;
import com.makemyvideo.videoshowsliding.editvideo.R;

import app.download.DownloadError;
import app.download.DownloadCallback;

public class MusicDownloadCallback implements DownloadCallback {

    public final MusicOnlineFragment fragment;
    /**
     * Used only in the completion log line; the error path never reads it.
     */
    public final String url;

    public MusicDownloadCallback(MusicOnlineFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onDownloadComplete() {
        Logger.log("MusicOnlineFragment", ">> onDownloadComplete " + url);

        // Reset before the getActivity() check, so these flags are cleared even when the rest is skipped.
        MusicOnlineFragment.setDownloading(fragment, false);
        MusicOnlineFragment.setDownloadingIndex(fragment, -1);
        // When getActivity() is null or finishing, only the two flags above are reset.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }

        // The bounds check skips a selection of -1 or one at or past the list's end; the row
        // refresh below still runs with that index.
        if (MusicOnlineFragment.getSelectedIndex(fragment) != -1 && MusicOnlineFragment.getSelectedIndex(fragment) < MusicOnlineFragment.getMusicList(fragment).size()) {
            MusicOnlineFragment.getMusicList(fragment).get(MusicOnlineFragment.getSelectedIndex(fragment)).setDownload(true);
            MusicOnlineFragment.getMusicList(fragment).get(MusicOnlineFragment.getSelectedIndex(fragment)).setLoading(false);
        }

        MusicOnlineFragment.updateMusicItem(fragment, MusicOnlineFragment.getSelectedIndex(fragment));
        MusicOnlineFragment.postTask(fragment, new MusicDownloadCompleteTask(this));
    }

    @Override
    public void onDownloadError(DownloadError downloadError) {
        // Unlike completion, this path has no activity check, so the state updates and the toast
        // happen even when the activity is gone.
        MusicOnlineFragment.setDownloading(fragment, false);
        MusicOnlineFragment.setDownloadingIndex(fragment, -1);
        if (MusicOnlineFragment.getSelectedIndex(fragment) != -1 && MusicOnlineFragment.getSelectedIndex(fragment) < MusicOnlineFragment.getMusicList(fragment).size()) {
            MusicOnlineFragment.getMusicList(fragment).get(MusicOnlineFragment.getSelectedIndex(fragment)).setDownload(false);
            MusicOnlineFragment.getMusicList(fragment).get(MusicOnlineFragment.getSelectedIndex(fragment)).setSelect(false);
            MusicOnlineFragment.getMusicList(fragment).get(MusicOnlineFragment.getSelectedIndex(fragment)).setLoading(false);
        }
        // This runs before the selection is reset, so the row of the old index gets its label back.
        MusicOnlineFragment.updateMusicItem(fragment, MusicOnlineFragment.getSelectedIndex(fragment));
        MusicOnlineFragment.setSelectedIndex(fragment, -1);
        ToastUtils.show(R.string.message_network_not_available);
    }
}
