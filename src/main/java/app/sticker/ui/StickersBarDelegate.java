package app.sticker.ui;

/** Told when a sticker is picked in the sticker bar. */
public interface StickersBarDelegate {
}
