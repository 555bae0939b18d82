/*
 * Drives drag-to-reorder for one of two owners, chosen by mode. In mode 0 the owner is an
 * AlbumListFragment whose albums are reordered; in every other mode it is a CollectionsView whose
 * tags are reordered. onDragStarted records the sort option in force and clears the moved state.
 * Each onMove then moves one item to its new slot in a working copy and refreshes the view, and
 * onDragEnded writes the final order to storage. fromPosition and toPosition keep the last applied
 * move across these calls and are reset to 0 when a drag ends.
 */
package app.albumlist;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.UICollectionView;

import app.editor2.ViewUtils;
import app.jobs.TagOrderTask;
import app.prefs.AppPrefs;
import app.sortoptions.TitleStyle;
import app.sync.SortKeyTask;
import app.collections.CollectionsView;
import app.tagui.TagViewCallback;
import app.ui.CallbackWrapper;
import app.ui3.AppScope;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.CoroutineLauncher;
import app.vault.VaultBloc;
import app.vault2.AlbumType;
import app.vault2.AlbumType2;
import app.vault2.SortKey;
import app.vault2.TagAlbum;
import app.vault2.VaultAlbum;

import cn.evnemex.pv.PVApplication;

import collection.BitmapDecoder;
import collection.CellHolder;
import collection.adapter.GridIndexPath;

import java.util.HashMap;
import com.google.android.gms.internal.measurement.t_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;

/**
 * Drag-to-reorder callback. Mode 0 reorders the albums of a {@link AlbumListFragment};
 * the other modes reorder the tags of a {@link CollectionsView}.
 */
public final class ReorderTouchCallback extends BitmapDecoder {
    /**
     * Item index of the last move that onMove applied. Together with toPosition it lets repeated
     * onMove calls for the same pair be ignored, and onDragEnded resets both to 0.
     */
    public int fromPosition;
    public int toPosition;
    /**
     * Selects the behaviour of every override: 0 for albums, any other value for tags. It also
     * fixes the type that owner is cast to.
     */
    public final int mode;
    /**
     * Cast to AlbumListFragment when mode is 0 and to CollectionsView otherwise, so an owner of
     * the wrong type fails with a ClassCastException on the first callback.
     */
    public final Object owner;

