/*
 * A collection view that stores the y argument of every fling in lastScrollY before passing the
 * call unchanged to the base implementation.
 */
package app.ui2;

import android.content.Context;

import androidx.recyclerview.widget.UICollectionView;
import collectionkit.ScrollBarType;

public final class ScrollAwareCollectionView extends UICollectionView {
    public int lastScrollY;

    public ScrollAwareCollectionView(Context context, ScrollBarType sectionStyle) {
        super(context, sectionStyle);
    }

    @Override
    public final boolean fling(int x, int y) {
        this.lastScrollY = y;
        return super.fling(x, y);
    }
}
