/*
 * Builds the folder list in one pass over a MediaStore cursor. Because rows arrive newest first,
 * each folder's first photo is its newest and becomes the cover. The LinkedHashMaps keep folders
 * in first-seen order, so the folder with the newest photo comes first. Example: rows a/1.jpg,
 * b/2.jpg, a/3.jpg give folder a [1, 3] with cover 1, then folder b [2].
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.LorriLor.VideoSlideshow.model.LocalImage;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.video.editor.data.ImageFolderItem;

/**
 * The device's photos from the MediaStore, newest first, grouped by the folder they are in. Each
 * folder's cover is its newest photo.
 */
public class PhotoFolderLoader {

    /** Null when the MediaStore cannot be read. */
    public static List<ImageFolderItem> load(Context context) {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor;
        // The query throws SecurityException when the storage permission is not held; callers then
        // get null rather than an empty list.
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        } catch (SecurityException e) {
            return null;
        }
        if (cursor == null) return null;
        Map<String, String> names = new LinkedHashMap<>();
        Map<String, List<LocalImage>> photos = new LinkedHashMap<>();
        try {
            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int bucketColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataColumn);
                // Rows without a path are skipped, so they never create a folder.
                if (path == null) continue;
                File parent = new File(path).getParentFile();
                String folderPath = parent != null ? parent.getAbsolutePath() : "";
                if (!photos.containsKey(folderPath)) {
                    // The display name is taken from the folder's first (newest) row. It falls
                    // back to the directory name, or to the key, which is "" when the path has no
                    // parent.
                    String name = cursor.getString(bucketColumn);
                    if (name == null) name = parent != null ? parent.getName() : folderPath;
                    names.put(folderPath, name);
                    photos.put(folderPath, new ArrayList<>());
                }
                photos.get(folderPath).add(new LocalImage(path));
            }
        } finally {
            // The cursor is closed even when getColumnIndexOrThrow throws because a column is
            // missing.
            cursor.close();
        }
        List<ImageFolderItem> folders = new ArrayList<>();
        for (Map.Entry<String, List<LocalImage>> entry : photos.entrySet()) {
            List<LocalImage> list = entry.getValue();
            // Each list has at least one photo, since a folder is only created while a photo is
            // being added, so get(0) is the cover.
            folders.add(new ImageFolderItem(names.get(entry.getKey()), entry.getKey(), list.get(0).getPath(), list));
        }
        return folders;
    }
}
