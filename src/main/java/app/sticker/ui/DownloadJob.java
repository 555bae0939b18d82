package app.sticker.ui;

/** Delegate of StickersBarView (the name it uses): the StickerBottomBarView. */
public interface DownloadJob extends StickersBarDelegate {
}
