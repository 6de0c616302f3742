package editor.slideshow.app.ui.adapter;

/**
 * Taps on Home's "new stickers" row.
 */
public interface HomeMenuListener {
    void onStickerItemClicked(int position);
}
