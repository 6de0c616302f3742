package app.slideshow.editor.listener;

import app.slideshow.editor.util.ResourceHelper;

/**
 * A row tapped in TransitionAdapter.
 */
public interface TransitionListener {
    void onTransitionChosen(ResourceHelper.TransitionType type);
}
