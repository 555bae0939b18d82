package app.cast;

import cn.evnemex.pv.utilities.UIImageView;

import collection.CellHolder;

/**
 * Keeps the image view typed, so binding needs no cast of the item view.
 */
public final class ImageHolder extends CellHolder {
    public final UIImageView imageView;

    public ImageHolder(UIImageView imageView) {
        super(imageView);
        this.imageView = imageView;
    }
}
