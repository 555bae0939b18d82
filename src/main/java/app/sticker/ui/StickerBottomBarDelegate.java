package app.sticker.ui;

/** Host of the sticker bar: puts the picked sticker on the photo. */
public interface StickerBottomBarDelegate {
}
