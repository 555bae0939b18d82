/*
 * Handles the bar's two buttons: action 0 opens the sort sheet, and any other value toggles the
 * grid style. After toggling, it refreshes the style icon and notifies the delegate.
 */
package app.gallery;

import android.view.View;

import app.grid.SelectionMode;

import java.lang.ref.Reference;

import kotlin.jvm.internal.Intrinsics;

public final class SortBarClickListener implements View.OnClickListener {
    public final int action;
    public final SortBar bar;

    public SortBarClickListener(SortBar sortBar, int i) {
        this.action = i;
        this.bar = sortBar;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.bar.showSortSheet();
                return;
            default:
                SortBar sortBar = this.bar;
                // PLAIN switches to SELECTED, and any other mode switches to PLAIN.
                SelectionMode selectionMode = Intrinsics.areEqual(sortBar.style, SelectionMode.PLAIN) ? SelectionMode.SELECTED : SelectionMode.PLAIN;
                sortBar.style = selectionMode;
                sortBar.updateStyleButton();
                Reference delegateRef = sortBar.delegateRef;
                SortBarDelegate sortBarDelegate = delegateRef != null ? (SortBarDelegate) delegateRef.get() : null;
                if (sortBarDelegate != null) {
                    sortBarDelegate.onStyleChanged(selectionMode);
                    return;
                }
                return;
        }
    }
}
