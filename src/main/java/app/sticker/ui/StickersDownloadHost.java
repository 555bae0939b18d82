package app.sticker.ui;

/** Delegate of the sticker group bar (ContentHost, the name it uses): the sticker picker. */
public interface StickersDownloadHost extends StickerGroupsBarDelegate {
}
