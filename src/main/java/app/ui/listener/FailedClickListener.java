/*
 * Forwards a click on the test screen's Failed button to TestActivity.onFailed, passing the
 * clicked view.
 */
package app.ui.listener;

import android.view.View;

import com.LorriLor.VideoSlideshow.ui.activity.TestActivity;
import com.LorriLor.VideoSlideshow.ui.activity.TestActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Failed button of the test screen, bound by TestActivity_ViewBinding.
 */
public class FailedClickListener extends DebouncingOnClickListener {
    public final TestActivity_ViewBinding binding;
    public final TestActivity target;

    public FailedClickListener(TestActivity_ViewBinding binding, TestActivity target) {
        this.binding = binding;
        this.target = target;
    }

    /**
     * DebouncingOnClickListener calls doClick only after it drops repeated clicks that arrive
     * before its re-enable post has run, so a quick double tap calls onFailed once.
     */
    @Override
    public void doClick(View view) {
        target.onFailed(view);
    }
}
