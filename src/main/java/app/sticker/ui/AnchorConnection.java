package app.sticker.ui;

/** Delegate of a sticker on the photo (PhotoEditorStickerView). */
public interface AnchorConnection {
}
