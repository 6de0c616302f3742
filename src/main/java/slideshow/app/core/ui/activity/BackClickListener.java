/*
 * Restores each selected photo's effect from the activity's saved effects list, then closes the
 * filter editor through its static finish helper.
 */
package slideshow.app.core.ui.activity;

import android.view.View;

import com.LorriLor.VideoSlideshow.ui.activity.EditFilterActivity;

import java.util.List;

import app.slideshow.base.utils.video.effect.EffectType;

/**
 * Leaving the filter editor without saving: the changed photos get their effects back.
 */
public class BackClickListener implements View.OnClickListener {
    private final EditFilterActivity activity;

    public BackClickListener(EditFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each selected position is also used as an index into effects, so effects must hold an
        // entry for every selected position.
        List positions = EditFilterActivity.getSelectedPositions(activity);
        List effects = EditFilterActivity.getEffects(activity);
        // When either list is null, no effect is restored, but the activity still finishes.
        if (positions != null && effects != null) {
            for (Object p : positions) {
                // The raw list elements are unboxed as Integer; any other element type throws
                // ClassCastException.
                int position = (Integer) p;
                EditFilterActivity.getVideoMaker(activity).setEffect(position, (EffectType) effects.get(position));
            }
        }
        EditFilterActivity.finishSafelyStatic(activity);
    }
}
