package app.video.slideshow.model;

/**
 * Kind of a sticker pack: COLORFUL packs are COLOR, everything else ARTWORK.
 */
public enum StickerType {
    COLOR, ARTWORK
}
