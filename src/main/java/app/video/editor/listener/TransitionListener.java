package app.video.editor.listener;

import app.slideshow.editor.util.ResourceHelper;

/**
 * A transition picked in CustomTransitionView.
 */
public interface TransitionListener {
    void onClickItemTransition(ResourceHelper.TransitionType type);
}
