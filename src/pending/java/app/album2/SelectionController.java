/*
 * Connects the grid's tap and drag selection callbacks to the album fragment, whose set of
 * selected albums is the only stored record of what is selected. Each callback takes the first
 * section of the fragment's fetched results and treats a grid position as an index into that album
 * list. When the results or that list are missing, a callback does nothing or answers with
 * unselected, zero or an empty list. Range changes add or remove albums from the set and repeat
 * the change on the collection view and on the visible cell. The finish callback then refreshes
 * the fragment's buttons and delegates, and selected positions are rebuilt from the set whenever
 * they are asked for.
 */
package app.album2;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import collection.CellHolder;
import collection.adapter.GridIndexPath;
import app.prefs.AppPrefs;
import app.ui3.CommonUtilKt;
import app.ui3.DragSelectTouchListener;
import app.ui3.SelectionAction;
import app.ui3.SelectionDelegate;
import app.vault2.AlbumFetchedResults;
import app.vault2.VaultAlbum;

import kotlin.NoWhenBranchMatchedException;

/**
 * Selection delegate for the album grid. It only reads the first section of the fetched results,
 * and indexes from other sections map into that same list.
 */
public final class SelectionController implements SelectionDelegate {

    /**
     * The fragment owns the state read and written here: the fetched album results, the
     * selected-album set, the collection view and the drag helper whose session holds the
     * selection a drag started from.
     */
    public final AlbumFragment fragment;

    @Override
    public final boolean isSelectionActive() {
        // Always reports no active selection, whatever the fragment's selected set contains.
        return false;
    }

    public SelectionController(AlbumFragment albumFragment) {
        this.fragment = albumFragment;
    }

    @Override
    public final void onSelectionFinished(boolean usedSwipe) {
        // Only swipe gestures write the guide count, while taps go straight to the UI refresh
        // below.
        if (usedSwipe) {
            SharedPreferences prefs = AppPrefs.prefs;
            // Setting the guide count to 3 marks the swipe guide as seen after any swipe
            // selection.
            AppPrefs.setSwipeSelectionGuideCount(3);
        }
        // These three refreshes run after every finished selection, swipe or not, so the buttons
        // match the set's final contents.
        AlbumFragment albumFragment = this.fragment;
        albumFragment.updateSelectionButtons();
        albumFragment.updateDelegates();
        albumFragment.updateSelectAllButton();
    }

    @Override
    public final boolean canSelect(GridIndexPath gridIndexPath) {
        // Every position is accepted here, and the range handler skips indexes that fall outside
        // the album list.
        return true;
    }

    /**
     * Tells the drag gesture what to do next. Tapping a selected album deselects it, and anything
     * missing or out of range counts as unselected.
     */
    @Override
    public final SelectionAction getSelectState(GridIndexPath gridIndexPath) {
        AlbumFragment albumFragment = this.fragment;
        AlbumFetchedResults albumFetchedResults = albumFragment.assetsLiveData;
        List sections;
        List albums;
        if (albumFetchedResults != null && (sections = albumFetchedResults.fetchResults()) != null) {
            albums = (List) CommonUtilKt.firstOrNullSafe(sections);
        } else {
            albums = null;
        }
        boolean contains;
        if (albums != null) {
            int size = albums.size();
            int item = gridIndexPath.item;
            // For item 5 in a list of three albums, 3 > 5 is false, so the album counts as
            // unselected and the answer is select.
            if (size > item) {
                contains = albumFragment.selectedAlbums.contains(albums.get(item));
            } else {
                contains = false;
            }
        } else {
            contains = false;
        }
        if (contains) {
            return SelectionAction.deselect;
        }
        return SelectionAction.select;
    }

