package editor.slideshow.app.ui.listener;

import com.LorriLor.VideoSlideshow.ui.activity.HomeActivity;
import com.libmoreutil.fragment.MoreAppFullBannerDialog;

import common.util.AppUtils;

/**
 * Opens the store page of the app shown in the full-screen "more apps" banner.
 */
public class BannerListener implements MoreAppFullBannerDialog.OnBannerActionListener {
    public final HomeActivity activity;

    public BannerListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBannerClicked(String packageName) {
        AppUtils.openAppInStore(activity, packageName);
    }
}
