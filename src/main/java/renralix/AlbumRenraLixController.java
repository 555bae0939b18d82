/*
 * Drives one level of a nested album-and-photo picker: each level shows the current album's
 * sub-albums in one section and its photos in another, and lets the user pick single photos or
 * whole sub-albums. Selection is kept in a tree of SelectionModel nodes, one per album, each
 * holding its child nodes, all its assets and its picked assets. Every level also writes to one
 * shared map of chosen assets, which is handed down unchanged to each child controller. Opening a
 * sub-album pushes a new controller built from that child node and the longer album stack, and
 * tapping an album in the stack view pops back to its level. After each change the node's state is
 * recomputed and carried up to its ancestors, then the header labels and bar buttons are
 * refreshed. onDismissed must run before the bar-button methods, because it creates the bar items
 * they read.
 */
package renralix;

import app.ui.ActionLambda;
import app.prefs.AppPrefs;
import app.ui.AsyncUtils;
import app.ui.CallbackAdapter;
import app.ui.ContinuationStep;
import app.ui.UiSuspendLambda;
import app.ui.TransitionFragment;
import app.album2.AlbumDataSource;
import app.album2.AlbumDetailFragment;
import app.album2.AlbumHeaderHolder;
import app.album2.AlbumHeaderView;
import app.album2.AlbumItemViewHolder;
import app.albumlist.AlbumViewHolder;
import collection.CellHolder;
import collectionkit.CellType;
import collection.adapter.GridIndexPath;
import converters.AlbumConverters;
import app.editor2.ViewUtils;
import app.grid.AssetCell;
import app.grid.SelectionMode;
import app.sortoptions.TitleStyle;
import app.sortoptions.FileSortOrder;
import app.ui2.ItemGroupNode;
import app.ui2.ItemStyle;
import app.ui2.SearchDelegate;
import app.ui2.SearchView;
import app.ui2.ToolbarFragment;
import app.ui2.ViewHolderRecord;
import app.ui3.ActionButton;
import app.ui3.AppScope;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.FloatOffset;
import app.ui3.Insets2;
import app.ui3.Localizer;
import app.ui3.SelectionScope;
import app.ui3.ThumbnailUtils;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.ViewStyleHolder;
import app.vault.VaultBloc;
import app.vault2.AlbumFetchedResults;
import app.vault2.AlbumType;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.UICollectionView;
import androidx.recyclerview.widget.UICollectionViewFlowLayout;

