/*
 * Supplies layout blocks for DeleteAccountFragment's views. Each instance is a Function1 that
 * receives a ConstraintMaker and sets the edges, offsets and size of one view, with kind choosing
 * among eleven layouts: 0 to 9 and a default for any other value. Distances are converted with
 * MathUtils.dp. Negative offsets on right and bottom edges move those edges inward or upward. Most
 * cases anchor to other views of the fragment, which are read when invoke runs, so those views
 * must already exist; case 4 also needs currentSection to be non-null.
 */
package app.settings;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import app.util.MathUtils;

import com.bumptech.glide.d_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ConstraintAdjuster implements Function1 {
    public final int kind;
    public final DeleteAccountFragment fragment;

    /**
     * kind is fixed at construction; any value outside 0 to 9 selects the default layout.
     */
    public ConstraintAdjuster(DeleteAccountFragment deleteAccountFragment, int i) {
        this.kind = i;
        this.fragment = deleteAccountFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        DeleteAccountFragment deleteAccountFragment = this.fragment;
        // The cast happens before the switch because every case uses the maker. The null check in
        // each case then throws if the argument is null.
        ConstraintMaker constraintMaker = (ConstraintMaker) obj;
        switch (i) {
            case 0:
                int i2 = DeleteAccountFragment.INITIAL_SECTION;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                // Top edge sits 21 dp below the top of vipStatusLabel, and the view is centered
                // horizontally.
                constraintMaker.top.connectSides((ViewConstraint) d_2.x(deleteAccountFragment.vipStatusLabel()).top).setOffset(MathUtils.dp(21));
                constraintMaker.centerX.connectCenterToParent();
                constraintMaker.size.setMargin(-2);
                return unit;
            case 1:
                int i3 = DeleteAccountFragment.INITIAL_SECTION;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.centerX.connectCenterToParent();
                // Anchored 10 dp below the top of expiryLabel. Width and height each get the same
                // value through the shared float local.
                constraintMaker.top.connectSides((ViewConstraint) d_2.x(deleteAccountFragment.expiryLabel()).top).setOffset(MathUtils.dp(10));
                ViewConstraint width = constraintMaker.width;
                float f = -2;
                width.setMargin(f);
                constraintMaker.height.setMargin(f);
                return unit;
            case 2:
                int i4 = DeleteAccountFragment.INITIAL_SECTION;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                // Bottom sits 20 dp above titleBar's bottom. With 70 dp offsets on both sides, the
                // view spans the parent width minus 140 dp.
                constraintMaker.bottom.connectSides((ViewConstraint) d_2.x(deleteAccountFragment.titleBar()).bottom).setOffset(-MathUtils.dp(20));
                constraintMaker.left.connectSideToParent().setOffset(MathUtils.dp(70));
                constraintMaker.right.connectSideToParent().setOffset(-MathUtils.dp(70));
                constraintMaker.width.setMargin(-2);
                return unit;
            case 3:
                int i5 = DeleteAccountFragment.INITIAL_SECTION;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                // Attaches the top edge to the content view's safe-area layout guide, and both
                // sides to the parent.
                constraintMaker.top.connectSideTo(deleteAccountFragment.getContentView2().getSafeAreaLayoutGuide());
                constraintMaker.left.connectSideToParent();
                constraintMaker.right.connectSideToParent();
                constraintMaker.height.setMargin(-2);
                return unit;
            case 4:
                int i6 = DeleteAccountFragment.INITIAL_SECTION;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                ViewConstraint top = constraintMaker.top;
                ConstraintLayout constraintLayout = deleteAccountFragment.currentSection;
                // Throws NullPointerException if no section is current. The view then fills the
                // space from that section's bottom to titleBar's bottom.
                Intrinsics.checkNotNull(constraintLayout);
                top.connectSides((ViewConstraint) d_2.x(constraintLayout).bottom);
                constraintMaker.left.connectSideToParent();
                constraintMaker.right.connectSideToParent();
                constraintMaker.bottom.connectSides((ViewConstraint) d_2.x(deleteAccountFragment.titleBar()).bottom);
                constraintMaker.height.setMargin(-2);
                return unit;
            case 5:
                int i7 = DeleteAccountFragment.INITIAL_SECTION;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                // Same as case 0 but with a 16 dp offset instead of 21 dp.
                constraintMaker.top.connectSides((ViewConstraint) d_2.x(deleteAccountFragment.vipStatusLabel()).top).setOffset(MathUtils.dp(16));
                constraintMaker.centerX.connectCenterToParent();
                constraintMaker.size.setMargin(-2);
                return unit;
            case 6:
                int i8 = DeleteAccountFragment.INITIAL_SECTION;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.centerX.connectCenterToParent();
                // Attaches directly to expiryLabel, with no offset, and passes 1 dp to
                // width.setMargin.
                constraintMaker.top.connectSideTo(deleteAccountFragment.expiryLabel());
                constraintMaker.width.setMargin(MathUtils.dp(1));
                return unit;
            case 7:
                int i9 = DeleteAccountFragment.INITIAL_SECTION;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.left.connectSideToParent().setOffset(MathUtils.dp(70));
                constraintMaker.right.connectSideToParent().setOffset(-MathUtils.dp(70));
                // Sits 30 dp below the top of backupDateLabel and 18 dp above the parent's bottom,
                // inset 70 dp on each side; 54 dp goes to width.setMargin.
                constraintMaker.top.connectSides((ViewConstraint) d_2.x(deleteAccountFragment.backupDateLabel()).top).setOffset(MathUtils.dp(30));
                constraintMaker.bottom.connectSideToParent().setOffset(-MathUtils.dp(18));
                constraintMaker.width.setMargin(MathUtils.dp(54));
                return unit;
            case 8:
                int i10 = DeleteAccountFragment.INITIAL_SECTION;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.left.connectSideToParent();
                // Cases 8 and 9 mirror each other, pinned to the left or right parent edge. Each
                // sits 5 dp above storageProgress's bottom with its height at 0.5 of the parent.
                constraintMaker.bottom.connectSides((ViewConstraint) d_2.x(deleteAccountFragment.storageProgress()).bottom).setOffset(-MathUtils.dp(5));
                constraintMaker.height.connectToParent().applyRatio((float) 0.5d);
                constraintMaker.width.setMargin(-2);
                return unit;
            case 9:
                int i11 = DeleteAccountFragment.INITIAL_SECTION;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.right.connectSideToParent();
                constraintMaker.bottom.connectSides((ViewConstraint) d_2.x(deleteAccountFragment.storageProgress()).bottom).setOffset(-MathUtils.dp(5));
                constraintMaker.height.connectToParent().applyRatio((float) 0.5d);
                constraintMaker.width.setMargin(-2);
                return unit;
            default:
                int i12 = DeleteAccountFragment.INITIAL_SECTION;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                // Anchored 19 dp below the top of membershipTypeLabel, and also held 18 dp above
                // the parent's bottom.
                constraintMaker.top.connectSides((ViewConstraint) d_2.x(deleteAccountFragment.membershipTypeLabel()).top).setOffset(MathUtils.dp(19));
                constraintMaker.centerX.connectCenterToParent();
                constraintMaker.size.setMargin(-2);
                constraintMaker.bottom.connectSideToParent().setOffset(-MathUtils.dp(18));
                return unit;
        }
    }
}
