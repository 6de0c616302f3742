// Stand-in for the cross-promotion ("more apps") ad library: a full-screen banner that is never shown here.
package com.libmoreutil.fragment;

import androidx.fragment.app.DialogFragment;

public class MoreAppFullBannerDialog extends DialogFragment {

    /** Told which promoted app the banner's button opens. */
    public interface OnBannerActionListener {
        void onBannerClicked(String packageName);
    }
}
