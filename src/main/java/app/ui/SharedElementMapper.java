/*
 * Fills a shared-element transition map from the owning TransitionFragment. Index 0 supplies the
 * fragment's shared-element view, and every other index supplies its content view. Only the first
 * requested transition name gets a view; if that view is null or no names were requested, the map
 * is left unchanged.
 */
package app.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.app.SharedElementCallback;

import java.util.List;
import java.util.Map;

public final class SharedElementMapper extends SharedElementCallback {
    public final int index;
    public final TransitionFragment owner;

    public SharedElementMapper(TransitionFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onMapSharedElements(List list, Map map) {
        switch (this.index) {
            case 0:
                Intrinsics.checkNotNullParameter(list, "names");
                Intrinsics.checkNotNullParameter(map, "sharedElements");
                View view = this.owner.getSharedElementView();
                // Any names after the first keep whatever entries the map already held.
                if (view != null && list.size() > 0) {
                    map.put(list.get(0), view);
                    break;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(list, "names");
                Intrinsics.checkNotNullParameter(map, "sharedElements");
                View view2 = this.owner.getContentView();
                if (view2 != null && list.size() > 0) {
                    map.put(list.get(0), view2);
                    break;
                }
                return;
        }
    }
}
