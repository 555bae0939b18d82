/*
 * Single-argument callback for AssetGridFragment actions, where the type given at construction
 * picks one of fifteen numbered cases or the default inside invoke, and every path returns Unit.
 * Most cases act on fragment.selectedItems: recovering, deleting or completely deleting through a
 * progress alert that hands a snapshot list to SettingsLoadTask, or moving, tagging, exporting,
 * sharing or previewing. Other cases open the app's system settings page, toggle selection mode,
 * or show menus and confirmations. Only case 2 reads the argument, treating it as a possibly null
 * VaultAlbum.
 */
package app.ui2;


import android.content.Intent;
import android.net.Uri;

import alert2.AlertViewController;
import app.ads.AdManager;
import app.ads.AdPlacement;
import app.ads.AdShowAction;
import app.gesture.AssetPreviewFragment;
import app.model2.AddTagViewController;
import app.permission.PermissionUtils;
import app.ui.TransitionFragment;
import app.ui3.CommonUtilKt;
import app.ui3.Localizer;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class SettingsClickAction implements kotlin.jvm.functions.Function1 {
    // selects which callback this instance runs
    public final int type;

    public final AssetGridFragment fragment;

    public SettingsClickAction(AssetGridFragment assetGridFragment, int type) {
        this.type = type;
        this.fragment = assetGridFragment;
    }

    @Override
    public final Object invoke(Object value) {
        int type = this.type;
        AssetGridFragment fragment = this.fragment;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (type) {
            case 0: {
                // The selection is copied into a list so the task receives a fixed set of assets;
                // the subtitle starts at zero of the total, for example "0 / 5".
                List assets = kotlin.collections.CollectionsKt.toList(fragment.selectedItems);
                AlertViewController alert = new AlertViewController();
                alert.setTitle(Localizer.localize("Recovering ..."));
                alert.setSubtitle("0 / " + assets.size());
                alert.resetProgress();
                alert.setProgressValue(0);
                // Cases 10 and 13 use the same alert setup but pass 2 and 1 as the last
                // SettingsLoadTask argument instead of 0.
                alert.presentFade(fragment, new SettingsLoadTask(assets, alert, fragment, 0));
                return unit;
            }
            case 1: {
                // active is cleared before the activity leaves for the system app-details settings
                // screen of the package named in the URI.
                fragment.active = false;
                Uri uri = Uri.parse("package:cn.evnemex.pv");
                fragment.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri));
                return unit;
            }
            case 2: {
                VaultAlbum album = (VaultAlbum) value;
                // A null argument does nothing.
                if (album != null) {
                    fragment.moveSelectedTo(album);
                }
                return unit;
            }
            case 3: {
                fragment.showMenu();
                return unit;
            }
            case 4: {
                fragment.moveSelected();
                return unit;
            }
            case 5: {
                String[] permissions = fragment.storagePermissions;
                // A non-empty denied list means at least one storage permission is missing. In
                // that case the permissions are requested with an explanation instead of
                // exporting, so export runs only when none are denied.
                if (!PermissionUtils.getDeniedPermissions(fragment, permissions).isEmpty()) {
                    fragment.active = false;
                    CommonUtilKt.launchPermissionRequest(fragment.permissionLauncher, permissions,
                            Localizer.localize("PV needs access to media permissions to export media files to the system album"),
                            fragment);
                } else {
                    fragment.exportSelectedAssets();
                }
                return unit;
            }
            case 6: {
                HashSet selectedItems = fragment.selectedItems;
                if (!selectedItems.isEmpty()) {
                    // Passing a zero-length array lets toArray size the result; every element must
                    // be a VaultAsset, otherwise toArray throws ArrayStoreException.
                    VaultAsset[] assets = (VaultAsset[]) selectedItems.toArray(new VaultAsset[0]);
                    new AddTagViewController(assets).presentFade(fragment, null);
                }
                return unit;
            }
            case 7: {
                fragment.showDeleteConfirmation();
                return unit;
            }
            case 8: {
                if (!fragment.selectedItems.isEmpty()) {
                    // The empty collections and the three false flags are created here and given
                    // to ExportLauncher, which is passed to presentFade; nothing is shown for an
                    // empty selection.
                    ArrayList fulFillOss = new ArrayList<>();
                    ArrayList fulFillOssGet = new ArrayList<>();
                    HashSet fulFillOssButDowning = new HashSet<>();
                    ArrayList ossBest = new ArrayList<>();
                    kotlin.jvm.internal.Ref.BooleanRef ossError = new kotlin.jvm.internal.Ref.BooleanRef();
                    kotlin.jvm.internal.Ref.BooleanRef encryptionKey = new kotlin.jvm.internal.Ref.BooleanRef();
                    kotlin.jvm.internal.Ref.BooleanRef fulFillMap = new kotlin.jvm.internal.Ref.BooleanRef();
                    AlertViewController alert = new AlertViewController();
                    alert.setTitle(Localizer.localize("Settings Share"));
                    alert.setSubtitle(Localizer.localize("Preparing..."));
                    alert.showLoadingIfNeeded();
                    alert.presentFade(fragment, new ExportLauncher(fragment, fulFillOss, fulFillOssGet, fulFillOssButDowning, ossBest, encryptionKey, fulFillMap, ossError, alert));
                }
                return unit;
            }
            case 9: {
                HashSet selectedItems = fragment.selectedItems;
                if (!selectedItems.isEmpty()) {
                    List assets = kotlin.collections.CollectionsKt.toList(selectedItems);
                    if (assets.size() > 0) {
                        AssetPreviewFragment preview = new AssetPreviewFragment(assets);
                        // The preview opens with its navigation bar hidden, and a RefreshCallback
                        // for this fragment is passed along to presentFragment.
                        preview.initialNavBarVisible = false;
                        TransitionFragment.presentFragment(fragment, preview, null, null, new RefreshCallback(fragment, 0), 30);
                    }
                }
                return unit;
            }
            case 10: {
                List assets = kotlin.collections.CollectionsKt.toList(fragment.selectedItems);
                // With nothing selected, this leaves select mode and reloads the photo pager when
                // one exists instead of deleting.
                if (assets.size() == 0) {
                    fragment.toggleSelectMode();
                    fragment.z1().G0();
                    VaultAssetPageViewController photoPager = fragment.photoPager;
                    if (photoPager != null) {
                        photoPager.reloadAssets();
                    }
                } else {
                    AlertViewController observer = new AlertViewController();
                    observer.setTitle(Localizer.localize("Deleting ..."));
                    observer.setSubtitle("0 / " + assets.size());
                    observer.resetProgress();
                    observer.setProgressValue(0);
                    observer.presentFade(fragment, new SettingsLoadTask(assets, observer, fragment, 2));
                }
                return unit;
            }
            case 11: {
                fragment.onLoadStateChanged();
                return unit;
            }
            case 12: {
                fragment.toggleSelectMode();
                return unit;
            }
            case 13: {
                List assets = kotlin.collections.CollectionsKt.toList(fragment.selectedItems);
                // The album name of the first asset is logged, or an empty string when that asset
                // has no album.
                if (assets.size() > 0) {
                    String albumName = null;
                    VaultAlbum album = ((VaultAsset) assets.get(0)).getAlbum();
                    if (album != null) {
                        albumName = album.name;
                    }
                    CommonUtilKt.logDebug("CommonAssetsViewController",
                            "DELETE_ASSET_LOG: PVAssetsViewController doCompletelyDelete albumName:"
                                    .concat(albumName == null ? "" : albumName));
                }
                // Unlike case 10, the alert is shown even for an empty selection, with subtitle "0
                // / 0".
                AlertViewController alert = new AlertViewController();
                alert.setTitle(Localizer.localize("Deleting ..."));
                alert.setSubtitle("0 / " + assets.size());
                alert.resetProgress();
                alert.setProgressValue(0);
                alert.presentFade(fragment, new SettingsLoadTask(assets, alert, fragment, 1));
                return unit;
            }
            case 14: {
                // Clears the selection, leaves selection mode, refreshes the bottom bar and
                // select-all button, then requests an interstitial ad.
                fragment.deselectAllItems();
                fragment.z1().G0();
                fragment.setSelectionMode(false);
                fragment.updateBottomBarState();
                fragment.updateSelectAllButton();
                AdManager.showPlacement(AdPlacement.Interstitial, new AdShowAction(2));
                return unit;
            }
            default: {
                // The default handles every type not listed above: it shows the delete
                // confirmation and then an interstitial, while case 7 shows only the confirmation.
                fragment.showDeleteConfirmation();
                AdManager.showPlacement(AdPlacement.Interstitial, new AdShowAction(1));
                return unit;
            }
        }
    }
}
