/*
 * Sets up constraints through a ConstraintMaker using offsetX, offsetY and a shared Ref.FloatRef,
 * whose element is read when the block runs, not when it is built. Kind 0 pins the view between
 * the parent's start and end, with offsetX as the left margin and offsetY plus the ref value as
 * the top margin. Any other kind sizes the view offsetX by offsetY and offsets it from the top of
 * its superview by the ref value.
 */
package app.editor2;

import app.album.AlbumFragmentOverloaded;
import app.ui.ConstraintMaker;
import app.viewer.ViewerDefaults;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class LayoutApplier implements Function1 {
    public final int kind;
    public final float offsetX;
    public final float offsetY;
    /**
     * Read on each invoke, so a change made to element after construction is picked up the next
     * time the block runs.
     */
    public final Ref.FloatRef config;

    public LayoutApplier(float f, float f2, Ref.FloatRef layoutConfig, int i) {
        this.kind = i;
        this.offsetX = f;
        this.offsetY = f2;
        this.config = layoutConfig;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        Ref.FloatRef layoutConfig = this.config;
        float f = this.offsetY;
        float f2 = this.offsetX;
        ConstraintMaker lazyMaker = (ConstraintMaker) obj;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(lazyMaker, "maker");
                lazyMaker.start.connectSideToParent();
                lazyMaker.end.connectSideToParent();
                lazyMaker.left.setMargin(f2);
                // For example, offsetY 20 and element 44 give a top margin of 64.
                lazyMaker.top.setMargin(f + layoutConfig.element);
                return unit;
            default:
                AlbumFragmentOverloaded albumFragmentOverloaded = ViewerDefaults.INSTANCE;
                Intrinsics.checkNotNullParameter(lazyMaker, "maker");
                lazyMaker.width.setMargin(f2);
                lazyMaker.height.setMargin(f);
                // The passcode page's logo: the float ref's current value is its top margin, centred across.
                lazyMaker.top.equalToSuperview().setOffset(layoutConfig.element);
                lazyMaker.centerX.equalToSuperview();
                return unit;
        }
    }
}
