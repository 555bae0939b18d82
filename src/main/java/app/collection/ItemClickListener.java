/*
 * Handles a tap on one filter cell. The selection is set and view.G0 is called on every tap. The
 * handler then follows two references, from the list to the bar and from the bar to the fragment,
 * and returns quietly if any link is missing or cleared. Only when the fragment is reachable does
 * it give the editor the filter, set the slider and launch the filter task.
 */
package app.collection;

import android.view.View;
import androidx.recyclerview.widget.UICollectionView;
import app.editor2.AlbumFragment;
import app.editor2.EditActionHandler;
import app.filter.ui.FilterBar;
import app.filter.ui.FilterListDelegate;
import app.filter.ui.FilterListView;
import app.media.TaggedDelegate;
import beautifyfilters.BeautifyFilter;
import collection.adapter.GridIndexPath;
import java.lang.ref.Reference;

/**
 * A tap on a filter cell of FilterListView: marks the cell selected, reloads the list, and has the
 * editor (the bar's delegate) take the filter, its intensity on the slider (shown for a filter whose
 * intensity can be changed: hidden until a filter is picked), and filter the original image into the
 * preview (as FilterBar.onSliderValueChanged does).
 */
public final class ItemClickListener implements View.OnClickListener {
    private final FilterListView list;
    private final BeautifyFilter filter;
    private final GridIndexPath indexPath;
    private final UICollectionView view;

    public ItemClickListener(FilterListView list, BeautifyFilter filter, GridIndexPath indexPath, UICollectionView view) {
        this.list = list;
        this.filter = filter;
        this.indexPath = indexPath;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        list.setSelectedIndexPath(indexPath);
        view.G0();
        Reference<FilterListDelegate> ref = list.delegateRef;
        // A null or cleared delegate reference yields null here, which ends the chain below.
        FilterBar bar = ref == null ? null : (FilterBar) ref.get();
        Reference barRef = bar == null ? null : bar.delegate;
        AlbumFragment fragment = barRef == null ? null : (AlbumFragment) barRef.get();
        if (fragment == null) {
            return;
        }
        fragment.selectedFilter = filter;
        // The slider works in hundredths of the filter's intensity, so an intensity of 0.75 sets
        // it to 75.
        bar.slider.setValue(filter.intensity * 100.0F);
        app.ui3.ViewExtensions.setHidden(bar.slider, !filter.adjustable);
        TaggedDelegate task = new TaggedDelegate("filterAction", filter);
        // The task is stored on the fragment before it is launched, replacing any earlier one held
        // there.
        fragment.filterTask = task;
        task.launchImageFilter(fragment.getOriginalImage(), new EditActionHandler(fragment, 20));
    }
}
