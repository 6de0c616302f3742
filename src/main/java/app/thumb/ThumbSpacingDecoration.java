package app.thumb;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts spacePx between the thumbnails of the strip (after each of the first thumbCount - 1).
 */
public class ThumbSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacePx;
    private final int thumbCount;

    public ThumbSpacingDecoration(int spacePx, int thumbCount) {
        this.spacePx = spacePx;
        this.thumbCount = thumbCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, 0, position < thumbCount - 1 ? spacePx : 0, 0);
    }
}
