package app.video.maker.listener;

import common.listener.ActionListener;

/**
 * The editors' name for {@link ActionListener}.
 */
public interface ViewEventListener extends ActionListener {
}
