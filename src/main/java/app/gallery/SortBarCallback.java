/*
 * A single Function1 whose behaviour is chosen by action. Actions 0, 1 and 2 are layout blocks
 * that receive a ConstraintMaker for the sort icon, the sort button and the style button. Any
 * other value handles the sort order picked on the bar's sheet, which showSortSheet passes as 3.
 */
package app.gallery;

import app.sortoptions.FileSortOrder;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import com.bumptech.glide.d_2;

import java.lang.ref.Reference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SortBarCallback implements Function1 {
    public final int action;
    public final SortBar bar;

    public SortBarCallback(SortBar sortBar, int i) {
        this.action = i;
        this.bar = sortBar;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p0) {
        switch (this.action) {
            case 0:
                // Sort icon right of the sort title.
                ConstraintMaker constraints = (ConstraintMaker) p0;
                Intrinsics.checkNotNullParameter(constraints, "maker");
                ViewConstraint viewConstraint = (ViewConstraint) d_2.x(this.bar.sortButton.getTitleLabel()).trailing;
                constraints.leading.equalTo(viewConstraint).offset(5);
                constraints.centerY.alignWithSuperview();
                constraints.width.equalToConstant(20);
                constraints.height.equalToConstant(18);
                break;
            case 1:
                // Sort button, left of the style button.
                ConstraintMaker constraints2 = (ConstraintMaker) p0;
                Intrinsics.checkNotNullParameter(constraints2, "maker");
                constraints2.height.matchSuperview();
                constraints2.centerY.alignWithSuperview();
                constraints2.leading.equalToSuperview();
                ViewConstraint viewConstraint2 = (ViewConstraint) d_2.x(this.bar.styleButton).leading;
                // The sort button's trailing edge ends 32 before the style button.
                constraints2.trailing.equalTo(viewConstraint2).offset(-32);
                constraints2.width.equalToConstant(0);
                break;
            case 2:
                // Style button at the trailing edge of the container.
                ConstraintMaker constraints3 = (ConstraintMaker) p0;
                Intrinsics.checkNotNullParameter(constraints3, "maker");
                constraints3.top.equalToSuperview();
                constraints3.bottom.equalToSuperview();
                ViewConstraint viewConstraint3 = (ViewConstraint) d_2.x(this.bar.contentContainer).trailing;
                constraints3.trailing.equalTo(viewConstraint3);
                ViewConstraint viewConstraint4 = (ViewConstraint) d_2.x(this.bar.styleButton).height;
                // The width is tied to the style button's own height, which keeps it square.
                constraints3.width.matchTo(viewConstraint4);
                break;
            default:
                FileSortOrder order = (FileSortOrder) p0;
                // A null result leaves the bar and the delegate untouched.
                if (order != null) {
                    this.bar.setSortOption(order); // the bar shows the order picked on its sheet
                    this.bar.updateSortButton();
                    Reference delegateRef = this.bar.delegateRef;
                    // The delegate is told last, so it sees the bar already showing the new order.
                    SortBarDelegate sortBarDelegate = delegateRef != null ? (SortBarDelegate) delegateRef.get() : null;
                    if (sortBarDelegate != null) {
                        sortBarDelegate.onSortOptionChanged(order);
                    }
                }
                return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
