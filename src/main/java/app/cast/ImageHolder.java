/*
 * Wraps a page image in a full-size frame that becomes the cell's root, and keeps the image so it
 * can be bound later.
 */
package app.cast;

import cn.evnemex.pv.utilities.UIImageView;

import collection.CellHolder;

public final class ImageHolder extends CellHolder {
    public final UIImageView imageView;

    public ImageHolder(UIImageView imageView) {
        // The frame is built in a static helper because super must be the first statement, so no
        // instance code can run before it.
        super(page(imageView));
        this.imageView = imageView;
    }

    /** A cell's root is a layout (its content view): the page's image fills a frame. */
    private static android.widget.FrameLayout page(UIImageView imageView) {
        android.widget.FrameLayout frame = new android.widget.FrameLayout(imageView.getContext());
        frame.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        // The image must not have a parent yet, or addView throws.
        frame.addView(imageView, new android.widget.FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }
}
