/*
 * Section header that draws a thin separator line inside AlbumStackView. A static helper builds
 * the root view before the superclass constructor runs. A child view, laid out by ViewStyleAction
 * style 1, is then tinted with the separator colour. The header's 1dp height comes from
 * AlbumStackView.headerSizeForSection, not from this class.
 */
package renralix;

import android.content.Context;
import android.view.ViewGroup;

import app.ui3.UiColor;
import app.ui3.ViewExtensions;

import cn.evnemex.pv.utilities.UIView;

import collection.CellHolder;

import com.bumptech.glide.d_2;

import kotlin.jvm.internal.Intrinsics;

public final class AlbumStackHeaderCell extends CellHolder {

    /**
     * Read by ViewStyleAction style 1.
     */
    public static final int HEADER_TYPE = 0;

    public AlbumStackHeaderCell(ViewGroup parent) {
        // Chains to the private constructor so that the one root view reaches super and then
        // receives the line as its child.
        this(parent, createRootView(parent));
    }

    private AlbumStackHeaderCell(ViewGroup parent, UIView rootView) {
        super(rootView);
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        UIView uIView = new UIView(context);
        ViewExtensions.addViewDetached(rootView, uIView);
        d_2.x(uIView).makeConstraints(new ViewStyleAction(1));
        ViewExtensions.setBackgroundTint(uIView, UiColor.separator);
    }

    // Builds the holder's root view, which must exist before the superclass constructor runs.
    private static UIView createRootView(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        return new UIView(context);
    }
}
