/*
 * Re-runs sizing for a cell when its laid-out size changes, checked on every global layout pass.
 * The target is held weakly, so once the holder is collected the callback does nothing. Kind 0
 * expects a PhotoItemHolder and the default an AlbumViewHolder2. Each compares the current bounds
 * size with the last size it stored, refreshes only on a change, and then records the new size.
 */
package app.model2;

import android.view.ViewTreeObserver;

import app.albumlist.AlbumViewHolder2;

import app.ui3.CgRect;
import app.ui3.ViewExtensions;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class LayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final WeakReference target;

    public LayoutWatcher(int i, WeakReference weakReference) {
        this.kind = i;
        this.target = weakReference;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        switch (this.kind) {
            case 0:
                PhotoItemHolder photoItemHolder = (PhotoItemHolder) this.target.get();
                if (photoItemHolder != null) {
                    boolean z = photoItemHolder.ready;
                    CgRect cgRect = ViewExtensions.getBoundsRect(photoItemHolder.contentView);
                    // Kind 0 also requires the ready flag. The size is stored only after
                    // refreshSizes returns, so a refresh that throws leaves the old size in place
                    // and is tried again on a later pass.
                    if (z && !Intrinsics.areEqual(photoItemHolder.lastInsets, cgRect.size())) {
                        photoItemHolder.refreshSizes();
                        photoItemHolder.lastInsets = cgRect.size();
                        return;
                    }
                    return;
                }
                return;
            default:
                AlbumViewHolder2 albumViewHolder2 = (AlbumViewHolder2) this.target.get();
                if (albumViewHolder2 != null && !Intrinsics.areEqual(albumViewHolder2.shapeStyle, ViewExtensions.getBoundsRect(albumViewHolder2.itemView).size())) {
                    albumViewHolder2.applyConfig();
                    albumViewHolder2.shapeStyle = ViewExtensions.getBoundsRect(albumViewHolder2.itemView).size();
                    return;
                }
                return;
        }
    }
}
