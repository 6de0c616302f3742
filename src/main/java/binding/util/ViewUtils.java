package binding.util;

import android.view.View;

import butterknife.internal.Utils;

/** The generated view bindings' name for ButterKnife's {@link Utils#findRequiredView}. */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static View findRequiredView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findRequiredView(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }
}
