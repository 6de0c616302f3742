/*
 * Fills the trimmer picker's folder list from the device's MediaStore videos. run starts a new
 * thread that calls queryFolders, then hands the result to the main thread. There the activity's
 * folder list is refilled, its adapter is notified and the progress indicator is dismissed.
 * queryFolders is static and is also used by LoadJoinFoldersTask.
 */
package app.ui.listener;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.LorriLor.VideoSlideshow.model.Video;
import com.LorriLor.VideoSlideshow.ui.activity.ListVideoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.video.editor.data.FolderItem;

/**
 * Loads the device's video folders for the trimmer picker: MediaStore is read on a worker, then the
 * activity's folder list is refilled in place on the main thread and the loading indicator closes.
 */
public class LoadFoldersTask implements Runnable {
    public final ListVideoActivity activity;

    public LoadFoldersTask(ListVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The query runs off the main thread, and run itself returns at once, so it can be called
        // from the UI thread without blocking it.
        new Thread(() -> {
            List<FolderItem> loaded = queryFolders(activity);
            // The shared list is touched only on the main thread, right before
            // notifyDataSetChanged, so the adapter never sees it half filled.
            activity.runOnUiThread(() -> {
                List<FolderItem> folders = ListVideoActivity.getFolders(activity);
                folders.clear();
                folders.addAll(loaded);
                ListVideoActivity.getFolderAdapter(activity).notifyDataSetChanged();
                activity.dismissProgress();
            });
        }).start();
    }

    /**
     * The device's videos, newest first, grouped by the folder that holds them; no folder is empty.
     */
    public static List<FolderItem> queryFolders(Context context) {
        // LinkedHashMap keeps folders in the order of their first video. With rows sorted newest
        // first, the folder holding the newest video comes first, and each folder's videos stay
        // newest first.
        Map<String, List<Video>> byFolder = new LinkedHashMap<>();
        String[] columns = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_ADDED};
        // Columns are read by index in this array's order: 0 id, 1 path, 2 name, 3 duration, 4
        // date added. try-with-resources closes the cursor, and a null cursor yields an empty
        // list.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                // Rows without a file path are skipped, since the folder is taken from the path.
                if (path == null) {
                    continue;
                }
                Video video = new Video(cursor.getLong(0), path, cursor.getString(2), cursor.getInt(3));
                video.setDateAdded(cursor.getLong(4));
                // Videos are grouped by the parent folder's name alone, so same-named folders in
                // different places share one entry. A path with no parent goes under the empty
                // key.
                String folder = new File(path).getParentFile() == null ? "" : new File(path).getParentFile().getName();
                if (!byFolder.containsKey(folder)) {
                    byFolder.put(folder, new ArrayList<>());
                }
                byFolder.get(folder).add(video);
            }
        }
        List<FolderItem> folders = new ArrayList<>();
        for (Map.Entry<String, List<Video>> entry : byFolder.entrySet()) {
            folders.add(new FolderItem(entry.getKey(), entry.getValue()));
        }
        return folders;
    }
}
