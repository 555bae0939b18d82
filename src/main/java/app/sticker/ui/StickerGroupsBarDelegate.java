package app.sticker.ui;

/** Told when a sticker group is picked. */
public interface StickerGroupsBarDelegate {
}
