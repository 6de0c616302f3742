/*
 * Forwards a debounced tap on the gallery screen's back row to MyVideoActivity.onClick, passing
 * the tapped view, so the activity's own click handler decides what the tap does.
 */
package app.video.editor.ui.activity;

import android.view.View;

import com.LorriLor.VideoSlideshow.ui.activity.MyVideoActivity;
import com.LorriLor.VideoSlideshow.ui.activity.MyVideoActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Back row of the gallery screen, bound by MyVideoActivity_ViewBinding.
 */
public class MyVideoBackClickListener extends DebouncingOnClickListener {
    public final MyVideoActivity_ViewBinding binding;
    public final MyVideoActivity target;

    public MyVideoBackClickListener(MyVideoActivity_ViewBinding binding, MyVideoActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        // DebouncingOnClickListener drops taps that follow one another too closely, so a quick
        // double tap reaches the activity once.
        target.onClick(view);
    }
}
