/*
 * Cell holder that passes its parent view to the base class as the item view, adds one plain
 * UIView to the inherited contentView and sets that view's constraints with DismissAction(17).
 */
package app.albumlist;

import android.content.Context;
import android.view.ViewGroup;

import app.actions.DismissAction;
import collection.CellHolder;
import app.ui3.FloatOffset;
import app.ui3.ViewExtensions;

import cn.evnemex.pv.utilities.UIView;

import java.lang.ref.WeakReference;

public final class CloudHolder extends CellHolder {
    public final UIView cloudView;
    public static final int DEFAULT_LEVEL = 0;
    public WeakReference parentRef;

    public CloudHolder(ViewGroup parent) {
        super(parent);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        UIView view = new UIView(context);
        this.cloudView = view;
        FloatOffset floatOffset = FloatOffset.ZERO;
        ViewExtensions.addViewDetached(this.contentView, view);
        // remakeConstraints drops any earlier constraints on the view before applying these.
        com.bumptech.glide.d_2.x(view).remakeConstraints(new DismissAction(17));
    }
}
