package app.editor.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.LorriLor.VideoSlideshow.ui.fragment.gallery.Mp3GalleryFragment;
import com.LorriLor.VideoSlideshow.ui.fragment.gallery.VideoGalleryFragment;

/**
 * The two pages of the gallery: saved videos, then saved MP3s.
 */
public class MyVideoPagerAdapter extends FragmentPagerAdapter {
    public final Context context;

    public MyVideoPagerAdapter(Context context, FragmentManager fm) {
        // With this behaviour only the visible page is resumed; the other page stops at started
        // until it is swiped to.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // getCount is 2, so only positions 0 and 1 are asked for. Any position other than 0 gives
        // the MP3 page, and FragmentPagerAdapter only calls getItem when the page's fragment does
        // not already exist.
        return position == 0 ? new VideoGalleryFragment() : new Mp3GalleryFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "Video" : "MP3";
    }
}
