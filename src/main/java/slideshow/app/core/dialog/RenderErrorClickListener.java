/*
 * Routes a click on a render-dialog view to the dialog's onclickView. The listener holds only the
 * target dialog, not the binding it is given.
 */
package slideshow.app.core.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.LorriLor.VideoSlideshow.dialog.DialogRenderVideo;
import com.LorriLor.VideoSlideshow.dialog.DialogRenderVideo_ViewBinding;

/**
 * ButterKnife's click binding of the render dialog: the tap goes to onclickView.
 */
public class RenderErrorClickListener extends DebouncingOnClickListener {
    private final DialogRenderVideo target;

    public RenderErrorClickListener(DialogRenderVideo_ViewBinding binding, DialogRenderVideo target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        // The clicked view goes through as it is, so the dialog can choose its branch from the
        // view's identity.
        target.onclickView(v);
    }
}
