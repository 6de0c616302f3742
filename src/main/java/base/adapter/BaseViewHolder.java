package base.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.video.slideshow.util.ViewSizer;
import butterknife.ButterKnife;

/**
 * A row holder whose views are bound by its _ViewBinding before the subclass constructor body runs.
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /** Sizes a view from a 1080-pixel-wide design. */
    public void resizeView(View view, int w, int h) {
        ViewSizer.resize(view, w, h);
    }
}
