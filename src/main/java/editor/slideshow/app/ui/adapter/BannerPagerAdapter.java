/*
 * Feeds the home ViewPager2 one page per SlideItem: each page is inflated from item_banner_slide
 * and shows that item's drawable. The list is read on every count and bind, so after changing it
 * the matching notify call is needed before the pager shows the change.
 */
package editor.slideshow.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makemyvideo.videoshowsliding.editvideo.R;

import java.util.List;

import editor.slideshow.app.model.SlideItem;

/**
 * Pages of Home's banner slider (a ViewPager2): one built-in picture each.
 */
public class BannerPagerAdapter extends RecyclerView.Adapter<BannerPagerAdapter.SlideHolder> {
    public final List<SlideItem> slides;
    public final Context context;

    public BannerPagerAdapter(List<SlideItem> slides, Context context) {
        this.slides = slides;
        this.context = context;
    }

    @NonNull
    @Override
    public SlideHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner_slide, parent, false);
        return new SlideHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SlideHolder holder, int position) {
        // A recycled holder gets the new position's drawable here, replacing the old one.
        holder.image.setImageResource(slides.get(position).getDrawableRes());
    }

    @Override
    public int getItemCount() {
        return slides.size();
    }

    public static class SlideHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public SlideHolder(View itemView) {
            super(itemView);
            // The layout's root view must be the ImageView itself; any other root fails this cast
            // when the first page is created.
            image = (ImageView) itemView;
        }
    }
}
