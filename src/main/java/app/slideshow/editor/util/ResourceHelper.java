package app.slideshow.editor.util;

import android.content.Context;

import com.LorriLor.VideoSlideshow.App;

import java.util.Locale;

/**
 * Drawable ids of the editor's icons, looked up by name: ic_category_&lt;type&gt;[_selected],
 * ic_transition_&lt;type&gt;, ic_text_tab_&lt;index&gt;[_selected] and ic_anim_&lt;type&gt;[_selected]
 * (type in lower case). A missing drawable gives 0, which shows no image.
 */
public class ResourceHelper {

    public enum TransitionType {
        NONE, RANDOM, CLOCK, CIRCLE, DISSOLVE, BLINDV, FADE, ZOOM, SLIDE, FLASHW, FLASHB, BLINDH, BOARD
    }

    public enum CategoryType {
        THEME, DURATION, MUSIC, STICKER, FILTER, SUBTITLE, TRANSITION
    }

    public enum AnimationType {
        NONE, FADE, GROW, FLIP_V, FLIP_H, PHUONG1, PHUONG2, PHUONG3, PHUONG4
    }

    public enum StyleTab {
        NONE, ANIMATION, FONT, FONT_STYLE, COLOR
    }

    public static int getCategoryIcon(CategoryType type, boolean selected) {
        return drawable("ic_category_" + lower(type) + (selected ? "_selected" : ""));
    }

    public static int getTransitionIcon(TransitionType type) {
        return drawable("ic_transition_" + lower(type));
    }

    /** Group 1 is the selected look of a tab, group 0 the normal one; index is the tab. */
    public static int getTextPhotoIcon(int group, int index) {
        return drawable("ic_text_tab_" + index + (group == 1 ? "_selected" : ""));
    }

    public static int getIconRes(AnimationType type, boolean selected) {
        return drawable("ic_anim_" + lower(type) + (selected ? "_selected" : ""));
    }

    static String lower(Enum<?> e) {
        return e.name().toLowerCase(Locale.US);
    }

    static int drawable(String name) {
        Context context = App.getInstance();
        if (context == null) return 0;
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
