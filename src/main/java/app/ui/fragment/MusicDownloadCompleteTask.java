/*
 * Runs once a track has downloaded and chooses the fragment's currently selected track, passing
 * its local path, name and duration to choose.
 */
package app.ui.fragment;

import com.LorriLor.VideoSlideshow.ui.fragment.MusicOnlineFragment;
import com.privoza.networklibs.core.model.Music;

/**
 * After a track has downloaded, chooses it: its range panel opens and it plays.
 */
public class MusicDownloadCompleteTask implements Runnable {
    public final MusicDownloadCallback callback;

    public MusicDownloadCompleteTask(MusicDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        MusicOnlineFragment fragment = callback.fragment;
        int index = MusicOnlineFragment.getSelectedIndex(fragment);
        // Nothing is chosen when the fragment has no view or the selected index is out of range.
        // For example, -1 when nothing is selected, or 5 after the list shrank to 3 items.
        if (fragment.getView() == null || index < 0 || index >= MusicOnlineFragment.getMusicList(fragment).size()) return;
        Music music = MusicOnlineFragment.getMusicList(fragment).get(index);
        fragment.choose(MusicOnlineFragment.pathOf(music), music.getName(), music.getDuration());
    }
}
