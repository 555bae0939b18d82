/*
 * Sets up constraints through a ConstraintMaker, where the roles of scale, delta and owner depend
 * on kind. Kind 0 places the bottom of a view relative to an AlbumFragment's toolbar container.
 * Kind 1 sizes a view and anchors it to a BlurToolBar's collection view. Any other kind sizes a
 * bar of fixed width and anchors it to the safe area of a NearDropReceiveFragment's content view.
 * The owner is cast to the type its kind expects without a check, so callers must pair kind and
 * owner correctly.
 */
package app.editor2;

import androidx.constraintlayout.widget.ConstraintLayout;
import app.blur.BlurToolBar;
import app.garvito.NearDropReceiveFragment;
import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import app.ui2.ToolbarFragment;
import app.util.MathUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class OffsetAction implements Function1 {
    public final int kind;
    public final float scale;
    public final Object owner;
    public final float delta;

    public OffsetAction(float f, Object obj, float f2, int i) {
        this.kind = i;
        this.scale = f;
        this.owner = obj;
        this.delta = f2;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        float f = this.delta;
        Object obj2 = this.owner;
        float f2 = this.scale;
        switch (this.kind) {
            case 0:
                AlbumFragment albumFragment = (AlbumFragment) obj2;
                ConstraintMaker lazyMaker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(lazyMaker, "maker");
                ViewConstraint bottom = lazyMaker.bottom;
                ConstraintLayout constraintLayout = albumFragment.toolBarContainer;
                if (constraintLayout != null) {
                    // The offset is delta minus scale; for example, scale 56 and delta 8 give an
                    // offset of -48.
                    bottom.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(constraintLayout).g).setOffset((-f2) + f);
                    return unit;
                }
                // If toolBarContainer is unset, this throws as an uninitialized property; the
                // throw null after it is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("toolBarContainer");
                throw null;
            case 1:
                BlurToolBar blurToolBar = (BlurToolBar) obj2;
                ConstraintMaker lazyMaker2 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(lazyMaker2, "maker");
                // In this branch scale is the width and delta is the start offset from the
                // collection view, while the toolbar's selectedBarHeight sets the height.
                lazyMaker2.width.setMargin(f2);
                lazyMaker2.height.setMargin(blurToolBar.selectedBarHeight);
                lazyMaker2.bottom.connectSideTo(blurToolBar.getCollectionView());
                lazyMaker2.start.connectSideTo(blurToolBar.getCollectionView()).setOffset(f);
                return unit;
            default:
                ToolbarFragment toolbarFragment = (NearDropReceiveFragment) obj2;
                ConstraintMaker lazyMaker3 = (ConstraintMaker) obj;
                int i = NearDropReceiveFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(lazyMaker3, "maker");
                lazyMaker3.width.setMargin(MathUtils.toPx(250)); // the OK button's bar: 250 wide, one button high, centred (as the
                lazyMaker3.height.setMargin(f2); // Accept/Decline row above it), 60 dp above the bottom
                // delta is the offset of the bottom from the bottom of the content view's
                // safe-area guide.
                lazyMaker3.bottom.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(toolbarFragment.getContentView2().getSafeAreaLayoutGuide()).g).setOffset(f);
                lazyMaker3.centerX.commit();
                return unit;
        }
    }

    /**
     * Fixes kind 0, so the owner here is always an AlbumFragment.
     */
    public OffsetAction(AlbumFragment albumFragment, float f, float f2) {
        this.kind = 0;
        this.owner = albumFragment;
        this.scale = f;
        this.delta = f2;
    }

    /** Whole-number values, as the Kotlin callers (NearDropReceiveFragment) pass them. */
    public OffsetAction(int f, Object obj, int f2, int i) {
        // Widens both ints to float and forwards them, so every kind behaves exactly as it does
        // with the float constructor.
        this((float) f, obj, (float) f2, i);
    }
}
