/*
 * Loads the joiner picker's folders the same way as LoadFoldersTask, reusing its queryFolders on a
 * new thread, then fills the joiner activity's list and adapter on the main thread.
 */
package app.ui.listener;

import com.LorriLor.VideoSlideshow.ui.activity.ListVideoJoinActivity;

import java.util.List;

import app.video.editor.data.FolderItem;

/**
 * Loads the device's video folders for the joiner picker (as LoadFoldersTask does for the trimmer).
 */
public class LoadJoinFoldersTask implements Runnable {
    public final ListVideoJoinActivity activity;

    public LoadJoinFoldersTask(ListVideoJoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new Thread(() -> {
            List<FolderItem> loaded = LoadFoldersTask.queryFolders(activity);
            activity.runOnUiThread(() -> {
                // The list is cleared and refilled, not replaced, so whatever holds this list
                // reference sees the new folders.
                List<FolderItem> folders = ListVideoJoinActivity.getFolders(activity);
                folders.clear();
                folders.addAll(loaded);
                ListVideoJoinActivity.getFolderAdapter(activity).notifyDataSetChanged();
                activity.dismissProgress();
            });
        }).start();
    }
}
