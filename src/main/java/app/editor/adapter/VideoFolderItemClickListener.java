package app.editor.adapter;

import android.view.View;

/**
 * Tap on a folder row of the video pickers: reports the folder index (the ad row not counted).
 */
public class VideoFolderItemClickListener implements View.OnClickListener {
    public final VideoFolderAdapter adapter;
    public final int folderIndex;

    public VideoFolderItemClickListener(VideoFolderAdapter adapter, int folderIndex) {
        this.adapter = adapter;
        this.folderIndex = folderIndex;
    }

    @Override
    public void onClick(View v) {
        if (VideoFolderAdapter.getListener(adapter) != null) {
            VideoFolderAdapter.getListener(adapter).onFolderClick(folderIndex);
        }
    }
}
