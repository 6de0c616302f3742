/*
 * Passes the tapped row's raw adapter position to the FolderAdapter's listener as the chosen
 * folder.
 */
package app.editor.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Tap on a folder row of the photo picker: opens that folder's photos.
 */
public class FolderItemClickListener implements View.OnClickListener {
    public final FolderAdapter.FolderViewHolder holder;
    public final FolderAdapter adapter;

    public FolderItemClickListener(FolderAdapter.FolderViewHolder holder, FolderAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        // Taps are dropped when the row has no position (during removal or layout) or when no
        // listener has been set.
        if (position != RecyclerView.NO_POSITION && FolderAdapter.getListener(adapter) != null) {
            FolderAdapter.getListener(adapter).onFolderSelected(position);
        }
    }
}
