package app.support;

import androidx.recyclerview.widget.UICollectionView;
import app.ui3.Insets2;
import collection.adapter.GridIndexPath;
import java.util.List;

/** The collection view's default answers (as its delegate interfaces give them) for implementers that ask for them. */
public final class CollectionDefaults {
    private CollectionDefaults() {}

    /** No estimated height: the cell measures itself. */
    public static Float getEstimatedHeight(UICollectionView view, GridIndexPath indexPath) {
        return null;
    }

    /** No estimated width: the cell measures itself. */
    public static Float getEstimatedWidth(UICollectionView view, GridIndexPath indexPath) {
        return null;
    }

    /** No content inset of its own (the layout's applies). */
    public static Insets2 getContentInset(UICollectionView view) {
        return null;
    }

    /** No section inset of its own. */
    public static Insets2 getSectionInset(UICollectionView view, GridIndexPath indexPath) {
        return null;
    }

    /** The default reuse identifier: none. */
    public static String getReuseIdentifier(UICollectionView view, GridIndexPath indexPath, List items) {
        return "";
    }
}
