/*
 * Routes callbacks from an album detail screen to its fragment. Each instance is bound to one
 * AlbumDetailFragment and a kind, and invoke reads its argument according to that kind. Kinds 1–4,
 * 8 and 9 take the tapped View, 7 and 10 take a ButtonConfig, and 5 takes a target VaultAlbum for
 * moving the selection. Kind 0, kind 6 and every other kind take fetched album data or an asset
 * list. Kind 0 stores a new data source in the fragment and observes it with a kind-11 instance,
 * whose default branch reloads the grid on each update.
 */
package app.album2;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import java.util.HashSet;
import java.util.List;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import app.ads.AdInvocation;
import app.camera.CameraLauncherFragment;
import app.config.AppConfig;
import filters.ItemFilter;
import app.jobs.AndroidMembershipFragment;
import app.jobs.RestorePurchasesFragment;
import app.ids.IdentifierHelper;
import app.album3.ImportOptionsMenu;
import anchor.AnchorSide;
import app.sortoptions.FileSortOrder;
import app.sortoptions.TitleStyle;
import app.ui.TransitionFragment;
import app.ui.TransitionType;
import app.ui2.AssetGridFragment;
import app.ui2.ToolbarFragment;
import app.ui3.AppScope;
import app.ui3.CommonUtilKt;
import app.util.MathUtils;
import app.vault.VaultBloc;
import app.vault2.AlbumFetchedResults;
import app.vault2.VaultAlbum;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentActionFunction implements Function1<Object, Unit> {
    /**
     * Selects the branch of invoke; values outside 0–10 fall to the default branch, which reloads
     * assets.
     */
    public final int kind;
    public final AlbumDetailFragment fragment;

    public FragmentActionFunction(AlbumDetailFragment albumDetailFragment, int kind) {
        this.kind = kind;
        this.fragment = albumDetailFragment;
    }

    @Override
    public final Unit invoke(Object obj) {
        switch (this.kind) {
            case 0:
                AlbumFetchedResults albumFetchedResults = (AlbumFetchedResults) obj;
                AlbumDetailFragment albumDetailFragment = this.fragment;
                // Only the two file-name sorts change the default: FILE_NAME_ASC gives TYPE_FIRST,
                // FILE_NAME_DESC gives TYPE_SECOND, and any other sort keeps TYPE_FIFTH.
                TitleStyle titleStyle = TitleStyle.TYPE_FIFTH;
                if (Intrinsics.areEqual((Object) albumDetailFragment.sortOption, (Object) FileSortOrder.FILE_NAME_ASC)) {
                    titleStyle = TitleStyle.TYPE_FIRST;
                }
                if (Intrinsics.areEqual((Object) albumDetailFragment.sortOption, (Object) FileSortOrder.FILE_NAME_DESC)) {
                    titleStyle = TitleStyle.TYPE_SECOND;
                }
                VaultBloc vaultBloc = AppScope.scope;
                VaultAlbum album = albumDetailFragment.album;
                // Fails fast with a NullPointerException when the fragment has no album, because
                // album.fake is read next.
                Intrinsics.checkNotNull(album);
                AlbumFetchedResults searchAssetsWithDefaults = VaultBloc.searchAssetsWithDefaults(vaultBloc, album.fake, albumDetailFragment.album, null, null, titleStyle, 104);
                // The combined source is stored as albumResults, which SelectionClickListener
                // later reads through fetchResults().
                AlbumFetchedResults albumResults = albumDetailFragment.albumResults = new AlbumDataSource(searchAssetsWithDefaults, albumFetchedResults);
                LifecycleOwner viewLifecycleOwner = albumDetailFragment.getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
                // Using the view lifecycle owner ties the subscription to the fragment's view; the
                // kind-11 instance takes the default branch, so each update calls loadAssets.
                albumResults.observe(viewLifecycleOwner, new FragmentActionFunction(albumDetailFragment, 11));
                return Unit.INSTANCE;
            case 1:
                Intrinsics.checkNotNullParameter((View) obj, "it");
                ImportOptionsMenu mediaPicker = this.fragment.getRenraLix();
                // Both picker actions do nothing when the fragment has no import menu.
                if (mediaPicker != null) {
                    mediaPicker.selectFromGallery();
                }
                return Unit.INSTANCE;
            case 2:
                Intrinsics.checkNotNullParameter((View) obj, "it");
                ImportOptionsMenu mediaPicker2 = this.fragment.getRenraLix();
                if (mediaPicker2 != null) {
                    mediaPicker2.recordVideo();
                }
                return Unit.INSTANCE;
            case 3:
                View view = (View) obj;
                Intrinsics.checkNotNullParameter(view, "it");
                int[] iArr = new int[2];
                view.getLocationInWindow(iArr);
                int defaultOffset = CameraLauncherFragment.DEFAULT_OFFSET;
                int left = iArr[0];
                // Anchor x is the horizontal centre of the tapped view, with the width halved by
                // integer division first: a view at x=100 that is 51 wide gives 25 + 100 = 125.
                int centerX = MathUtils.roundToInt(view.getWidth() / 2 + left);
                int top = MathUtils.roundToInt(iArr[1]);
                TransitionFragment.presentFragment(this.fragment, IdentifierHelper.createButtonFragment(centerX, top, AnchorSide.BOTTOM, this.fragment.album, 16), TransitionType.Fade, null, null, 58);
                return Unit.INSTANCE;
            case 4:
                Intrinsics.checkNotNullParameter((View) obj, "it");
                this.fragment.showProUpsellIfNeeded();
                return Unit.INSTANCE;
            case 5:
                AlbumDetailFragment albumDetailFragment2 = this.fragment;
                HashSet selectedItems = albumDetailFragment2.selectedItems;
                VaultAlbum vaultAlbum = (VaultAlbum) obj;
                // Proceeds when a target album is given or when no asset is selected; with no
                // target and selected assets, nothing happens.
                if (vaultAlbum != null || CommonUtilKt.count(selectedItems) == 0) {
                    AlertViewController alertViewController = new AlertViewController();
                    List filter = CollectionsKt.filter(CollectionsKt.toList(albumDetailFragment2.selectedAlbums), new ItemFilter(15));
                    int selectedCount = CommonUtilKt.count(selectedItems);
                    // Nothing selected at all, so return before the controller gets any text or
                    // action.
                    if (filter.size() + selectedCount == 0) {
                        return Unit.INSTANCE;
                    }
                    List list = CollectionsKt.toList(selectedItems);
                    // Albums and assets count together: 2 kept albums and 3 assets give 5, shown
                    // as the subtitle 0 / 5.
                    int total = filter.size() + list.size();
                    alertViewController.setTitle(CommonUtilKt.toSafeString("Moving ...", "Moving ..."));
                    StringBuilder sb = new StringBuilder("0 / ");
                    sb.append(total);
                    alertViewController.setSubtitle(sb.toString());
                    // Progress is reset to 0 and earlier actions are cleared before the move
                    // action is attached.
                    alertViewController.resetProgress();
                    alertViewController.setProgressValue(0);
                    alertViewController.clearActions();
                    // Selected assets go through MoveTaskRunner, which adds them to vaultAlbum and
                    // reports through the AdInvocation; with only albums selected, MoveBatchTask
                    // kind 1 runs runMoveOperation.
                    if (list.size() > 0) {
                        if (vaultAlbum == null) {
                            return Unit.INSTANCE;
                        }
                        AdInvocation adInvocation = new AdInvocation(total, 2, alertViewController, filter, list, albumDetailFragment2, vaultAlbum);
                        alertViewController.setOnAction(albumDetailFragment2, new MoveTaskRunner(albumDetailFragment2, vaultAlbum, alertViewController, total, adInvocation, 1));
                    } else {
                        // Here list is empty, so MoveBatchTask gets a size of 0 and the kept
                        // albums as its second list.
                        alertViewController.setOnAction(albumDetailFragment2, new MoveBatchTask(total, 1, alertViewController, list, filter, albumDetailFragment2, vaultAlbum));
                    }
                }
                return Unit.INSTANCE;
            case 6:
                List list2 = (List) obj;
                Intrinsics.checkNotNullParameter(list2, "it");
                int defaultMode = AssetGridFragment.DEFAULT_MODE;
                this.fragment.loadAssets(list2, null);
                return Unit.INSTANCE;
            case 7:
                Intrinsics.checkNotNullParameter((ButtonConfig) obj, "it");
                // Leaves selection mode; items are deselected before the select-all button is
                // refreshed, so that button reflects the emptied selection.
                this.fragment.setInteractive(false);
                this.fragment.updateBottomBarState();
                this.fragment.deselectAllItems();
                this.fragment.getBottomBar().hide();
                this.fragment.updateSelectAllButton();
                return Unit.INSTANCE;
            case 8:
                Intrinsics.checkNotNullParameter((View) obj, "it");
                this.fragment.recoverSelected();
                return Unit.INSTANCE;
            case 9:
                Intrinsics.checkNotNullParameter((View) obj, "it");
                this.fragment.showDeleteConfirmation();
                return Unit.INSTANCE;
            case 10:
                Intrinsics.checkNotNullParameter((ButtonConfig) obj, "it");
                AlbumDetailFragment albumDetailFragment4 = this.fragment;
                ToolbarFragment pagedList;
                // The purchase screen depends on the build channel: one channel value gets
                // RestorePurchasesFragment, and every other gets AndroidMembershipFragment.
                if ("AliWei".equals(AppConfig.channel)) {
                    pagedList = new RestorePurchasesFragment();
                } else {
                    pagedList = new AndroidMembershipFragment();
                }
                // Set before presenting, so the screen opens with its navigation bar hidden.
                pagedList.initialNavBarVisible = false;
                TransitionFragment.presentFragment(albumDetailFragment4, pagedList, null, null, null, 60);
                return Unit.INSTANCE;
            default:
                // Also the path for kind-11 observers created by kind 0.
                List list3 = (List) obj;
                Intrinsics.checkNotNullParameter(list3, "it");
                int defaultMode2 = AssetGridFragment.DEFAULT_MODE;
                this.fragment.loadAssets(list3, null);
                return Unit.INSTANCE;
        }
    }
}
