package app.sticker.ui;

/** The sticker picker as the group bar's delegate: shows the picked group's stickers. */
public interface StickerGroupListener extends StickersDownloadHost {
}
