/*
 * A serializable pair of a chosen sticker item and its group, with both fixed at construction.
 */
package app.editor2;

import java.io.Serializable;

import app.sticker.StickerGroup;
import app.sticker.StickerItem;

public final class StickerSelection implements Serializable {
   public final StickerGroup group;
   public final StickerItem item;

   public StickerSelection(StickerItem item, StickerGroup group) {
      this.item = item;
      this.group = group;
   }
}
