/*
 * Passes a click on the test screen's success button to TestActivity.onSuccess, with the
 * butterknife debouncing base class deciding which taps reach doClick.
 */
package app.ui.listener;

import android.view.View;

import com.LorriLor.VideoSlideshow.ui.activity.TestActivity;
import com.LorriLor.VideoSlideshow.ui.activity.TestActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Success button of the test screen, bound by TestActivity_ViewBinding.
 */
public class SuccessClickListener extends DebouncingOnClickListener {
    public final TestActivity_ViewBinding binding;
    public final TestActivity target;

    public SuccessClickListener(TestActivity_ViewBinding binding, TestActivity target) {
        this.binding = binding;
        this.target = target;
    }

    /**
     * Called by DebouncingOnClickListener in place of onClick.
     */
    @Override
    public void doClick(View view) {
        // The tapped view goes through unchanged.
        target.onSuccess(view);
    }
}