import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UILabel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import kotlin.Lazy;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public class AlbumRenraLixController extends AlbumDetailFragment implements AlbumToolbarDelegate, AlbumDelegate, SearchDelegate {
    /**
     * Set by setSearching. While true, updateBarButtonItems shows only the cancel item and
     * onCoveredFragmentDisappeared leaves the navigation item alone.
     */
    public boolean isSearching;
    /**
     * True when the shared selection map is non-empty; recomputed in updateSelectAllButton and
     * used to decide whether the confirm item is shown.
     */
    public boolean hasSelection;
    public Integer pendingCount;
    /**
     * Picker title, shown in the header at the root where no album is set; passed unchanged to
     * every child controller.
     */
    public final String vcTitle;
    /**
     * This level's node in the selection tree: thumbnails holds child nodes by album id, itemsById
     * holds all the album's assets and itemsByPath the picked ones, both keyed by sizeBytes.
     */
    public final SelectionModel albumNode;
    /**
     * Its view field is used as the shared map of chosen assets, keyed by sizeBytes with
     * RenraLixSelectedAsset values; the same holder is passed to each child controller, so all
     * levels add to and remove from one selection.
     */
    public final ViewStyleHolder selectedResult;
    /**
     * Each Lazy builds its view on first access through the getter that casts it: section bar,
     * overlay button, search view and header view.
     */
    public final Lazy sectionBarLazy;
    public final Lazy renraLixViewLazy;
    /**
     * Albums from the root down to and including this level's album; drives the header title, the
     * stack view and the pop depth in onAlbumSelected.
     */
    public final ArrayList parentAlbums;
    public final Lazy searchBarLazy;
    /**
     * Passed to the root album search in setUpBars.
     */
    public final HashSet albumIds;
    /**
     * The bar items are created in onDismissed; updateBarButtonItems throws if it runs before
     * then.
     */
    public ItemStyle searchBarButtonItem;
    public ItemStyle searchCancelBarButtonItem;
    public ItemStyle confirmBarButtonItem;
    public ItemStyle barButtonItemMore;
    /**
     * Query text used by setUpBars and restored into the search view when searching starts.
     */
    public String searchText;
    public final Lazy headerViewLazy;
    /**
     * Assigned in onDismissed; its getter throws if it is read earlier.
     */
    public AlbumStackView commonAlbumRenraLixNaviView;
    /** The picker's bitmap loading job, cancelled when the bottom bar state is refreshed (FeedbackPickerController). */
    public kotlinx.coroutines.Job bitmapProvider;
    public static final int DEFAULT_SECTION = 0;

	/**
	 * The lazies are only registered here, so no view is built yet. parentAlbums is filled by
	 * copying the caller's list and then appending this album, so a child's stack never changes
	 * its parent's list; at the root album is null and the stack stays as given.
	 */
	public AlbumRenraLixController(VaultAlbum album, String str, ArrayList arrayList, SelectionModel renraLixVcAlbumNode, ViewStyleHolder viewStyleHolder) {
		super(album);
		Intrinsics.checkNotNullParameter(str, "vcTitle");
		Intrinsics.checkNotNullParameter(arrayList, "parentAlbums");
		Intrinsics.checkNotNullParameter(viewStyleHolder, "selectedResult");
		this.vcTitle = str;
		this.albumNode = renraLixVcAlbumNode;
		this.selectedResult = viewStyleHolder;
		Lazy lazy = kotlin.LazyKt.lazy(new FragmentViewFactory(this, 0));
		this.sectionBarLazy = lazy;
		Lazy lazy2 = kotlin.LazyKt.lazy(new FragmentViewFactory(this, 1));
		this.renraLixViewLazy = lazy2;
		this.parentAlbums = new ArrayList();
		Lazy lazy3 = kotlin.LazyKt.lazy(new FragmentViewFactory(this, 2));
		this.searchBarLazy = lazy3;
		this.albumIds = new HashSet();
		this.searchText = "";
		Lazy lazy4 = kotlin.LazyKt.lazy(new FragmentViewFactory(this, 3));
		this.headerViewLazy = lazy4;
		this.parentAlbums.addAll(arrayList);
		if (album != null) {
			this.parentAlbums.add(album);
		}
		// Turns off the base fragment's editing and its import button for the picker.
		this.allowsEditing = false;
		this.showsImportButton = false;
	}

    /**
     * Recomputes this node's state, then moves to the parent only if that state changed; an
     * unchanged state means the ancestors are already correct, so the walk stops early. The old
     * state is read before updateNodeSelection overwrites it, e.g. a node going from part to all
     * moves up, one staying part stops here.
     */
    public static void updateSelectionUpwards(SelectionModel selectionModel) {
        Intrinsics.checkNotNullParameter(selectionModel, "renraLixVcAlbumNode");
        SelectionState selectionState = selectionModel.selectionState;
        updateNodeSelection(selectionModel);
        SelectionModel selectionModel2 = selectionModel.parent;
        if (selectionModel2 == null || selectionState == selectionModel.selectionState) {
            return;
        }
        updateSelectionUpwards(selectionModel2);
    }

	@Override
	public final boolean isAllSelected() {
		// Reads the node's cached state, so it is current only after updateSelectionUpwards or
		// selectAllDescendants has run.
		return this.albumNode.selectionState == SelectionState.all;
	}

    /**
     * Derives one node's state from its assets and the cached states of its direct children,
     * without recursing, so the children must already be up to date.
     */
    public static void updateNodeSelection(SelectionModel selectionModel) {
        Intrinsics.checkNotNullParameter(selectionModel, "renraLixVcAlbumNode");
        // A node not yet loaded by refreshChildren counts as unselected.
        if (!selectionModel.changed) {
            selectionModel.setSelectionState(SelectionState.none);
            return;
        }
        // No assets and no children leaves nothing to pick, unless the node was already marked all
        // by selectAllDescendants, which is kept.
        if (CommonUtilKt.sizeOfMap(selectionModel.itemsById) == 0 && CommonUtilKt.sizeOfMap(selectionModel.thumbnails) == 0 && selectionModel.selectionState != SelectionState.all) {
            selectionModel.setSelectionState(SelectionState.none);
            return;
        }
        // z means something is picked and starts true if any asset is picked; z2 means everything
        // is picked and starts true when picked and total asset counts match, which also holds for
        // zero assets.
        boolean z = CommonUtilKt.sizeOfMap(selectionModel.itemsByPath) > 0;
        boolean z2 = CommonUtilKt.sizeOfMap(selectionModel.itemsByPath) == CommonUtilKt.sizeOfMap(selectionModel.itemsById);
        // Each child widens z if it is not none and narrows z2 unless it is all. E.g. 3 of 3
        // assets picked with children all and part: z stays true, z2 turns false, giving part.
        for (Object selectionModel2 : selectionModel.thumbnails.values()) {
            Intrinsics.checkNotNullExpressionValue(selectionModel2, "next(...)");
            SelectionModel selectionModel3 = (SelectionModel) selectionModel2;
            if (z || selectionModel3.selectionState != SelectionState.none) {
                z = true;
            } else {
                z = false;
            }
            if (z2 && selectionModel3.selectionState == SelectionState.all) {
                z2 = true;
            } else {
                z2 = false;
            }
        }
        if (z2) {
            selectionModel.setSelectionState(SelectionState.all);
        } else if (z) {
            selectionModel.setSelectionState(SelectionState.part);
        } else {
            selectionModel.setSelectionState(SelectionState.none);
        }
    }

	@Override
	public void configureSupplementaryView(UICollectionView collectionView, String str, GridIndexPath indexPath, List list, CellHolder cellHolder) {
		AlbumHeaderHolder albumHeaderHolder;
		Intrinsics.checkNotNullParameter(list, "items");
		super.configureSupplementaryView(collectionView, str, indexPath, list, cellHolder);
		if (cellHolder instanceof AlbumHeaderHolder) {
			albumHeaderHolder = (AlbumHeaderHolder) cellHolder;
		} else {
			albumHeaderHolder = null;
		}
		if (albumHeaderHolder != null) {
			AlbumHeaderView albumHeaderView = albumHeaderHolder.headerView;
			int i = indexPath.section;
			int i2 = this.albumSectionIndex;
			SelectionModel selectionModel = this.albumNode;
			if (i == i2) {
				// The album header counts child nodes, not the rows fetched.
				int sizeOfMap = CommonUtilKt.sizeOfMap(selectionModel.thumbnails);
				albumHeaderView.getLabel().setText(Localizer.localized("Sub-album") + " ("
						+ String.format(Localizer.localized("xxx Albums"), Arrays.copyOf(new Object[]{Integer.valueOf(sizeOfMap)}, 1)) + ")");
				albumHeaderView.setCollapseButtonHidden(false);
				albumHeaderHolder.applySelectionState(getSubAlbumSelectionState());
				// Listeners are set on every bind so a reused header holder always acts on the
				// section it currently shows.
				albumHeaderView.getSelectionButton().setOnClickListener(new ToolbarClickListener(this, 2));
			} else if (i == this.photosSectionIndex) {
				// The photos header shows picked over total, e.g. 2 of 5 assets picked gives the
				// numbers 2 and 5.
				int sizeOfMap2 = CommonUtilKt.sizeOfMap(selectionModel.itemsById);
				int sizeOfMap3 = CommonUtilKt.sizeOfMap(selectionModel.itemsByPath);
				albumHeaderView.getLabel().setText(String.format(Localizer.localized("xxx / xxx selected"),
						Arrays.copyOf(new Object[]{Integer.valueOf(sizeOfMap3), Integer.valueOf(sizeOfMap2)}, 2)));
				albumHeaderHolder.applySelectionState(getAlbumSelectionState());
				albumHeaderView.getSelectionButton().setOnClickListener(new ToolbarClickListener(this, 3));
				albumHeaderView.getCollapseButton().setOnClickListener(new EditorClickListener(1, this, albumHeaderHolder));
			}
		}
	}

    /**
     * Returns all of a node's assets sorted by its album's sort key; the root node has no album
     * and falls back to import date ascending. This order gives the item positions recorded by
     * selectAllDescendants.
     */
    public static List collectAssets(SelectionModel renraLixVcAlbumNode) {
        FileSortOrder fileSortOrder;
        VaultAlbum vaultAlbum = renraLixVcAlbumNode.album;
        if (vaultAlbum != null) {
            fileSortOrder = vaultAlbum.getSortKey();
        } else {
            fileSortOrder = FileSortOrder.IMPORT_DATE_ASC;
        }
        Collection values = renraLixVcAlbumNode.itemsById.values();
        Intrinsics.checkNotNullExpressionValue(values, "<get-values>(...)");
        return CollectionsKt.sortedWith(values, new DelegatingComparator(0, new CallbackAdapter(1, fileSortOrder)));
    }

    @Override
    public final void onAlbumSelected(VaultAlbum vaultAlbum) {
        ViewExtensions.setHidden(getRenraLixView(), true);
        ViewExtensions.setHidden(getCommonAlbumRenraLixNaviView(), true);
        // Count how many levels up the tapped album sits in the album stack.
        Iterator it = CollectionsKt.reversed(this.parentAlbums).iterator();
        // i ends as the number of albums after the tapped one. With stack [A, B, C], tapping A
        // checks C and B first, so i = 2; tapping C gives 0 and nothing happens; an album not in
        // the stack gives the stack size.
        int i = 0;
        while (it.hasNext() && ((VaultAlbum) it.next()).albumId != vaultAlbum.albumId) {
            i++;
        }
        if (i > 0) {
            FragmentManager parentFragmentManager = getParentFragmentManager();
            Intrinsics.checkNotNullExpressionValue(parentFragmentManager, "getParentFragmentManager(...)");
            int indexOf = CommonUtilKt.getUserFragments(parentFragmentManager).indexOf(this);
            // Each pushed level adds one album, so the target controller is taken i places below
            // this one among the user fragments, e.g. index 5 with i = 2 gives index 3; an
            // out-of-range target is skipped.
            int i2 = indexOf - i;
            if (indexOf > 0 && i2 >= 0) {
                FragmentManager parentFragmentManager2 = getParentFragmentManager();
                Intrinsics.checkNotNullExpressionValue(parentFragmentManager2, "getParentFragmentManager(...)");
                Object fragment = CommonUtilKt.getUserFragments(parentFragmentManager2).get(i2);
                ToolbarFragment toolbarFragment;
                // Only a ToolbarFragment can be popped to; any other fragment leaves the stack as
                // it is.
                if (fragment instanceof ToolbarFragment) {
                    toolbarFragment = (ToolbarFragment) fragment;
                } else {
                    toolbarFragment = null;
                }
                if (toolbarFragment != null) {
                    TransitionFragment.popTo(this, toolbarFragment);
                }
            }
        }
    }

    @Override
    public final FloatOffset getHeaderSize(UICollectionView UICollectionView, GridIndexPath indexPath, int i, List list) {
        Intrinsics.checkNotNullParameter(UICollectionView, "collectionView");
        Intrinsics.checkNotNullParameter(list, "items");
        if (!isHighlightEnabled(UICollectionView, i, list)) {
            return FloatOffset.ZERO;
        }
        return new FloatOffset(ViewExtensions.getBoundsRect(getCollectionView()).width, 45.0f);
    }

    @Override
    public final Insets2 getSectionInset(UICollectionView UICollectionView, UICollectionViewFlowLayout layout, int i) {
        Intrinsics.checkNotNullParameter(UICollectionView, "collectionView");
        if (i == this.albumSectionIndex) {
            AlbumConverters.isListStyle(AlbumItemViewHolder.EMPTY_CONFIG);
            return new Insets2((Integer) 12, 12.0f, (Integer) 12, 12.0f);
        }
        return super.getSectionInset(UICollectionView, layout, i);
    }

    @Override
    public final boolean isItemSelected(GridIndexPath gridIndexPath) {
        VaultAsset findAsset = findAsset(gridIndexPath);
        // A position with no asset counts as unselected.
        if (findAsset == null) {
            return false;
        }
        // Assets are keyed by sizeBytes throughout the selection maps; it holds the asset's row id,
        // so each asset has its own entry.
        return this.albumNode.itemsByPath.containsKey(Long.valueOf(findAsset.sizeBytes));
    }

    /**
     * Maps an album-section position to an album through the first list of the primary source's
     * fetch results; a missing source or list, an item past the end, or another section gives
     * null.
     */
    public final VaultAlbum getAlbumAt(GridIndexPath gridIndexPath) {
        if (gridIndexPath.section == this.albumSectionIndex) {
            AlbumFetchedResults albumFetchedResults = this.albumFetchedResults;
            AlbumDataSource albumDataSource = null;
            if (albumFetchedResults instanceof AlbumDataSource) {
                albumDataSource = (AlbumDataSource) albumFetchedResults;
            }
            AlbumFetchedResults primarySource;
            List fetchResults;
            List albums;
            if (albumDataSource != null && (primarySource = albumDataSource.primarySource) != null && (fetchResults = primarySource.fetchResults()) != null) {
                albums = (List) CommonUtilKt.firstOrNullSafe(fetchResults);
            } else {
                albums = null;
            }
            if (albums != null) {
                int size = albums.size();
                int item = gridIndexPath.item;
                if (size > item) {
                    return (VaultAlbum) albums.get(item);
                }
            }
        }
        return null;
    }

    @Override
    public void onItemDeselected(GridIndexPath gridIndexPath) {
        if (gridIndexPath.section == this.albumSectionIndex) {
            getCollectionView().deselectItem(gridIndexPath);
            VaultAlbum albumAt = getAlbumAt(gridIndexPath);
            if (albumAt != null) {
                openAlbumWithPin(albumAt, "PresentAction");
                return;
            }
            return;
        }
        if (isItemSelected(gridIndexPath)) {
            updateItemSelection(gridIndexPath, true);
        } else {
            setItemSelected(gridIndexPath, true);
        }
    }

    @Override
    public final void openAlbumAction(VaultAlbum vaultAlbum, String str) {
        Intrinsics.checkNotNullParameter(vaultAlbum, "album");
        long j = vaultAlbum.albumId;
        SelectionModel selectionModel = this.albumNode;
        if (!selectionModel.thumbnails.keySet().contains(Long.valueOf(j))) {
            loadAlbumsForCurrent();
        }
        if (selectionModel.thumbnails.keySet().contains(Long.valueOf(j))) {
            SelectionModel selectionModel2 = (SelectionModel) selectionModel.thumbnails.get(Long.valueOf(j));
            if (selectionModel2 != null) {
                AlbumRenraLixController createChildController = createChildController(vaultAlbum, this.vcTitle, this.parentAlbums, selectionModel2, this.selectedResult);
                // Copied so the child is presented the same way as this level.
                createChildController.presentedModally = isPresentedModally();
                createChildController.pendingPresentation = this.pendingPresentation; // the result listener the picker was presented with (presentWithListener)
                pushFragment(createChildController, true);
            }
        }
    }

    @Override
    public final void bindAlbumCell(AlbumViewHolder albumViewHolder, GridIndexPath gridIndexPath) {
        super.bindAlbumCell(albumViewHolder, gridIndexPath);
        ViewExtensions.setHidden(albumViewHolder.accessoryView, true);
        ViewExtensions.setHidden(albumViewHolder.detailButton, true);
        configureAlbumCell(albumViewHolder, gridIndexPath);
    }

	/**
	 * Enters search only when both flags are true; any other pair leaves search, dismisses the
	 * keyboard and restores the header. isSearching is set first because updateBarButtonItems
	 * reads it.
	 */
	public final void setSearching(boolean bl, boolean bl2) {
		this.isSearching = bl;
		Lazy lazy = this.searchBarLazy;
		ItemGroupNode itemGroupNode = this.navigationItem;
		if (bl && bl2) {
			itemGroupNode.setItem(null);
			itemGroupNode.setView((SearchView) lazy.getValue());
			((SearchView) lazy.getValue()).setText(this.searchText);
			updateBarButtonItems();
			ThreadLocal threadLocal = BlockingDispatcher.current;
			SelectionScope.launchInScope(new SelectionScope(), new UiSuspendLambda(this, null, 2));
			return;
		}
		((SearchView) lazy.getValue()).dismissKeyboard();
		// The root shows the back item; deeper levels pass null.
		itemGroupNode.setItem(this.album == null ? getBackBarButtonItem() : null);
		itemGroupNode.setView(getHeaderView());
		updateBarButtonItems();
	}

	/**
	 * Binds one album cell; only AssetStatusView cells get a visible selection button showing the
	 * child node's state.
	 */
	public void configureAlbumCell(AlbumViewHolder albumViewHolder, GridIndexPath gridIndexPath) {
		VaultAlbum albumAt = getAlbumAt(gridIndexPath);
		if (albumAt != null) {
			albumViewHolder.bind(albumAt);
			if (!(albumViewHolder instanceof AlbumItemViewHolder)) {
				albumViewHolder.applyStyle(AlbumConverters.cellConfig(AlbumItemViewHolder.EMPTY_CONFIG));
			}
			if (!(albumViewHolder instanceof AssetStatusView)) {
				return;
			}
			AssetStatusView assetStatusView = (AssetStatusView) albumViewHolder;
			ViewExtensions.setHidden(assetStatusView.getSelectionButton(), false);
			long j = albumAt.albumId;
			SelectionModel selectionModel = this.albumNode;
			// A missing child node makes the children reload, so a newly fetched album gets a node
			// before the lookup.
			if (!selectionModel.thumbnails.keySet().contains(Long.valueOf(j))) {
				loadAlbumsForCurrent();
			}
			SelectionModel selectionModel2 = (SelectionModel) selectionModel.thumbnails.get(Long.valueOf(j));
			// An album still without a node gets neither a state nor a tap listener.
			if (selectionModel2 != null) {
				assetStatusView.setSelectionState(selectionModel2.selectionState);
				assetStatusView.getSelectionButton().setOnClickListener(new EditorClickListener(0, this, albumAt));
			}
		}
	}

	@Override
	public final String getTitle() {
		if (this.album == null) {
			return this.vcTitle;
		}
		return super.getTitle();
	}

	@Override
	public final String getFooterText(UICollectionView collectionView, GridIndexPath indexPath, List items) {
		Intrinsics.checkNotNullParameter(items, "items");
		int i = indexPath.section;
		int i2 = this.albumSectionIndex;
		if (i == i2) {
			if (AlbumConverters.isListStyle(AlbumItemViewHolder.EMPTY_CONFIG)) {
				return ChooseButtonHolder.class.getName();
			}
			return RenraLixCell.class.getName();
		}
		return super.getFooterText(collectionView, indexPath, items);
	}

	@Override
	public final FloatOffset getItemSizeFor(UICollectionView collectionView, GridIndexPath indexPath, GridIndexPath gridIndexPath, List items) {
		Intrinsics.checkNotNullParameter(collectionView, "collectionView");
		Intrinsics.checkNotNullParameter(items, "items");
		if (gridIndexPath.section == this.albumSectionIndex) {
			return AlbumItemViewHolder.EMPTY_CONFIG.itemSize(ViewExtensions.getBoundsRect(collectionView).width);
		}
		return super.getItemSizeFor(collectionView, indexPath, gridIndexPath, items);
	}

    @Override
    public void setItemSelected(GridIndexPath gridIndexPath, boolean z) {
        VaultAlbum vaultAlbum;
        if (gridIndexPath.section != this.photosSectionIndex) {
            getCollectionView().deselectItem(gridIndexPath);
            return;
        }
        super.setItemSelected(gridIndexPath, z);
        VaultAsset findAsset = findAsset(gridIndexPath);
        if (findAsset != null) {
            long j = findAsset.sizeBytes;
            SelectionModel selectionModel = this.albumNode;
            // An asset unknown to itemsById means the node is stale, so children and assets are
            // reloaded; if the asset is still absent, it is not picked.
            if (!selectionModel.itemsById.keySet().contains(Long.valueOf(j))) {
                loadAlbumsForCurrent();
            }
            if (selectionModel.itemsById.containsKey(Long.valueOf(j))) {
                selectionModel.itemsByPath.put(Long.valueOf(findAsset.sizeBytes), findAsset);
                // At the root there is no current album, so the asset's own album is recorded;
                // with neither, the asset is picked in the node but left out of the shared result.
                VaultAlbum vaultAlbum2 = this.album;
                if (vaultAlbum2 != null) {
                    vaultAlbum = vaultAlbum2;
                } else {
                    vaultAlbum = findAsset.getAlbum();
                }
                if (vaultAlbum != null) {
                    ((Map) this.selectedResult.view).put(Long.valueOf(findAsset.sizeBytes), new RenraLixSelectedAsset(vaultAlbum, findAsset, gridIndexPath));
                }
                // State is carried up before the readouts refresh, so the headers read the new
                // states.
                updateSelectionUpwards(selectionModel);
                updateSelectAllButton();
            }
        }
    }

    /**
     * Photos-header state from counts alone: 0 picked or 0 assets is none, equal counts is all,
     * anything else partial, e.g. 2 of 5 is partial.
     */
    public final app.album2.SelectionState getAlbumSelectionState() {
        int sizeOfMap = CommonUtilKt.sizeOfMap(this.albumNode.itemsById);
        int sizeOfMap2 = CommonUtilKt.sizeOfMap(this.albumNode.itemsByPath);
        if (sizeOfMap2 == 0 || sizeOfMap == 0) {
            return app.album2.SelectionState.noneSelected;
        }
        if (sizeOfMap2 == sizeOfMap) {
            return app.album2.SelectionState.allSelected;
        }
        return app.album2.SelectionState.partiallySelected;
    }

    @Override
    public void configureCell(UICollectionView UICollectionView, GridIndexPath gridIndexPath, List list, CellHolder cellHolder) {
        Intrinsics.checkNotNullParameter(list, "items");
        if (gridIndexPath.section == this.albumSectionIndex && (cellHolder instanceof AlbumViewHolder)) {
            bindAlbumCell((AlbumViewHolder) cellHolder, gridIndexPath);
        } else {
            super.configureCell(UICollectionView, gridIndexPath, list, cellHolder);
        }
    }

    /**
     * All when every child node is all; otherwise partial if any child is not none, else none, and
     * no children gives none. The outer loop stops at the first child that is not all and the
     * inner loop then scans all children, e.g. [all, none] gives partial because the first child
     * is not none.
     */
    public final app.album2.SelectionState getSubAlbumSelectionState() {
        Collection values = this.albumNode.thumbnails.values();
        Intrinsics.checkNotNullExpressionValue(values, "<get-values>(...)");
        List children = CollectionsKt.toList(values);
        if (children.isEmpty()) {
            return app.album2.SelectionState.noneSelected;
        }
        Iterator it = children.iterator();
        while (it.hasNext()) {
            if (((SelectionModel) it.next()).selectionState == SelectionState.all) {
                continue;
            }
            Iterator it2 = children.iterator();
            while (it2.hasNext()) {
                if (((SelectionModel) it2.next()).selectionState != SelectionState.none) {
                    return app.album2.SelectionState.partiallySelected;
                }
            }
            return app.album2.SelectionState.noneSelected;
        }
        return app.album2.SelectionState.allSelected;
    }

    @Override
    public final void bindCellStyle(UICollectionView UICollectionView, GridIndexPath gridIndexPath, List list, AssetCell assetCell) {
        Intrinsics.checkNotNullParameter(list, "items");
        super.bindCellStyle(UICollectionView, gridIndexPath, list, assetCell);
        if (gridIndexPath.section != this.photosSectionIndex) {
            return;
        }
        if (isItemSelected(gridIndexPath)) {
            UICollectionView.selectItem(gridIndexPath);
            assetCell.onSelected(false);
            return;
        }
        UICollectionView.deselectItem(gridIndexPath);
        assetCell.onDeselected(false);
    }

    /**
     * Reconciles a node with newly fetched albums and assets while keeping earlier picks. Nodes of
     * albums still present are reused with their state and given the new album object, new albums
     * get fresh nodes pointing back at this node, and nodes whose album vanished are cleared. E.g.
     * children {1, 2} and albums [2, 3]: node 2 kept, node 3 created, node 1 cleared.
     */
    public final void refreshChildren(SelectionModel renraLixVcAlbumNode, List list, List list2) {
        Intrinsics.checkNotNullParameter(renraLixVcAlbumNode, "renraLixVcAlbumNode");
        Intrinsics.checkNotNullParameter(list, "albums");
        Intrinsics.checkNotNullParameter(list2, "assets");
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        HashMap hashMap3 = new HashMap();
        // Working copy: each matched entry is removed, so what remains afterwards is exactly the
        // set of vanished albums.
        HashMap hashMap4 = new HashMap(renraLixVcAlbumNode.thumbnails);
        Iterator it = list.iterator();
        while (it.hasNext()) {
            VaultAlbum vaultAlbum = (VaultAlbum) it.next();
            if (hashMap4.containsKey(Long.valueOf(vaultAlbum.albumId))) {
                Long valueOf = Long.valueOf(vaultAlbum.albumId);
                Object existing = hashMap4.get(Long.valueOf(vaultAlbum.albumId));
                Intrinsics.checkNotNull(existing);
                hashMap3.put(valueOf, existing);
                SelectionModel selectionModel = (SelectionModel) hashMap3.get(Long.valueOf(vaultAlbum.albumId));
                if (selectionModel != null) {
                    selectionModel.album = vaultAlbum;
                }
                hashMap4.remove(Long.valueOf(vaultAlbum.albumId));
                continue;
            }
            SelectionModel selectionModel2 = new SelectionModel(vaultAlbum);
            selectionModel2.parent = renraLixVcAlbumNode;
            hashMap3.put(Long.valueOf(vaultAlbum.albumId), selectionModel2);
        }
        Iterator it2 = hashMap4.values().iterator();
        while (it2.hasNext()) {
            SelectionModel selectionModel3 = (SelectionModel) it2.next();
            Intrinsics.checkNotNull(selectionModel3);
            // Clears their picks from the shared map too; these nodes are not kept in the new map.
            deselectNodeRecursively(selectionModel3);
        }
        renraLixVcAlbumNode.thumbnails = hashMap3;
        // Every fetched asset goes into the new all-assets map, and an earlier pick survives only
        // if its asset was fetched again.
        HashMap hashMap5 = new HashMap(renraLixVcAlbumNode.itemsByPath);
        Iterator it3 = list2.iterator();
        while (it3.hasNext()) {
            VaultAsset vaultAsset3 = (VaultAsset) it3.next();
            hashMap.put(Long.valueOf(vaultAsset3.sizeBytes), vaultAsset3);
            if (hashMap5.containsKey(Long.valueOf(vaultAsset3.sizeBytes))) {
                hashMap2.put(Long.valueOf(vaultAsset3.sizeBytes), vaultAsset3);
                hashMap5.remove(Long.valueOf(vaultAsset3.sizeBytes));
            }
        }
        // Picks whose asset vanished are dropped from the shared result as well.
        for (Object vaultAsset4 : hashMap5.values()) {
            ((HashMap) this.selectedResult.view).remove(Long.valueOf(((VaultAsset) vaultAsset4).sizeBytes));
        }
        renraLixVcAlbumNode.itemsById = hashMap;
        renraLixVcAlbumNode.itemsByPath = hashMap2;
        // Marks the node loaded, which updateNodeSelection and loadNodesRecursively check.
        renraLixVcAlbumNode.changed = true;
    }

    @Override
    public void updateSelectAllButton() {
        int sizeOfMap = CommonUtilKt.sizeOfMap((Map) this.selectedResult.view);
        this.hasSelection = sizeOfMap > 0;
        UILabel subtitleLabel = getHeaderView().getSubtitleLabel();
        String j = Localizer.localized("xxx items selected");
        AsyncUtils.setFormattedText(new Object[]{Integer.valueOf(sizeOfMap)}, 1, j, subtitleLabel);
        SelectionModel selectionModel = this.albumNode;
        int sizeOfMap2 = CommonUtilKt.sizeOfMap(selectionModel.itemsById);
        int sizeOfMap3 = CommonUtilKt.sizeOfMap(selectionModel.itemsByPath);
        UICollectionView collectionView = getCollectionView();
        int i = UICollectionView.DEFAULT_INDEX;
        // Header cells that are not an AlbumHeaderHolder, null included, are skipped here;
        // configureSupplementaryView labels them when they are bound.
        CellHolder cellHolder = (CellHolder) collectionView.getHeaderCellAt(new GridIndexPath(0, this.photosSectionIndex));
        AlbumHeaderHolder albumHeaderHolder = null;
        AlbumHeaderHolder photosHeaderHolder;
        if (cellHolder instanceof AlbumHeaderHolder) {
            photosHeaderHolder = (AlbumHeaderHolder) cellHolder;
        } else {
            photosHeaderHolder = null;
        }
        if (photosHeaderHolder != null) {
            UILabel label = photosHeaderHolder.headerView.getLabel();
            if (label != null) {
                String j2 = Localizer.localized("xxx / xxx selected");
                AsyncUtils.setFormattedText(new Object[]{Integer.valueOf(sizeOfMap3), Integer.valueOf(sizeOfMap2)}, 2, j2, label);
            }
        }
        if (photosHeaderHolder != null) {
            photosHeaderHolder.applySelectionState(getAlbumSelectionState());
        }
        app.album2.SelectionState subAlbumSelectionState = getSubAlbumSelectionState();
        int sizeOfMap4 = CommonUtilKt.sizeOfMap(selectionModel.thumbnails);
        CellHolder cellHolder2 = (CellHolder) getCollectionView().getHeaderCellAt(new GridIndexPath(0, this.albumSectionIndex));
        if (cellHolder2 instanceof AlbumHeaderHolder) {
            albumHeaderHolder = (AlbumHeaderHolder) cellHolder2;
        }
        if (albumHeaderHolder != null) {
            TextView label2 = albumHeaderHolder.headerView.getLabel();
            if (label2 != null) {
                label2.setText(Localizer.localized("Sub-album") + " ("
                        + String.format(Localizer.localized("xxx Albums"), Arrays.copyOf(new Object[]{Integer.valueOf(sizeOfMap4)}, 1)) + ")");
            }
        }
        if (albumHeaderHolder != null) {
            albumHeaderHolder.applySelectionState(subAlbumSelectionState);
        }
        updateBarButtonItems();
    }

    /**
     * Turns on sections for every layout, and for the current layout manager when it is a flow
     * layout. Called after the base setup and again when a covering fragment goes away.
     */
    public final void enableSectionedLayouts() {
        Iterator it = getLayouts().iterator();
        while (it.hasNext()) {
            ((UICollectionViewFlowLayout) it.next()).usesSections = true;
        }
        androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = getCollectionView().getLayoutManager();
        UICollectionViewFlowLayout layout;
        if (layoutManager instanceof UICollectionViewFlowLayout) {
            layout = (UICollectionViewFlowLayout) layoutManager;
        } else {
            layout = null;
        }
        if (layout != null) {
            layout.usesSections = true;
        }
    }

    /**
     * Root picker: no album, an empty stack, a fresh root node and a fresh empty shared result
     * map.
     */
    public AlbumRenraLixController(String str) {
        this((VaultAlbum) null, str, new ArrayList(), new SelectionModel((VaultAlbum) null), new ViewStyleHolder(new HashMap()));
    }

    /**
     * Not final, so a subclass can have the pushed levels created as its own type.
     */
    public AlbumRenraLixController createChildController(VaultAlbum vaultAlbum, String str, ArrayList arrayList, SelectionModel renraLixVcAlbumNode, ViewStyleHolder viewStyleHolder) {
        Intrinsics.checkNotNullParameter(str, "vcTitle");
        Intrinsics.checkNotNullParameter(arrayList, "parentAlbums");
        Intrinsics.checkNotNullParameter(viewStyleHolder, "selectedResult");
        return new AlbumRenraLixController(vaultAlbum, str, arrayList, renraLixVcAlbumNode, viewStyleHolder);
    }

    /**
     * Clears a subtree depth-first: children first, then this node's picks from both its own map
     * and the shared result. Parents are not updated, so callers must carry the state up
     * afterwards.
     */
    public final void deselectNodeRecursively(SelectionModel renraLixVcAlbumNode) {
        for (Object selectionModel : renraLixVcAlbumNode.thumbnails.values()) {
            Intrinsics.checkNotNullExpressionValue(selectionModel, "next(...)");
            deselectNodeRecursively((SelectionModel) selectionModel);
        }
        for (Object vaultAsset : renraLixVcAlbumNode.itemsByPath.values()) {
            Intrinsics.checkNotNullExpressionValue(vaultAsset, "next(...)");
            ((HashMap) this.selectedResult.view).remove(Long.valueOf(((VaultAsset) vaultAsset).sizeBytes));
        }
        renraLixVcAlbumNode.itemsByPath.clear();
        renraLixVcAlbumNode.setSelectionState(SelectionState.none);
    }

    @Override
    public final void didSelectItem(UICollectionView collectionView, GridIndexPath gridIndexPath, CellHolder cellHolder) {
        if (gridIndexPath.section == this.albumSectionIndex) {
            VaultAlbum albumAt = getAlbumAt(gridIndexPath);
            if (albumAt != null) {
                openAlbumWithPin(albumAt, "PresentAction");
            }
            collectionView.deselectItem(gridIndexPath);
            return;
        }
        if (isItemSelected(gridIndexPath)) {
            updateItemSelection(gridIndexPath, true);
        } else {
            setItemSelected(gridIndexPath, true);
        }
        updateSelectAllButton();
    }

    public final ActionButton getRenraLixView() {
        return (ActionButton) this.renraLixViewLazy.getValue();
    }

    public final AlbumToolbar getSectionBar() {
        return (AlbumToolbar) this.sectionBarLazy.getValue();
    }

	@Override
	public final boolean isHighlightEnabled(UICollectionView collectionView, int i, List list) {
		boolean isEmpty;
		Intrinsics.checkNotNullParameter(collectionView, "collectionView");
		Intrinsics.checkNotNullParameter(list, "items");
		int i2 = this.photosSectionIndex;
		SelectionModel selectionModel = this.albumNode;
		if (i == i2) {
			isEmpty = selectionModel.itemsById.isEmpty();
		} else if (i == this.albumSectionIndex) {
			isEmpty = selectionModel.thumbnails.isEmpty();
		} else {
			List list2 = (List) CollectionsKt.getOrNull(list, i);
			if (list2 != null && !list2.isEmpty()) {
				return true;
			}
			return false;
		}
		return !isEmpty;
	}

	public final AlbumStackView getCommonAlbumRenraLixNaviView() {
		AlbumStackView albumStackView = this.commonAlbumRenraLixNaviView;
		if (albumStackView != null) {
			return albumStackView;
		}
		Intrinsics.throwUninitializedPropertyAccessException("commonAlbumRenraLixNaviView");
		throw null;
	}

	public final AlbumTitleHeader getHeaderView() {
		return (AlbumTitleHeader) this.headerViewLazy.getValue();
	}

	@Override
	public final void onDismissed() {
		this.searchBarButtonItem = new ItemStyle(Integer.valueOf(R.drawable.searchicon), (String) null, new ControllerAction(this, 0));
		this.searchCancelBarButtonItem = new ItemStyle((Integer) null, Localizer.localized("Cancel"), new ControllerAction(this, 1), 1);
		ItemStyle itemStyle = new ItemStyle(Integer.valueOf(R.drawable.assetspickerokbutton), (String) null, new ControllerAction(this, 2));
		this.confirmBarButtonItem = itemStyle;
		itemStyle.selected = true;
		this.barButtonItemMore = new ItemStyle(Integer.valueOf(R.drawable.more), (String) null, new ControllerAction(this, 3));
		UICollectionView collectionView = getCollectionView();
		String name = ChooseButtonHolder.class.getName();
		CellType cellType = CellType.Normal;
		collectionView.registerCellType(name, cellType, ChooseButtonHolder.class);
		getCollectionView().registerCellType(RenraLixCell.class.getName(), cellType, RenraLixCell.class);
		super.onDismissed();
		enableSectionedLayouts();
		Context requireContext = requireContext();
		Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
		ArrayList arrayList = this.parentAlbums;
		this.commonAlbumRenraLixNaviView = new AlbumStackView(requireContext, arrayList);
		int size = arrayList.size();
		ItemGroupNode itemGroupNode = this.navigationItem;
		// Below the root the header shows the deepest album's name and listens for taps; at the
		// root it shows vcTitle with its image hidden.
		if (size > 0) {
			getHeaderView().getButton().setTitle(((VaultAlbum) ViewUtils.getFromEnd(1, arrayList)).name);
			itemGroupNode.setView(getHeaderView());
			getHeaderView().getButton().setOnClickListener(new ToolbarClickListener(this, 0));
		} else {
			getHeaderView().getButton().setTitle(this.vcTitle);
			ViewExtensions.setHidden(getHeaderView().getButton().getImageView(), true);
			itemGroupNode.setView(getHeaderView());
		}
		// Only the root tints the navigation bar with the accent color.
		if (this.album == null) {
			android.view.View backButton = getNavigationBar();
			UiColor uiColor = UiColor.shared;
			ViewExtensions.setBackgroundColor(backButton, Localizer.accentColor());
		}
		setUpContent(null, 0);
		// The overlay button, section bar and stack view are added hidden; the sort, style and
		// create-album handlers hide them again after use.
		ViewExtensions.addSubview((android.view.ViewGroup) getContentView(), getRenraLixView());
		com.bumptech.glide.d_2.x(getRenraLixView()).z(new ActionLambda(24));
		ViewExtensions.setBackgroundColor(getRenraLixView(), UiColor.black.withAlpha(0.1));
		ViewExtensions.setHidden(getRenraLixView(), true);
		getRenraLixView().setOnClickListener(new ToolbarClickListener(this, 1));
		ViewExtensions.addSubview((android.view.ViewGroup) getContentView(), getSectionBar());
		ViewExtensions.setHidden(getSectionBar(), true);
		getSectionBar().setDelegate(this);
		ViewExtensions.addSubview((android.view.ViewGroup) getContentView(), getCommonAlbumRenraLixNaviView());
		ViewExtensions.setHidden(getCommonAlbumRenraLixNaviView(), true);
		getCommonAlbumRenraLixNaviView().setDelegate(this);
		storeSelectionEnabled(true); // AlbumDetailFragment.selectionEnabled (its Kotlin setter), not PhotoGridFragment's select mode: select mode hides the album cells
		setUpLayout();
		updateBarButtonItems();
		// The section bar offers create album, style and sort, each handled by a delegate method
		// below.
		getSectionBar().setVisibleSections(CollectionsKt.listOf(new RenraLixOption[]{RenraLixOption.createAlbum, RenraLixOption.style, RenraLixOption.sort}));
	}

	// Replaces loaded nodes by their children; the first node that is not loaded yet is handed to an async task.
	public final void loadNodesRecursively(List nodes, Function0 completion) {
		// The worklist is kept in an ObjectRef, which is handed to SuspendWork together with
		// completion.
		ObjectRef pending = new ObjectRef();
		pending.element = nodes;
		while (!((List) pending.element).isEmpty()) {
			Object first = ((List) pending.element).get(0);
			Intrinsics.checkNotNullExpressionValue(first, "get(...)");
			SelectionModel selectionModel = (SelectionModel) first;
			// At the first unloaded node the walk pauses and the rest stays in pending for the
			// launched work; completion is not called here in that case.
			if (!selectionModel.changed) {
				ThreadLocal threadLocal = BlockingDispatcher.current;
				SelectionScope.launchInScope(new SelectionScope(), new SuspendWork(selectionModel, this, pending, completion, null, 0));
				return;
			}
			// A loaded node is replaced by its children placed ahead of the rest, so the walk goes
			// depth-first, e.g. [A, B] with A loaded and children [A1, A2] becomes [A1, A2, B].
			ArrayList children = new ArrayList(selectionModel.thumbnails.values());
			ArrayList rest = new ArrayList((Collection) pending.element);
			rest.remove(0);
			children.addAll(rest);
			pending.element = children;
		}
		// Reached only when every node in the walk was loaded, an empty input list included.
		completion.invoke();
	}

	@Override
	public final void onCoveredFragmentDisappeared() {
		super.onCoveredFragmentDisappeared();
		enableSectionedLayouts();
		boolean z = this.isSearching;
		// While searching, the search view owns the navigation item, so it is left unchanged.
		if (!z) {
			VaultAlbum album = this.album;
			ItemGroupNode itemGroupNode = this.navigationItem;
			if (album == null) {
				itemGroupNode.setItem(getBackBarButtonItem());
			} else {
				itemGroupNode.setItem(null);
			}
		}
		if (hasDataSource()) {
			reloadSections(getDataSource().fetchResults(), null);
		}
		getCollectionView().notifyVisibleDataSetChanged();
		updateSelectAllButton();
	}

	/**
	 * Refetches this level's lists and reconciles the node: albums from the first list of the
	 * primary source, assets from the first list of the asset source, each empty when any link is
	 * missing. With both empty, refreshChildren drops every child node and every pick of this
	 * node.
	 */
	public final void loadAlbumsForCurrent() {
		AlbumFetchedResults albumFetchedResults = this.albumFetchedResults;
		AlbumDataSource albumDataSource;
		if (albumFetchedResults instanceof AlbumDataSource) {
			albumDataSource = (AlbumDataSource) albumFetchedResults;
		} else {
			albumDataSource = null;
		}
		List assets = EmptyList.INSTANCE;
		AlbumFetchedResults primarySource;
		List fetchResults;
		List albums;
		if (albumDataSource == null || (primarySource = albumDataSource.primarySource) == null || (fetchResults = primarySource.fetchResults()) == null || (albums = (List) CommonUtilKt.firstOrNullSafe(fetchResults)) == null) {
			albums = assets;
		}
		if (albumDataSource != null) {
			AlbumFetchedResults assetSource = albumDataSource.assetSource;
			if (assetSource != null) {
				List assetResults = assetSource.fetchResults();
				if (assetResults != null) {
					List firstAssets = (List) CommonUtilKt.firstOrNullSafe(assetResults);
					if (firstAssets != null) {
						assets = firstAssets;
					}
				}
			}
		}
		SelectionModel selectionModel = this.albumNode;
		refreshChildren(selectionModel, albums, assets);
		updateSelectionUpwards(selectionModel);
		updateSelectAllButton();
	}

	public final List getExtraMenuItems() {
		return EmptyList.INSTANCE;
	}

	/**
	 * Clears the pending presentation before dismissing with no result.
	 */
	public void dismissPicker() {
		this.pendingPresentation = null;
		TransitionFragment.dismissWithResult(this, null, 7);
	}

	@Override
	public final Float getItemSpacing(UICollectionView collectionView, GridIndexPath indexPath, int i) {
		Intrinsics.checkNotNullParameter(collectionView, "collectionView");
		if (i == this.albumSectionIndex) {
			return AlbumItemViewHolder.EMPTY_CONFIG.getSpacing();
		}
		return super.getItemSpacing(collectionView, indexPath, i);
	}

    @Override
    public final Float getSectionSpacing(UICollectionView UICollectionView, GridIndexPath indexPath, int i) {
        Intrinsics.checkNotNullParameter(UICollectionView, "collectionView");
        if (i == this.albumSectionIndex) {
            return AlbumItemViewHolder.EMPTY_CONFIG.getSpacing();
        }
        return super.getSectionSpacing(UICollectionView, indexPath, i);
    }

    @Override
    public final void clearItems() {
    }

    /**
     * Picks every asset in a subtree and returns whether the whole subtree ended fully picked.
     * Children are handled before the node's own assets.
     */
    public final boolean selectAllDescendants(SelectionModel renraLixVcAlbumNode) {
        boolean z = true;
        for (Object next : renraLixVcAlbumNode.thumbnails.values()) {
            Intrinsics.checkNotNullExpressionValue(next, "next(...)");
            SelectionModel selectionModel = (SelectionModel) next;
            VaultAlbum vaultAlbum = selectionModel.album;
            // Password-protected albums are not descended into and keep this node from being fully selected.
            if ((vaultAlbum != null && vaultAlbum.hasPassword() && !vaultAlbum.isHidden()) || !selectAllDescendants(selectionModel) || !z) {
                // The recursive call is checked before z in the condition, so later siblings are
                // still picked after one fails.
                z = false;
            }
        }
        int i2 = 0;
        // Assets are picked in sorted order, each recorded with its position in that order as its
        // item index.
        for (Object asset : collectAssets(renraLixVcAlbumNode)) {
            int i3 = i2 + 1;
            VaultAsset vaultAsset = (VaultAsset) asset;
            renraLixVcAlbumNode.itemsByPath.put(Long.valueOf(vaultAsset.sizeBytes), vaultAsset);
            VaultAlbum vaultAlbum2 = renraLixVcAlbumNode.album;
            if (vaultAlbum2 == null) {
                vaultAlbum2 = vaultAsset.getAlbum();
            }
            if (vaultAlbum2 != null) {
                ((Map) this.selectedResult.view).put(Long.valueOf(vaultAsset.sizeBytes), new RenraLixSelectedAsset(vaultAlbum2, vaultAsset, new GridIndexPath(i2, this.photosSectionIndex)));
            }
            i2 = i3;
        }
        // A fully picked subtree is marked all directly; otherwise the state is derived, e.g. all
        // assets picked beside a protected child that is not all gives part.
        if (z) {
            renraLixVcAlbumNode.setSelectionState(SelectionState.all);
        } else {
            updateNodeSelection(renraLixVcAlbumNode);
        }
        return z;
    }

    @Override
    public void updateItemSelection(GridIndexPath gridIndexPath, boolean z) {
        Intrinsics.checkNotNullParameter(gridIndexPath, "indexPath");
        if (gridIndexPath.section != this.photosSectionIndex) {
            getCollectionView().deselectItem(gridIndexPath);
            return;
        }
        super.updateItemSelection(gridIndexPath, z);
        VaultAsset findAsset = findAsset(gridIndexPath);
        if (findAsset == null) {
            return;
        }
        SelectionModel selectionModel = this.albumNode;
        selectionModel.itemsByPath.remove(Long.valueOf(findAsset.sizeBytes));
        ((HashMap) this.selectedResult.view).remove(Long.valueOf(findAsset.sizeBytes));
        updateSelectionUpwards(selectionModel);
        updateSelectAllButton();
    }

    @Override
    public final void onSortOptionChanged(FileSortOrder sortOption) {
        Intrinsics.checkNotNullParameter(sortOption, "sortOption");
        super.onSortOptionChanged(sortOption);
        ViewExtensions.setHidden(getRenraLixView(), true);
        ViewExtensions.setHidden(getSectionBar(), true);
    }

    @Override
    public final void onStyleChanged(SelectionMode style) {
        Intrinsics.checkNotNullParameter(style, "style");
        super.onStyleChanged(style);
        ViewExtensions.setHidden(getRenraLixView(), true);
        ViewExtensions.setHidden(getSectionBar(), true);
    }

    @Override
    public final void onCreateAlbum() {
        ViewExtensions.setHidden(getRenraLixView(), true);
        ViewExtensions.setHidden(getSectionBar(), true);
        presentCreateAlbum();
    }

    /**
     * Search mode shows only the cancel item. Otherwise the order is confirm (only with a pick),
     * more, then search. Throws if onDismissed has not created the items.
     */
    public final void updateBarButtonItems() {
        boolean z = this.isSearching;
        ItemGroupNode itemGroupNode = this.navigationItem;
        if (z) {
            ItemStyle barButtonItemData = this.searchCancelBarButtonItem;
            if (barButtonItemData != null) {
                itemGroupNode.setExtraItems(kotlin.collections.CollectionsKt.listOf(barButtonItemData));
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("searchCancelBarButtonItem");
                throw null;
            }
        }
        ArrayList arrayList = new ArrayList();
        if (this.hasSelection) {
            ItemStyle barButtonItemData2 = this.confirmBarButtonItem;
            if (barButtonItemData2 != null) {
                arrayList.add(barButtonItemData2);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("confirmBarButtonItem");
                throw null;
            }
        }
        ItemStyle barButtonItemData3 = this.barButtonItemMore;
        if (barButtonItemData3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("barButtonItemMore");
            throw null;
        }
        arrayList.add(barButtonItemData3);
        if (!this.isSearching) {
            ItemStyle searchBarButtonItemData = this.searchBarButtonItem;
            if (searchBarButtonItemData == null) {
                Intrinsics.throwUninitializedPropertyAccessException("searchBarButtonItem");
                throw null;
            }
            arrayList.add(searchBarButtonItemData);
        }
        itemGroupNode.setExtraItems(arrayList);
    }

    @Override
    public final void setUpBars() {
        if (hasDataSource()) {
            getDataSource().removeObservers(getViewLifecycleOwner());
        }
        VaultAlbum vaultAlbum = this.album;
        // Inside an album the sorted list comes from ThumbnailUtils with the current sort, import
        // date ascending when none is set, and the search text; the continuation gets this album.
        if (vaultAlbum != null) {
            long albumId = vaultAlbum.albumId;
            FileSortOrder sortOption = this.sortOption;
            ThumbnailUtils.showSortedList(albumId, sortOption == null ? FileSortOrder.IMPORT_DATE_ASC : sortOption, this.searchText, this, new ContinuationStep(6, this, vaultAlbum), 4);
            return;
        }
        // At the root, hidden albums follow isProOverride when it is set, otherwise the app-wide
        // flag.
        Boolean hiddenAlbumsOverride = this.isProOverride;
        boolean showHidden;
        if (hiddenAlbumsOverride != null) {
            showHidden = hiddenAlbumsOverride;
        } else {
            SharedPreferences preferences = AppPrefs.preferences;
            showHidden = PVApplication.flag;
        }
        // The root lists regular, folder and imported albums only, sorted by the saved album sort
        // option and filtered by searchText.
        List types = CollectionsKt.listOf(new String[]{AlbumType.regular.label, AlbumType.folder.label, AlbumType.imported.label});
        VaultBloc vaultBloc = AppScope.scope;
        SharedPreferences preferences2 = AppPrefs.preferences;
        TitleStyle albumSortOption = AppPrefs.albumSortOption();
        String searchText = this.searchText;
        vaultBloc.getClass();
        AlbumFetchedResults searchAssets = VaultBloc.searchAssets(albumSortOption, searchText, types, this.albumIds, null, showHidden, false);
        setDataSource(new AlbumDataSource(searchAssets, null));
        // Children are reconciled before the sections reload, so album cells find their nodes when
        // bound.
        loadAlbumsForCurrent();
        reloadSections(getDataSource().fetchResults(), null);
        AlbumFetchedResults albumFetchedResults2 = getDataSource();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        // Later data changes are delivered to a ControllerAction for as long as the view lives.
        albumFetchedResults2.observe(viewLifecycleOwner, new ControllerAction(this, 6));
    }

    /** The root of the selection tree: the current album's node. */
    public final SelectionModel getRootNode() {
        return albumNode;
    }

    /** Rebuilds the child nodes of the current album. */
    public final void reloadAlbumTree() {
        loadAlbumsForCurrent();
    }

    /** A search was entered (searchText set): the list is queried again and the bar buttons follow. */
    public final void refreshBars() {
        setUpBars();
        updateBarButtonItems();
    }

    /** The header shows the deepest album of the stack, or the picker's title at the root. */
    public final void refreshTitle() {
        // E.g. stack [A, B] shows B's name; an empty stack shows vcTitle.
        getHeaderView().getButton().setTitle(this.parentAlbums.isEmpty() ? this.vcTitle : ((VaultAlbum) ViewUtils.getFromEnd(1, this.parentAlbums)).name);
    }

    /** The select-all tasks' name for loadNodesRecursively: loads the nodes' subtrees, then runs. */
    public final void loadAlbumsAsync(List nodes, Function0 then) {
        loadNodesRecursively(nodes, then);
    }
}
