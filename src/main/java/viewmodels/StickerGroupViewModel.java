/*
 * A mutable pair made of a group and a selected flag; they start as null and false.
 */
package viewmodels;

import app.sticker.StickerGroup;

/** A sticker group as the group bar shows it: the group and whether it is the selected one. */
public final class StickerGroupViewModel {
    public StickerGroup group;
    public boolean selected;
}
