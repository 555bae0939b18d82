/*
 * Holds the search screen's callbacks, each one acting on a single PhotoSearchFragment, and the
 * variant picks which callback runs. Variant 0 regroups fetched results into sections and decides
 * whether the empty view shows. Other variants handle taps on the close, select, Cancel and Select
 * All buttons. They also handle the toolbar's move, export, tag, delete, share and preview
 * commands, and the buttons of the delete alert. Commands that act on the selection call
 * refreshSelectedAssets first and do nothing when it comes back empty. Variant 7 presents an album
 * picker whose choice comes back through variant 13.
 */
package app.vault.ui;

import android.view.View;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import app.ui2.ToolbarFragment;
import collection.adapter.GridIndexPath;
import logging.AppLogger;
import app.permissions.EdgeTreatment;
import renralix.RenraLixFragment;
import app.gesture.AssetPreviewFragment;
import app.model2.AddTagViewController;
import app.ui.TransitionFragment;
import app.ui.VaultTaskContinuation;
import app.ui3.CommonUtilKt;
import app.ui3.Localizer;
import app.ui3.ViewExtensions;
import app.vault2.AlbumFetchedResults;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class SearchVcAction implements Function1 {

    /**
     * Cases 0 to 15 are listed explicitly. Any larger value falls to the default case, which shows
     * the delete confirmation.
     */
    public final int variant;

    public final PhotoSearchFragment fragment;

    public SearchVcAction(PhotoSearchFragment photoSearchFragment, int variant) {
        this.variant = variant;
        this.fragment = photoSearchFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int i0 = this.variant;
        PhotoSearchFragment photoSearchFragment = this.fragment;
        Unit unit = Unit.INSTANCE;
        switch (i0) {
            case 0:
                List list = (List) obj;
                int i6 = PhotoSearchFragment.ALBUM_SECTION;
                Intrinsics.checkNotNullParameter(list, "list");
                AlbumFetchedResults albumFetchedResults = photoSearchFragment.observedSource;
                // If there is no observed source or it returns null, assetGroups keeps its earlier
                // value, and only the empty view and the sections are refreshed.
                if (albumFetchedResults != null) {
                    List list2 = albumFetchedResults.fetchResults();
                    if (list2 != null) {
                        // Only the first list in the fetched results is grouped. An empty outer
                        // list would make get(0) throw.
                        List list3 = (List) list2.get(0);
                        Intrinsics.checkNotNullParameter(list3, "list");
                        ArrayList arrayList2 = new ArrayList();
                        ArrayList arrayList4 = new ArrayList();
                        EmptyList emptyList = EmptyList.INSTANCE;
                        // two empty leading sections, then one section per run of assets from the same album
                        arrayList2.add(emptyList);
                        arrayList2.add(emptyList);
                        for (VaultAsset vaultAsset : (List<VaultAsset>) list3) {
                            // A new group starts when an asset's album id differs from the first
                            // asset in the current group. Albums A, A, B, A therefore give [A, A],
                            // [B], [A], so an album is split whenever its assets are not next to
                            // each other.
                            if (arrayList4.size() != 0 && ((VaultAsset) arrayList4.get(0)).albumId != vaultAsset.albumId) {
                                arrayList2.add(arrayList4);
                                arrayList4 = new ArrayList();
                                arrayList4.add(vaultAsset);
                                continue;
                            }
                            arrayList4.add(vaultAsset);
                        }
                        // The last run is only added after the loop. An empty input adds nothing,
                        // which leaves just the two leading empty sections.
                        if (arrayList4.size() != 0) {
                            arrayList2.add(arrayList4);
                        }
                        photoSearchFragment.assetGroups = CollectionsKt.toList(arrayList2);
                    }
                }
                // The empty view shows only when there are no groups beyond the two leading
                // sections and there are no albums, tags or notes. One group of matches makes
                // three groups and hides it.
                if (CommonUtilKt.sizeOfList(photoSearchFragment.assetGroups) <= 2 && CommonUtilKt.sizeOfList((List) photoSearchFragment.albums) == 0 && CommonUtilKt.sizeOfList(photoSearchFragment.tagResults) == 0 && CommonUtilKt.sizeOfList(photoSearchFragment.noteResults) == 0) {
                    ViewExtensions.setInvisible(photoSearchFragment.getEmptyView(), false);
                } else {
                    ViewExtensions.setInvisible(photoSearchFragment.getEmptyView(), true);
                }
                // Rebuilt after assetGroups is replaced, so the sections match the new grouping.
                photoSearchFragment.rebuildSections();
                return unit;
            // Same behaviour as variant 4: log the tap, then dismiss the screen with a null
            // result.
            case 1:
                View view = (View) obj;
                int i7 = PhotoSearchFragment.ALBUM_SECTION;
                Intrinsics.checkNotNullParameter(view, "it");
                AppLogger.forTag("SearchVc").logger().log(3, "close button touched");
                TransitionFragment.dismissWithResult(photoSearchFragment, null, 7);
                return unit;
            // This is what the select toolbar item runs (SearchVcMenuAction variant 0).
            case 2:
                View view2 = (View) obj;
                int i8 = PhotoSearchFragment.ALBUM_SECTION;
                Intrinsics.checkNotNullParameter(view2, "it");
                photoSearchFragment.toggleSelectMode();
                return unit;
            // Cancel clears the selection, leaves selection mode, and reloads the grid so no cell
            // keeps its check mark. It updates the toolbar last, once the state is final.
            case 3:
                View view3 = (View) obj;
                int i9 = PhotoSearchFragment.ALBUM_SECTION;
                Intrinsics.checkNotNullParameter(view3, "it");
                photoSearchFragment.deselectAll();
                photoSearchFragment.setSelectionMode(false);
                photoSearchFragment.getCollectionView().reloadData();
                photoSearchFragment.updateToolbar();
                return unit;
            case 4:
                View view4 = (View) obj;
                int i10 = PhotoSearchFragment.ALBUM_SECTION;
                Intrinsics.checkNotNullParameter(view4, "it");
                AppLogger.forTag("SearchVc").logger().log(3, "close button touched");
                TransitionFragment.dismissWithResult(photoSearchFragment, null, 7);
                return unit;
            // The argument is only unboxed, which throws if it is not a Boolean. Either true or
            // false reruns the search.
            case 5:
                ((Boolean) obj).booleanValue();
                int i11 = PhotoSearchFragment.ALBUM_SECTION;
                photoSearchFragment.runSearch();
                return unit;
            // Select All works as a toggle. When everything is selected it deselects all;
            // otherwise it selects every item.
            case 6:
                View view5 = (View) obj;
                int i12 = PhotoSearchFragment.ALBUM_SECTION;
                Intrinsics.checkNotNullParameter(view5, "it");
                if (photoSearchFragment.isAllSelected()) {
                    photoSearchFragment.deselectAll();
                } else {
                    // Walks sizeOfList(assetGroups) + 2 section indexes, skips section 0, and
                    // takes each section's item count from the collection view. With 3 groups,
                    // sections 1 to 4 are visited.
                    int sizeOfList = CommonUtilKt.sizeOfList(photoSearchFragment.assetGroups) + 2;
                    for (int i13 = 0; i13 < sizeOfList; i13++) {
                        if (i13 != 0) {
                            int iNumberOfItemsInSection = photoSearchFragment.getCollectionView().getItemCountInSection(i13);
                            for (int i14 = 0; i14 < iNumberOfItemsInSection; i14++) {
                                // GridIndexPath takes the item index first and the section second.
                                photoSearchFragment.selectItem(new GridIndexPath(i14, i13));
                            }
                        }
                    }
                }
                photoSearchFragment.updateToolbar();
                return unit;
            // Presents a "Move To" picker with its nav bar hidden. The picker's listener is
            // variant 13, which receives the chosen album.
            case 7:
                int i15 = PhotoSearchFragment.ALBUM_SECTION;
                Intrinsics.checkNotNullParameter(obj, "it");
                photoSearchFragment.refreshSelectedAssets();
                if (!((Collection) photoSearchFragment.selectedAssets).isEmpty()) {
                    ToolbarFragment renraLixFragment = new RenraLixFragment(Localizer.localize("Move To"), false, null, null, 14);
                    renraLixFragment.initialNavBarVisible = false;
                    TransitionFragment.presentWithListener(photoSearchFragment, renraLixFragment, new SearchVcAction(photoSearchFragment, 13));
                }
                return unit;
            // Export runs only when no storage permission is missing. Otherwise a permission
            // request with an explanation is launched, and nothing is exported in this call.
            case 8:
                int i16 = PhotoSearchFragment.ALBUM_SECTION;
                Intrinsics.checkNotNullParameter(obj, "it");
                String[] permissions = photoSearchFragment.storagePermissions;
                if (!EdgeTreatment.missingPermissions(photoSearchFragment, permissions).isEmpty()) {
                    CommonUtilKt.launchPermissionRequest(photoSearchFragment.permissionLauncher, permissions,
                            Localizer.localize("PV needs access to media permissions to export media files to the system album"),
                            photoSearchFragment);
                } else {
                    photoSearchFragment.exportSelected();
                }
                return unit;
            case 9:
                int i17 = PhotoSearchFragment.ALBUM_SECTION;
                Intrinsics.checkNotNullParameter(obj, "it");
                photoSearchFragment.refreshSelectedAssets();
                if (!((Collection) photoSearchFragment.selectedAssets).isEmpty()) {
                    // The selection is copied into a VaultAsset array for the tag editor.
                    TransitionFragment.present(photoSearchFragment, new AddTagViewController((VaultAsset[]) ((Collection) photoSearchFragment.selectedAssets).toArray(new VaultAsset[0])), null, null, null, 14);
                }
                return unit;
            case 10:
                int i18 = PhotoSearchFragment.ALBUM_SECTION;
                Intrinsics.checkNotNullParameter(obj, "it");
                photoSearchFragment.showDeleteConfirm();
                return unit;
            // Share builds empty working collections and three empty references, then shows a
            // loading alert. The alert and all of them go to ShareAction, passed as the alert's
            // present callback. The references are passed in the order second, third, first.
            case 11:
                int i19 = PhotoSearchFragment.ALBUM_SECTION;
                Intrinsics.checkNotNullParameter(obj, "it");
                PhotoSearchFragment photoSearchFragment2 = this.fragment;
                photoSearchFragment2.refreshSelectedAssets();
                if (!((List) photoSearchFragment2.selectedAssets).isEmpty()) {
                    ArrayList arrayList6 = new ArrayList();
                    HashSet hashSet = new HashSet();
                    ArrayList arrayList7 = new ArrayList();
                    Ref.ObjectRef objectRef = new Ref.ObjectRef();
                    Ref.ObjectRef objectRef2 = new Ref.ObjectRef();
                    Ref.ObjectRef objectRef3 = new Ref.ObjectRef();
                    AlertViewController alertViewController = new AlertViewController();
                    alertViewController.setTitle(Localizer.localize("Settings Share"));
                    alertViewController.setSubtitle(Localizer.localize("Preparing..."));
                    alertViewController.showLoadingIfNeeded();
                    alertViewController.present(photoSearchFragment2, new ShareAction(photoSearchFragment2, arrayList6, hashSet, arrayList7, objectRef2, objectRef3, objectRef, alertViewController));
                }
                return unit;
            // Opens a preview of the selection with the nav bar hidden. Menu action variant 3,
            // which toggles select mode, is passed along with it.
            case 12:
                int i21 = PhotoSearchFragment.ALBUM_SECTION;
                Intrinsics.checkNotNullParameter(obj, "it");
                PhotoSearchFragment photoSearchFragment4 = this.fragment;
                photoSearchFragment4.refreshSelectedAssets();
                if (!((Collection) photoSearchFragment4.selectedAssets).isEmpty()) {
                    ToolbarFragment assetPreviewFragment = new AssetPreviewFragment((List) photoSearchFragment4.selectedAssets);
                    assetPreviewFragment.initialNavBarVisible = false;
                    TransitionFragment.presentFragment(photoSearchFragment4, assetPreviewFragment, null, null, new SearchVcMenuAction(photoSearchFragment4, 3), 30);
                }
                return unit;
            // A null album means the picker closed without a choice, and nothing happens.
            // Otherwise a progress alert starting at "0 / n" is shown and the move runs in a
            // VaultTaskContinuation.
            case 13:
                VaultAlbum album = (VaultAlbum) obj;
                int i22 = PhotoSearchFragment.ALBUM_SECTION;
                if (album != null) {
                    photoSearchFragment.refreshSelectedAssets();
                    if (!((List) photoSearchFragment.selectedAssets).isEmpty()) {
                        AlertViewController alertViewController3 = new AlertViewController();
                        alertViewController3.setTitle(Localizer.localize("Moving ..."));
                        alertViewController3.setSubtitle("0 / " + CommonUtilKt.sizeOfList((List) photoSearchFragment.selectedAssets));
                        alertViewController3.resetProgress();
                        alertViewController3.setProgressValue(0);
                        alertViewController3.present(photoSearchFragment, new VaultTaskContinuation(photoSearchFragment, album, alertViewController3, 9));
                    }
                }
                return unit;
            // Confirmed delete. While pendingReload is set, the checkmarks list is deleted instead
            // of the selection. The flag is cleared on both paths, so the next delete uses the
            // selection again.
            case 14:
                ButtonConfig buttonConfig = (ButtonConfig) obj;
                int i23 = PhotoSearchFragment.ALBUM_SECTION;
                Intrinsics.checkNotNullParameter(buttonConfig, "it");
                PhotoSearchFragment photoSearchFragment5 = this.fragment;
                Object list4 = photoSearchFragment5.pendingReload ? photoSearchFragment5.checkmarks : photoSearchFragment5.selectedAssets;
                photoSearchFragment5.pendingReload = false;
                // With nothing to delete, the screen just toggles select mode and reloads the
                // grid, and no alert is shown.
                if (((List) list4).isEmpty()) {
                    photoSearchFragment5.toggleSelectMode();
                    photoSearchFragment5.getCollectionView().reloadData();
                } else {
                    AlertViewController alertViewController4 = new AlertViewController();
                    alertViewController4.setTitle(Localizer.localize("Deleting ..."));
                    alertViewController4.setSubtitle("0 / " + ((List) list4).size());
                    alertViewController4.resetProgress();
                    alertViewController4.setProgressValue(0.0f);
                    alertViewController4.present(photoSearchFragment5, new VaultTaskContinuation(8, list4, alertViewController4, photoSearchFragment5, false));
                }
                return unit;
            // Clears the selection, reloads the grid, leaves selection mode and then updates the
            // toolbar. The reload comes before the mode change here, the reverse of variant 3.
            case 15:
                ButtonConfig buttonConfig2 = (ButtonConfig) obj;
                int i24 = PhotoSearchFragment.ALBUM_SECTION;
                photoSearchFragment.deselectAll();
                photoSearchFragment.getCollectionView().reloadData();
                photoSearchFragment.setSelectionMode(false);
                photoSearchFragment.updateToolbar();
                return unit;
            default:
                ButtonConfig buttonConfig3 = (ButtonConfig) obj;
                int i25 = PhotoSearchFragment.ALBUM_SECTION;
                photoSearchFragment.showDeleteConfirm();
                return unit;
        }
    }
}
