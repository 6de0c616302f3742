/*
 * Confirms edited text for one text decoration in TextActivity. On click, it stores the trimmed
 * input as the current text and rejects empty input with a toast. Otherwise, it writes the text
 * into the decoration at index, redraws it, selects it, refreshes the text list, hides the
 * keyboard and closes the input layout.
 */
package app.ui.listener;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import common.util.AppUtils;
import common.utils.ToastUtils;

import com.LorriLor.VideoSlideshow.model.DecorText;
import com.LorriLor.VideoSlideshow.ui.activity.TextActivity;
import com.makemyvideo.videoshowsliding.editvideo.R;

public class TextConfirmListener implements View.OnClickListener {
    public final TextActivity activity;
    public final EditText text;
    public final int index;
    public final LinearLayout layout;

    public TextConfirmListener(TextActivity activity, EditText text, int index, LinearLayout layout) {
        this.activity = activity;
        this.text = text;
        this.index = index;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        // Stored before the check, so an empty entry still replaces the current text while the
        // panel stays open.
        TextActivity.setCurrentText(activity, text.getText().toString().trim());
        if (AppUtils.isEmpty(TextActivity.getCurrentText(activity))) {
            ToastUtils.show(R.string.dialog_input_text_toast);
            return;
        }
        // index must lie within the decor list, and the item there must be a DecorText, or the
        // cast throws ClassCastException.
        TextActivity.setSelectedDecor(activity, (DecorText) TextActivity.getDrawView(activity).getDecor().get(index));
        TextActivity.getSelectedDecor(activity).setText(TextActivity.getCurrentText(activity));
        // Redrawn with the decoration's current font, so only its text changes.
        activity.renderDecorText(TextActivity.getSelectedDecor(activity), TextActivity.getSelectedDecor(activity).getFont());
        TextActivity.getDrawView(activity).selectItem(index);
        TextActivity.getTextChooseAdapter(activity).refresh();
        TextActivity.hideKeyboard(activity);
        layout.setVisibility(View.GONE);
    }
}
