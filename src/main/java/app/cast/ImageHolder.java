package app.cast;

import cn.evnemex.pv.utilities.UIImageView;

import collection.CellHolder;

/**
 * Keeps the image view typed, so binding needs no cast of the item view.
 */
public final class ImageHolder extends CellHolder {
    public final UIImageView imageView;

    public ImageHolder(UIImageView imageView) {
        super(page(imageView));
        this.imageView = imageView;
    }

    /** A cell's root is a layout (its content view): the page's image fills a frame. */
    private static android.widget.FrameLayout page(UIImageView imageView) {
        android.widget.FrameLayout frame = new android.widget.FrameLayout(imageView.getContext());
        frame.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -1));
        frame.addView(imageView, new android.widget.FrameLayout.LayoutParams(-1, -1));
        return frame;
    }
}
