// Stand-in for the cross-promotion ("more apps") ad library: a dialog that is never shown here.
package com.libmoreutil.fragment;

import androidx.fragment.app.DialogFragment;

public class MoreAppSuggestDialog extends DialogFragment {

    /** Told which promoted app the user picked. */
    public interface OnSuggestActionListener {
        void onAppSelected(String packageName);
    }
}
