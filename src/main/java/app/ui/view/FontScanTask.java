/*
 * Adds the asset fonts and then the downloaded fonts to basicFonts, and copies that list into the
 * view's font list and adapter.
 */
package app.ui.view;

import com.LorriLor.VideoSlideshow.model.TextFont;
import com.LorriLor.VideoSlideshow.ui.view.CustomTextView;

import java.util.List;

/**
 * Scans the asset and downloaded fonts into basicFonts and shows them on the text panel.
 */
public class FontScanTask implements Runnable {
    public final CustomTextView view;
    public final List<TextFont> basicFonts;

    public FontScanTask(CustomTextView view, List<TextFont> basicFonts) {
        this.view = view;
        this.basicFonts = basicFonts;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        // basicFonts is added to, never cleared, so running this twice with the same list shows
        // each font twice.
        basicFonts.addAll(CustomTextView.accessFontFromAssets(view));
        basicFonts.addAll(CustomTextView.accessFontFromSdCard(view));
        List<TextFont> fonts = CustomTextView.accessFonts(view);
        // The view's list is emptied and refilled from basicFonts, so afterwards both hold the
        // same entries, asset fonts first.
        fonts.clear();
        fonts.addAll(basicFonts);
        CustomTextView.accessFontAdapter(view).setFonts(fonts);
    }
}
