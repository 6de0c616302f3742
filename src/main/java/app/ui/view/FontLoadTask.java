package app.ui.view;

import com.LorriLor.VideoSlideshow.model.TextFont;
import com.LorriLor.VideoSlideshow.ui.view.CustomTextView;

import java.util.List;

/**
 * Rebuilds the font list of the text panel: bundled asset fonts first, then the downloaded ones.
 */
public class FontLoadTask implements Runnable {
    public final CustomTextView view;

    public FontLoadTask(CustomTextView view) {
        this.view = view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        List<TextFont> fonts = CustomTextView.accessFonts(view);
        fonts.clear();
        fonts.addAll(CustomTextView.accessFontFromAssets(view));
        fonts.addAll(CustomTextView.accessFontFromSdCard(view));
        CustomTextView.accessFontAdapter(view).setFonts(fonts);
    }
}
