package editor.slideshow.app.ui.listener;

import com.LorriLor.VideoSlideshow.ui.activity.HomeActivity;
import com.libmoreutil.fragment.MoreAppSuggestDialog;

import common.util.AppUtils;

/**
 * Opens the store page of the app chosen in the "more apps" suggestion dialog.
 */
public class SuggestListener implements MoreAppSuggestDialog.OnSuggestActionListener {
    public final HomeActivity activity;

    public SuggestListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAppSelected(String packageName) {
        AppUtils.openAppInStore(activity, packageName);
    }
}
