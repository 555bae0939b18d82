/*
 * Serves seven PhotoGridFragment callbacks from one Function1 class, with the branch picked by the
 * id given at construction. Case 0 and the default branch are click actions taking a View; cases 1
 * to 6 are constraint blocks taking a ConstraintMaker and pinning views against the toolbar,
 * header, collection view or parent. Every branch checks its argument for null and returns Unit.
 * The branches that read getToolbar throw Kotlin's uninitialized-property exception when it
 * returns null, so those blocks must run only after the fragment's toolbar is set.
 */
package app.grid;

import android.view.View;

import kotlin.Unit;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import app.ui2.ToolbarView;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class ToolbarActionLambda implements Function1 {
    /**
     * Chooses the branch in invoke; it is fixed per instance, so one object always performs the
     * same action.
     */
    public final int id;
    public final PhotoGridFragment fragment;

    public ToolbarActionLambda(PhotoGridFragment photoGridFragment, int id) {
        this.id = id;
        this.fragment = photoGridFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        PhotoGridFragment photoGridFragment = this.fragment;
        // Ids outside 0 to 6, including 7, fall to the default clear-selection action.
        switch (this.id) {
            case 0: {
                View view = (View) obj;
                int defaultIndex = PhotoGridFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(view, "it");
                // Click on the Select All item toggles selection of every item.
                photoGridFragment.toggleSelectAll();
                return unit;
            }
            case 1: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                int defaultIndex = PhotoGridFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                // Top goes to the toolbar's bottom edge, width fills the parent, and height takes
                // the fragment's headerHeight through setMargin.
                ViewConstraint top = constraintMaker.top;
                ToolbarView toolbarView = photoGridFragment.getToolbar();
                if (toolbarView != null) {
                    top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(toolbarView).bottomEdge);
                    constraintMaker.width.connectToParent();
                    constraintMaker.height.setMargin(photoGridFragment.headerHeight);
                    return unit;
                }
                // Reached only when the toolbar is null; the helper always throws, and throw null
                // just gives the compiler an exit path.
                Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                throw null;
            }
            case 2: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                int defaultIndex = PhotoGridFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                ViewConstraint height = constraintMaker.height;
                ViewConstraint top = constraintMaker.top;
                ToolbarView toolbarView = photoGridFragment.getToolbar();
                if (toolbarView != null) {
                    top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(toolbarView).bottomEdge);
                    constraintMaker.left.connectSideToParent();
                    constraintMaker.right.connectSideToParent();
                    int bottomInset = photoGridFragment.bottomInset;
                    // A zero bottomInset passes -2 instead, the same value cases 4 and 5 give; any
                    // other inset, e.g. 34, is passed unchanged.
                    if (bottomInset == 0) {
                        height.setMargin(-2);
                    } else {
                        height.setMargin(bottomInset);
                    }
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                throw null;
            }
            case 3: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                int defaultIndex = PhotoGridFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                // All four sides track the collection view, so this view covers it exactly.
                constraintMaker.left.connectSideTo(photoGridFragment.getCollectionViewInstance());
                constraintMaker.top.connectSideTo(photoGridFragment.getCollectionViewInstance());
                constraintMaker.right.connectSideTo(photoGridFragment.getCollectionViewInstance());
                constraintMaker.bottom.connectSideTo(photoGridFragment.getCollectionViewInstance());
                return unit;
            }
            case 4: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                int defaultIndex = PhotoGridFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                ViewConstraint top = constraintMaker.top;
                View headerView = photoGridFragment.headerView;
                // Fails with NullPointerException when headerView is unset, before any constraint
                // is made.
                Intrinsics.checkNotNull(headerView);
                top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(headerView).bottomEdge);
                constraintMaker.left.connectSideToParent();
                constraintMaker.right.connectSideToParent();
                constraintMaker.height.setMargin(-2);
                return unit;
            }
            case 5: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                int defaultIndex = PhotoGridFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                ViewConstraint top = constraintMaker.top;
                ToolbarView toolbarView = photoGridFragment.getToolbar();
                if (toolbarView != null) {
                    top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(toolbarView).bottomEdge);
                    constraintMaker.left.connectSideToParent();
                    constraintMaker.right.connectSideToParent();
                    constraintMaker.height.setMargin(-2);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                throw null;
            }
            case 6: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                int defaultIndex = PhotoGridFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                ViewConstraint height = constraintMaker.height;
                // Pins every side to the parent, then sets height from bottomInset exactly as case
                // 2 does.
                constraintMaker.left.connectSideToParent();
                constraintMaker.top.connectSideToParent();
                constraintMaker.right.connectSideToParent();
                constraintMaker.bottom.connectSideToParent();
                int bottomInset = photoGridFragment.bottomInset;
                if (bottomInset == 0) {
                    height.setMargin(-2);
                } else {
                    height.setMargin(bottomInset);
                }
                return unit;
            }
            default: {
                View view = (View) obj;
                int defaultIndex = PhotoGridFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(view, "it");
                // Clears the selection, leaves selection mode, refreshes the toolbar so it
                // reflects the change, and only then fires onSelectionCleared.
                photoGridFragment.deselectAllItems();
                photoGridFragment.setSelectionMode(false);
                photoGridFragment.refreshToolbar();
                photoGridFragment.onSelectionCleared();
                return unit;
            }
        }
    }
}
