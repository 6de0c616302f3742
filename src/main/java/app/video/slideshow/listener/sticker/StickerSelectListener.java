package app.video.slideshow.listener.sticker;

import android.graphics.Bitmap;

import app.video.slideshow.model.StickerType;

/**
 * The sticker screen, told by a sticker pack page when a sticker is tapped or a pack downloaded.
 */
public interface StickerSelectListener {
    void onStickerSelected(Bitmap bitmap, StickerType type);

    void onStickerDownloaded();
}
