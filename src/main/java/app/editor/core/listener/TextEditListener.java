/*
 * Callbacks the text panel sends to its host for animation, font, shadow, alignment and style
 * changes. The photo and colour callbacks have empty defaults, so implementers may ignore them.
 */
package app.editor.core.listener;

import com.LorriLor.VideoSlideshow.model.TextFont;

/**
 * Choices made on the text panel (CustomTextView), handled by TextActivity.
 */
public interface TextEditListener {
    void onAnimationChosen(int position);

    void onOpenFonts();

    void onFontSelected(int position, TextFont font);

    void onShadowChanged(int delta);

    void onAlignChanged(int align);

    void onStyleChanged(int style);

    default void onBindTextPhoto(int position) {
    }

    default void onTextColorChanged(int color) {
    }
}
