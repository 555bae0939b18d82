/*
 * A subclass whose only change is to scale the inherited image view by 1.15 on both axes, after
 * the parent constructor has built it. Scaling does not change the view's layout bounds.
 */
package app.sticker.ui;

import android.view.ViewGroup;

/**
 * A sticker cell whose image keeps a smaller margin to the cell's edge (used for groups shown in
 * five or more columns, whose cells are small).
 */
public final class SmallMarginStickerCell extends StickerPreviewHolder {
    public SmallMarginStickerCell(ViewGroup parent) {
        super(parent);
        imageView.setScaleX(1.15f);
        imageView.setScaleY(1.15f);
    }
}