    public ReorderTouchCallback(Object owner, UICollectionView uICollectionView, int mode) {
        super(uICollectionView);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, CellHolder viewHolder) {
        switch (mode) {
            case 1: {
                CollectionsView tagView = (CollectionsView) this.owner;
                // Only cells of the tag section can be dragged
                return tagView.getCollectionView().getItemInfo(viewHolder.getAdapterPosition()).getIndexPath().section != tagView.getTagSectionIndex()
                        ? BitmapDecoder.movementFlags(0)
                        : super.getMovementFlags(recyclerView, viewHolder);
            }
            default:
                // Modes other than 1, including the album mode, allow whatever movement the base
                // class grants to any cell.
                return super.getMovementFlags(recyclerView, viewHolder);
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        switch (mode) {
            case 0:
                // In album mode the view model can turn long-press dragging off; the tag modes
                // keep the base behaviour.
                return !((AlbumListFragment) owner).getViewModel().isDragDisabled();
            default:
                return super.isLongPressDragEnabled();
        }
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, GridIndexPath initialPosition, GridIndexPath targetPosition) {
        boolean movedFlag = false;
        switch (mode) {
            case 0: {
                AlbumListFragment dismissDecider = (AlbumListFragment) owner;
                int section = initialPosition.section;
                // Moves across sections are ignored, and only section 0 holds reorderable albums.
                if (section == targetPosition.section) {
                    int from = initialPosition.item;
                    int to = targetPosition.item;
                    // Skips a repeat of the move just applied and any move onto the same slot, so
                    // each pair is processed once until the drag ends.
                    if ((from != fromPosition || to != toPosition) && from != to) {
                        t_2.z(3, "UICollectionItemTouchHelperCallback",
                                ViewUtils.joinValues(from, to, "onMove fromPosition = ", ", toPosition = "));
                        if (section == 0) {
                            // With no album list loaded, the move is refused and false is
                            // returned.
                            List albums = (List) dismissDecider.getViewModel().getAlbums().getValue();
                            if (albums != null) {
                                VaultAlbum sourceAlbum = (VaultAlbum) albums.get(from);
                                VaultAlbum targetAlbum = (VaultAlbum) albums.get(to);
                                AlbumType2 recentlyDeleted = AlbumType2.RecentlyDeleted;
                                // The recently deleted album never moves
                                if (!Intrinsics.areEqual(sourceAlbum.name, recentlyDeleted.label())
                                        && !Intrinsics.areEqual(targetAlbum.name, recentlyDeleted.label())) {
                                    fromPosition = from;
                                    toPosition = to;
                                    // A mutable copy is edited so that the current list value is
                                    // not changed in place.
                                    List reorderedAlbums = CollectionsKt.toMutableList(albums);
                                    String message = ViewUtils.prefixValue(reorderedAlbums.size(), "onMove size = ");
                                    AppLogger.withTag("UICollectionItemTouchHelperCallback").logger().log(3, message);
                                    // Remove-then-insert shifts the items in between: moving from
                                    // 1 to 3 in [A, B, C, D] gives [A, C, D, B].
                                    reorderedAlbums.add(to, (VaultAlbum) reorderedAlbums.remove(from));
                                    // The reordered copy is published to albumSelection, and
                                    // pendingRefresh tells onDragEnded that the stored order must
                                    // be rewritten.
                                    dismissDecider.getViewModel().albumSelection.setValue(reorderedAlbums);
                                    dismissDecider.pendingRefresh = true;
                                    movedFlag = true;
                                }
                            }
                        }
                    }
                }
                return movedFlag;
            }
            default: {
                CollectionsView tagView = (CollectionsView) owner;
                int section = initialPosition.section;
                // Only moves within the tag section are applied.
                if (section == targetPosition.section && section == tagView.getTagSectionIndex()) {
                    int from = initialPosition.item;
                    int to = targetPosition.item;
                    if ((from != fromPosition || to != toPosition) && from != to) {
                        // onDragStarted normally seeds this working list; the fallback copy covers
                        // a move that arrives without it.
                        List draggingList = tagView.getDraggingTagList();
                        if (draggingList == null) {
                            draggingList = CollectionsKt.toMutableList(tagView.getTagList());
                        }
                        // Indices past the end of the working list are refused instead of
                        // throwing.
                        if (from < draggingList.size() && to < draggingList.size()) {
                            fromPosition = from;
                            toPosition = to;
                            draggingList.add(to, (TagAlbum) draggingList.remove(from));
                            tagView.setDraggingTagList(draggingList);
                            UICollectionView collectionView = tagView.getCollectionView();
                            // Sections are rebuilt after the working list is stored, then pushed
                            // to the collection view.
                            List sections = tagView.collectSections();
                            collectionView.setSections(sections, null);
                            // Marks the drag as having changed something, which onDragEnded checks
                            // before saving.
                            tagView.setTagSomeOneMoved(true);
                            movedFlag = true;
                        }
                    }
                }
                return movedFlag;
            }
        }
    }

    @Override
    public final void onDragEnded(UICollectionView recyclerView, GridIndexPath indexPath, CellHolder viewHolder) {
        switch (mode) {
            case 0: {
                // Reset first so that the first move of the next drag is never mistaken for a
                // repeat.
                this.fromPosition = 0;
                toPosition = 0;
                AlbumListFragment dismissDecider = (AlbumListFragment) owner;
                List albums = (List) dismissDecider.getViewModel().getAlbums().getValue();
                // With no album list loaded, both the save and the sort-option update are skipped.
                if (albums != null) {
                    VaultBloc scope = AppScope.scope;
                    boolean flag = PVApplication.flag;
                    List albumTypes = CollectionsKt.listOf(new String[]{AlbumType.PRIMARY.label, AlbumType.SECONDARY.label});
                    VaultBloc vaultBloc = VaultBloc.shared;
                    // Reads the stored albums of the two listed types. A null result skips saving
                    // but still lets the sort-option step below run.
                    List storedAlbums = VaultBloc.getSortedAlbums(scope, flag, albumTypes, 4);
                    if (storedAlbums != null) {
                        // The parent grouping is fetched once and passed to every
                        // updateChildOrderStr call below.
                        HashMap groupTree = VaultBloc.groupAlbumsByParent();
                        // Stored albums are keyed by albumId so that each dragged entry can be
                        // matched to its stored record.
                        HashMap albumMap = new HashMap<>();
                        ArrayList finalAlbumList = new ArrayList<>();
                        for (VaultAlbum album : (List<VaultAlbum>) storedAlbums) {
                            albumMap.put(album.albumId, album);
                        }
                        // Keep the dragged order, then append albums that were not in the dragged list
                        for (VaultAlbum album : (List<VaultAlbum>) albums) {
                            VaultAlbum storedAlbum = (VaultAlbum) albumMap.get(album.albumId);
                            if (storedAlbum != null) {
                                finalAlbumList.add(storedAlbum);
                                albumMap.remove(Long.valueOf(album.albumId));
                            }
                        }
                        // Whatever stays in the map was not in the dragged list. It goes after the
                        // dragged albums, in HashMap iteration order, which is not defined.
                        for (Object remaining : albumMap.values()) {
                            finalAlbumList.add((VaultAlbum) remaining);
                        }
                        // Counts the ordinary albums, skipping the three fixed types, to get
                        // maxOrder. The first one moves counter from 0 to 2 and leaves maxOrder at
                        // 0, and each later one adds 1, so three ordinary albums end with counter
                        // 4 and maxOrder 3.
                        Iterator iterator = finalAlbumList.iterator();
                        int counter = 0;
                        int maxOrder = 0;
                        while (iterator.hasNext()) {
                            VaultAlbum album = (VaultAlbum) iterator.next();
                            if (!Intrinsics.areEqual(album.name, AlbumType.PRIMARY.label)
                                    && !Intrinsics.areEqual(album.name, AlbumType.SECONDARY.label)
                                    && !Intrinsics.areEqual(album.name, AlbumType.AUXILIARY.label)) {
                                int next;
                                if (counter == 0) {
                                    next = counter + 1;
                                } else {
                                    next = counter;
                                }
                                next++;
                                maxOrder = counter;
                                counter = next;
                            }
                        }
                        // Collects one SortKey for every album whose order or custom order
                        // changes.
                        ArrayList sortKeys = new ArrayList<>();
                        Iterator albumIterator = finalAlbumList.iterator();
                        // Running order for ordinary albums. A fixed type swaps in its own code
                        // for its turn, and nextOrder restores the running value afterwards.
                        int order = 0;
                        while (albumIterator.hasNext()) {
                            VaultAlbum album = (VaultAlbum) albumIterator.next();
                            String type = album.name;
                            AlbumType primary = AlbumType.PRIMARY;
                            int fixedOrder;
                            int nextOrder;
                            // Fixed album types keep their own order code
                            if (Intrinsics.areEqual(type, primary.label)) {
                                fixedOrder = primary.code;
                                nextOrder = order;
                                order = fixedOrder;
                            } else {
                                AlbumType secondary = AlbumType.SECONDARY;
                                if (Intrinsics.areEqual(album.name, secondary.label)) {
                                    fixedOrder = secondary.code;
                                    nextOrder = order;
                                    order = fixedOrder;
                                } else {
                                    AlbumType auxiliary = AlbumType.AUXILIARY;
                                    if (!Intrinsics.areEqual(album.name, auxiliary.label)) {
                                        // An ordinary album keeps the current order, and the next
                                        // value is one more than it, treating 0 as 1: three
                                        // ordinary albums get 0, 2 and 3.
                                        if (order == 0) {
                                            nextOrder = order + 1;
                                        } else {
                                            nextOrder = order;
                                        }
                                        nextOrder++;
                                    } else {
                                        fixedOrder = auxiliary.code;
                                        nextOrder = order;
                                        order = fixedOrder;
                                    }
                                }
                            }
                            // Built from the album's order and maxOrder, then compared with the
                            // stored value so that unchanged albums produce no write.
                            String customOrder = VaultBloc.padOrderIndex(order, maxOrder);
                            String currentCustomOrder = album.customOrder;
                            if (album.order != order || !Intrinsics.areEqual(currentCustomOrder, customOrder)) {
                                album.order = order;
                                album.setCustomOrder(customOrder);
                                long albumId = album.albumId;
                                int newOrder = album.order;
                                String newCustomOrder = album.customOrder;
                                sortKeys.add(new SortKey(newOrder, albumId, newCustomOrder));
                                // Child orders are refreshed with a new empty visited set for each
                                // changed album.
                                vaultBloc.updateChildOrderStr(album, flag, new HashSet<>(), groupTree, null);
                            }
                            order = nextOrder;
                        }
                        if (!sortKeys.isEmpty()) {
                            // All changes go out in one task, run blocking on the sync dispatcher,
                            // and only when at least one album changed.
                            CommonUtilKt.runBlockingOnMain(BlockingDispatcher.SYNC_DISPATCHER, new SortKeyTask(3, sortKeys));
                        }
                    }
                    // pendingRefresh is true only if onMove applied a move during this drag.
                    if (dismissDecider.pendingRefresh) {
                        TitleStyle sortOption = AppPrefs.getAlbumsSortOption();
                        TitleStyle customSort = TitleStyle.TYPE_FIFTH;
                        // A manual reorder switches the album sort to TYPE_FIFTH when it is not
                        // already in force, then updates the fragment's excluded albums.
                        if (!sortOption.equals(customSort)) {
                            AppPrefs.setAlbumsSortOption(customSort);
                            dismissDecider.updateExcludedAlbums();
                        }
                        // Compared with the option saved by onDragStarted, so root albums are
                        // reordered only when this drag changed the sort option.
                        if (!Intrinsics.areEqual(dismissDecider.sortPreference, AppPrefs.getAlbumsSortOption())) {
                            AppScope.scope.reorderRootAlbums(PVApplication.flag);
                        }
                    }
                }
                return;
            }
            default: {
                this.fromPosition = 0;
                toPosition = 0;
                CollectionsView tagView = (CollectionsView) owner;
                Iterable draggingList = tagView.getDraggingTagList();
                if (draggingList != null) {
                    // Tags are renumbered 0, 1, 2 and so on in dragged order. The list is a
                    // shallow copy, so these are the same TagAlbum objects the tag list holds, and
                    // they are renumbered even when nothing moved.
                    int order = 0;
                    Iterator iterator = draggingList.iterator();
                    while (iterator.hasNext()) {
                        ((TagAlbum) iterator.next()).order = order;
                        order++;
                    }
                    // Only a drag that moved something launches the asynchronous save and clears
                    // the working list; otherwise the list stays set until the next drag replaces
                    // it.
                    if (tagView.getTagSomeOneMoved()) {
                        TagViewCallback viewCallback = new TagViewCallback(4, tagView);
                        VaultBloc tagStore = VaultBloc.tagStore;
                        CallbackWrapper callback = new CallbackWrapper(viewCallback, 3);
                        CoroutineLauncher.launch(BlockingDispatcher.SYNC_DISPATCHER, new TagOrderTask(tagStore, draggingList, callback, null, 7));
                        tagView.setDraggingTagList(null);
                    }
                } else {
                    tagView.setDraggingTagList(null);
                }
                return;
            }
        }
    }

    @Override
    public final void onDragStarted(UICollectionView recyclerView, GridIndexPath indexPath, CellHolder viewHolder) {
        switch (mode) {
            case 0: {
                AlbumListFragment dismissDecider = (AlbumListFragment) owner;
                // Saved so that onDragEnded can tell whether the sort option changed during the
                // drag.
                dismissDecider.sortPreference = AppPrefs.getAlbumsSortOption();
                dismissDecider.pendingRefresh = false;
                return;
            }
            default: {
                CollectionsView tagView = (CollectionsView) owner;
                tagView.setTagLogGestureBeginSortOption(AppPrefs.getTagsSortOption());
                tagView.setTagSomeOneMoved(false);
                // Each drag starts from a new copy of the tag list, which onMove then edits.
                tagView.setDraggingTagList(CollectionsKt.toMutableList(tagView.getTagList()));
                return;
            }
        }
    }

    @Override
    public final void onSwiped(CellHolder viewHolder) {
        // Swiping does nothing in any mode
    }
}
