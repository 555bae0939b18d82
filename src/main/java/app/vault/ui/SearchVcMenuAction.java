/*
 * Serves the search screen's selection toolbar in two ways. Called with no arguments, variants 0,
 * 1 and 2 build the select, Cancel and Select All items, each wired to SearchVcAction variant 2, 3
 * or 6. Variant 3 only toggles select mode, and every higher variant also reruns the search.
 * Called with one argument, it looks up the fragment's menu item at index and forwards the tapped
 * view to that item's action.
 */
package app.vault.ui;

import cn.evnemex.pv.R;

import app.ui2.ItemStyle;
import app.ui3.Localizer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SearchVcMenuAction implements Function0, kotlin.jvm.functions.Function1 {

    /**
     * Read only by the no-argument invoke. The one-argument invoke depends on index instead.
     */
    public final int variant;

    public final PhotoSearchFragment fragment;

    /** The selection menu entry that a toolbar item built from it runs. */
    public int index;

    /**
     * Delegates to the two-argument constructor and then sets index, which otherwise stays 0.
     */
    public SearchVcMenuAction(int index, PhotoSearchFragment photoSearchFragment, int variant) {
        this(photoSearchFragment, variant);
        this.index = index;
    }

    /** A tap on the selection toolbar item runs its menu entry's action. */
    @Override
    public final Object invoke(Object view) {
        // The menu item is looked up at tap time, so the tap follows whatever getMenuItems() holds
        // at that moment.
        return ((kotlin.jvm.functions.Function1) this.fragment.getMenuItems().get(this.index).action).invoke(view);
    }

    public SearchVcMenuAction(PhotoSearchFragment photoSearchFragment, int variant) {
        this.variant = variant;
        this.fragment = photoSearchFragment;
    }

    @Override
    public final Object invoke() {
        int i0 = this.variant;
        Unit unit = Unit.INSTANCE;
        PhotoSearchFragment photoSearchFragment = this.fragment;
        switch (i0) {
            case 0:
                int i1 = PhotoSearchFragment.ALBUM_SECTION;
                // An icon-only item: the drawable is set and the title is null.
                return new ItemStyle(Integer.valueOf(R.drawable.topbarselect), null, new SearchVcAction(photoSearchFragment, 2));
            case 1:
                int i4 = PhotoSearchFragment.ALBUM_SECTION;
                // The Cancel and Select All items have a title and no icon, and both pass 1 as
                // their last argument.
                return new ItemStyle(null, Localizer.localize("Cancel"), new SearchVcAction(photoSearchFragment, 3), 1);
            case 2:
                int i5 = PhotoSearchFragment.ALBUM_SECTION;
                return new ItemStyle(null, Localizer.localize("Select All"), new SearchVcAction(photoSearchFragment, 6), 1);
            case 3:
                int i6 = PhotoSearchFragment.ALBUM_SECTION;
                photoSearchFragment.toggleSelectMode();
                return unit;
            case 4:
                int i7 = PhotoSearchFragment.ALBUM_SECTION;
                photoSearchFragment.toggleSelectMode();
                photoSearchFragment.runSearch();
                return unit;
            // Every variant from 5 up repeats variant 4: toggle select mode, then rerun the
            // search.
            default:
                int i8 = PhotoSearchFragment.ALBUM_SECTION;
                photoSearchFragment.toggleSelectMode();
                photoSearchFragment.runSearch();
                return unit;
        }
    }
}
