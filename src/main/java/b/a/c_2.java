package b.a;

import android.view.View;

import butterknife.internal.Utils;

/** The generated view bindings' name for ButterKnife's {@link Utils}: each call goes to the library. */
public final class c_2 {

    private c_2() {
    }

    public static View a(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T a(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T b(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }
}
