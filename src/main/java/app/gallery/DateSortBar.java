/*
 * A SortBar whose sheet uses the "Shooting Date" labelling of DefaultSortSheet. Its button title
 * for either creation-date order also reads "Shooting Date" in place of the base bar's "Creation
 * Date".
 */
package app.gallery;

import android.content.Context;

import app.sortoptions.FileSortOrder;

import app.ui.ActionLambda2;
import app.ui.SystemUiFragment;

import app.ui3.Localizer;

import java.lang.ref.Reference;

import kotlin.jvm.internal.Intrinsics;

public final class DateSortBar extends SortBar {
    public DateSortBar(Context context) {
        super(context);
    }

    @Override // app.gallery.SortBar
    public final void showSortSheet() {
        SortBarDelegate delegate;
        // No sheet opens when there is no delegate, since the fragment to present from comes from
        // it.
        Reference delegateRef = getDelegate();
        SortBarDelegate sortBarDelegate = delegateRef != null ? (SortBarDelegate) delegateRef.get() : null;
        if (sortBarDelegate != null) {
            SystemUiFragment photoSource = sortBarDelegate.getPhotoSource();
            FileSortOrder sortOption = getSortOption();
            // The delegate is read again for each flag. If it is gone by then, the defaults apply:
            // not ascending, custom order visible.
            boolean isAscending = false;
            Reference delegateRef2 = getDelegate();
            if (delegateRef2 != null && (delegate = (SortBarDelegate) delegateRef2.get()) != null) {
                isAscending = delegate.isAscending();
            }
            boolean isCustomOrderVisible = true;
            Reference delegateRef3 = getDelegate();
            if (delegateRef3 != null && (delegate = (SortBarDelegate) delegateRef3.get()) != null) {
                isCustomOrderVisible = delegate.isCustomOrderVisible();
            }
            // The picked order is handled by the ActionLambda2 callback built with this bar.
            new DefaultSortSheet(sortOption, isAscending, isCustomOrderVisible).present(photoSource, null, new ActionLambda2(6, this));
        }
    }

    @Override // app.gallery.SortBar
    public final void updateSortButton() {
        // The base method sets the icon and title first. Only the title is then replaced for the
        // two creation-date orders.
        super.updateSortButton();
        if (Intrinsics.areEqual(getSortOption(), FileSortOrder.CREATE_DATE_ASC) || Intrinsics.areEqual(getSortOption(), FileSortOrder.CREATE_DATE_DESC)) {
            String title = Localizer.localized("Shooting Date");
            getSortButton().setTitle(title);
        }
    }
}