    /**
     * Visits every index from start to end inclusive and applies the mode to each one inside the
     * first-section list. Indexes below zero or at or past the list size are skipped without
     * ending the loop. With start -1, end 1 and three albums, -1 is skipped and 0 and 1 are
     * handled. When start is greater than end, nothing happens.
     */
    @Override
    public final void onSelectionRangeChanged(int start, int end, int section, SelectionAction selectionMode) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectionMode, "selectionMode");
        AlbumFragment albumFragment = this.fragment;
        HashSet set = albumFragment.selectedAlbums;
        AlbumFetchedResults albumFetchedResults = albumFragment.assetsLiveData;
        if (albumFetchedResults != null) {
            List sections = albumFetchedResults.fetchResults();
            if (sections != null) {
                List albums = (List) CommonUtilKt.firstOrNullSafe(sections);
                if (albums != null && start <= end) {
                    while (true) {
                        if (start >= 0 && start < albums.size()) {
                            // The path pairs the current index with the caller's section, and in
                            // the recover case it is compared against the paths in the drag
                            // session's starting selection.
                            GridIndexPath gridIndexPath = new GridIndexPath(start, section);
                            boolean contains = set.contains(albums.get(start));
                            boolean shouldSelect = true;
                            // Select keeps shouldSelect true. Deselect sets it to false, and so
                            // does recover for a path that was not in the starting selection.
                            switch (selectionMode) {
                                case select:
                                    break;
                                // Recover keeps an item selected only if it was in the drag's
                                // starting selection. Otherwise it falls through to deselect.
                                case recover:
                                    {
                                        // Restore the selection state the drag started with
                                        DragSelectTouchListener dragSelectTouchListener = albumFragment.gridLayoutHelper;
                                        // If there is no drag helper, recover acts the same as
                                        // deselect.
                                        if (dragSelectTouchListener != null && ((ArrayList) dragSelectTouchListener.session.initialSelection).contains(gridIndexPath)) {
                                            break;
                                        }
                                    }
                                case deselect:
                                    shouldSelect = false;
                                    break;
                                default:
                                    throw new NoWhenBranchMatchedException();
                            }
                            // Only items whose state actually changes touch the set, the view and
                            // the cell, so repeated drags over the same range are no-ops.
                            if (shouldSelect != contains) {
                                SelectionListener listener = null;
                                if (shouldSelect) {
                                    // The album list is fetched again before the change, and the
                                    // size is checked again in case the data changed.
                                    AlbumFetchedResults albumFetchedResults2 = albumFragment.assetsLiveData;
                                    List sections2;
                                    List albums2;
                                    if (albumFetchedResults2 != null && (sections2 = albumFetchedResults2.fetchResults()) != null) {
                                        albums2 = (List) CommonUtilKt.firstOrNullSafe(sections2);
                                    } else {
                                        albums2 = null;
                                    }
                                    if (albums2 != null && albums2.size() > start) {
                                        // The set changes first and the view follows. The cell is
                                        // told only when the holder that cellForItem returns is a
                                        // SelectionListener, and otherwise only the set and the
                                        // view's selection change.
                                        set.add((VaultAlbum) albums2.get(start));
                                        albumFragment.getAlbumCollectionView().selectItem(gridIndexPath);
                                        CellHolder cell = albumFragment.getAlbumCollectionView().cellForItem(gridIndexPath);
                                        if (cell instanceof SelectionListener) {
                                            listener = (SelectionListener) cell;
                                        }
                                        if (listener != null) {
                                            listener.onSelected(false);
                                        }
                                    }
                                } else {
                                    AlbumFetchedResults albumFetchedResults3 = albumFragment.assetsLiveData;
                                    List sections3;
                                    List albums3;
                                    if (albumFetchedResults3 != null && (sections3 = albumFetchedResults3.fetchResults()) != null) {
                                        albums3 = (List) CommonUtilKt.firstOrNullSafe(sections3);
                                    } else {
                                        albums3 = null;
                                    }
                                    if (albums3 != null && albums3.size() > start) {
                                        // This mirrors the select branch: the album is removed
                                        // from the set, the path is deselected in the view, and a
                                        // listening cell is notified.
                                        set.remove((VaultAlbum) albums3.get(start));
                                        albumFragment.getAlbumCollectionView().deselectItem(gridIndexPath);
                                        CellHolder cell2 = albumFragment.getAlbumCollectionView().cellForItem(gridIndexPath);
                                        if (cell2 instanceof SelectionListener) {
                                            listener = (SelectionListener) cell2;
                                        }
                                        if (listener != null) {
                                            listener.onDeselected(false);
                                        }
                                    }
                                }
                            }
                        }
                        // Checking for the end before incrementing stops start from overflowing
                        // when end is Integer.MAX_VALUE.
                        if (start == end) {
                            return;
                        }
                        start++;
                    }
                }
            }
        }
    }

    /**
     * Ignores its argument and returns the number of albums in the first section, or 0 when the
     * results or that section are absent. With 12 albums, every input gives 12.
     */
    @Override
    public final int mapPosition(int i) {
        AlbumFetchedResults albumFetchedResults = this.fragment.assetsLiveData;
        if (albumFetchedResults != null) {
            List sections = albumFetchedResults.fetchResults();
            if (sections != null) {
                List albums = (List) CommonUtilKt.firstOrNullSafe(sections);
                if (albums != null) {
                    return albums.size();
                }
            }
        }
        return 0;
    }

    /**
     * Rebuilds the selected positions by scanning the first-section list in order and adding a
     * section-0 path for each album found in the selected set. The result follows grid order. An
     * album still in the set but no longer in the list is not reported, and an album listed twice
     * is reported at both indexes.
     */
    @Override
    public final List getSelectedItems() {
        ArrayList arrayList = new ArrayList<>();
        AlbumFragment albumFragment = this.fragment;
        AlbumFetchedResults albumFetchedResults = albumFragment.assetsLiveData;
        if (albumFetchedResults != null) {
            List sections = albumFetchedResults.fetchResults();
            if (sections != null) {
                Iterable albums = (List) CommonUtilKt.firstOrNullSafe(sections);
                if (albums != null) {
                    int i = 0;
                    for (Object obj : albums) {
                        int next = i + 1;
                        // This guard only fires if the index counter wraps past Integer.MAX_VALUE
                        // into negative numbers.
                        if (i < 0) {
                            kotlin.collections.CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        if (albumFragment.selectedAlbums.contains((VaultAlbum) obj)) {
                            arrayList.add(new GridIndexPath(i, 0));
                        }
                        i = next;
                    }
                }
            }
        }
        return arrayList;
    }

    @Override
    public final Set getSelectedKeys() {
        // Selection is reported only through index paths, so the key set is always empty.
        return kotlin.collections.EmptySet.INSTANCE;
    }
}
