/*
 * Waits for CustomTextView's font text layout to get a height, then decides once whether the font
 * list should switch to a full-height vertical list.
 */
package app.ui.view;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;

import common.util.AppUtils;
import common.util.Logger;

import com.LorriLor.VideoSlideshow.ui.view.CustomTextView;
import com.makemyvideo.videoshowsliding.editvideo.R;

public class CustomTextViewListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final CustomTextView view;
    public final Context context;

    public CustomTextViewListener(CustomTextView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onGlobalLayout() {
        int heightFont = CustomTextView.accessFontTextLayout(this.view).getHeight();
        Logger.log("CustomTextView", "TAB FONT HEIGHT: " + heightFont);
        if (heightFont != 0) {
            int heightTab = view.getResources().getDimensionPixelSize(R.dimen._60sdp);
            // The font layout height is compared with the _60sdp dimension. For example, 250 px
            // against 120 px gives about 2.08, which is above 2.
            float ratio = (float) heightFont / heightTab;

            Logger.log("CustomTextView", "targetPixel HEIGHT: " + heightTab);
            Logger.log("CustomTextView", "RATIO: " + ratio);
            // Too tall for the tab: switch the font list to a full-height vertical list
            if (ratio > 2) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                CustomTextView.accessFontRecycler(this.view).setLayoutManager(linearLayoutManager);
                CustomTextView.accessFontRecycler(this.view).getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                // The adapter may not be set yet; the layout manager and height change still apply
                // without it.
                if (CustomTextView.accessFontAdapter(view) != null) {
                    CustomTextView.accessFontAdapter(view).expand();
                }
            }
            // Removed only after a nonzero height, so a layout pass that reports 0 keeps the
            // listener for the next pass.
            AppUtils.removeOnGlobalLayoutListener(CustomTextView.accessFontTextLayout(this.view), this);
        }
    }
}
