package app.sticker.ui;

/** Delegate of StickerBottomBarView (the name it uses): the photo editor. */
public interface ConstraintSide extends StickerBottomBarDelegate {
}
