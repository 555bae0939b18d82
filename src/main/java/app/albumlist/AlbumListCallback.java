/*
 * Routes every album-list event for one AlbumListFragment through a single invoke, with the branch
 * chosen by the action code fixed at construction. The same class therefore serves as button
 * handler, layout block, LiveData observer and dialog or picker result listener. Several branches
 * chain a follow-up step by building another AlbumListCallback with a different code: the sort
 * sheet answers to 18, the move picker to 17 and the delete confirmation to 19. Selection state
 * lives in the fragment's view model, as the KEY_IS_SELECTING flag and the selecting set, which
 * the selection, move and delete branches read and change.
 */
package app.albumlist;

import app.album2.ListItemForwarder;
import app.album4.AlbumOptionsVc;
import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;
import renralix.RenraLixFragment;
import app.billing.BillingManager;
import collection.adapter.GridIndexPath;
import app.actions.DismissAction;
import logging.Logger2;
import app.photo.util.AppFlags;
import app.jobs.AndroidMembershipFragment;
import app.jobs.BranchedSuspendAction;
import app.jobs.RestorePurchasesFragment;
import kotlin.collections.CollectionsKt;
import logging.AppLogger;
import app.brabetix.PasswordResult;
import app.brabetix.PasswordResultType;
import app.prefs.AppPrefs;
import app.settings.SettingsViewController;
import app.sortoptions.FileListSection;
import app.sortoptions.TaggedPair;
import app.sortoptions.TitleStyle;
import app.startup.StartupAction;
import app.startup.StartupActions;
import app.sticker.ui.ActionHandler;
import tasks.AsyncTaskRunner;
import app.ui.ConstraintMaker;
import app.ui.DialogActionHandler;
import app.ui.TransitionFragment;
import app.ui.ViewConstraint;
import app.ui.menu.DeferredTask;
import app.ui2.ToolbarFragment;
import app.ui3.Analytics;
import app.ui3.ViewStyleBinding;
import app.ui3.AppScope;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.FontStateFlow;
import app.ui3.Localizer;
import app.vault.VaultBloc;
import app.vault.ui.PhotoSearchFragment;
import app.vault2.AlbumType2;
import app.vault2.VaultAlbum;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import cn.evnemex.pv.utilities.UIView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * One Function1 that carries every album-list callback; the action code picks the branch and the
 * argument's type depends on it (ViewStyleBinding, View, ConstraintMaker, List, Boolean, TitleStyle,
 * ButtonConfig, PasswordResult or SegmentedControl).
 */
public final class AlbumListCallback implements Function1<Object, Unit> {
    /**
     * Chooses the invoke branch. Codes 0 to 20 each have their own branch, and every other value,
     * including negative ones, falls to the default branch, which dismisses the fragment.
     */
    public final int action;
    /**
     * Strong reference to the screen every branch acts on, so the fragment stays reachable for as
     * long as whoever holds this callback keeps it.
     */
    public final AlbumListFragment fragment;

    public AlbumListCallback(AlbumListFragment albumListFragment, int action) {
        this.action = action;
        this.fragment = albumListFragment;
    }

    /**
     * Each branch casts obj to the type it expects, so a wrong argument type for a code fails with
     * ClassCastException. The branches that check with Intrinsics throw on null, and 15 and 16
     * also fail on null when they use the value. Branches 17, 18 and 20 treat null as nothing
     * chosen and return.
     */
    @Override
    public final Unit invoke(Object obj) {
        AlbumListFragment albumListFragment = this.fragment;
        Unit unit = Unit.INSTANCE;
        switch (this.action) {
            case 0: {
                ViewStyleBinding event = (ViewStyleBinding) obj;
                int defaultInt = AlbumListFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(event, "it");
                // Premium users see no ad entry, so the ad album name goes back on the excluded
                // list. addExcludedAlbum moves an existing name to the end instead of adding it
                // again, so repeated events leave one copy.
                if (AppFlags.isPremiumUnlocked()) {
                    albumListFragment.getViewModel().addExcludedAlbum(AlbumType2.AdAlbum.getValue());
                }
                return unit;
            }
            case 1: {
                ViewStyleBinding event = (ViewStyleBinding) obj;
                int defaultInt = AlbumListFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(event, "it");
                albumListFragment.refreshSortOption();
                return unit;
            }
            case 2: {
                ViewStyleBinding event = (ViewStyleBinding) obj;
                int defaultInt = AlbumListFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(event, "it");
                int startupDefault = StartupAction.DEFAULT_INT;
                // requireContext throws IllegalStateException when the fragment is not attached,
                // so this event must only arrive while the screen is attached.
                Context requireContext = albumListFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                StartupActions.runPendingActions(requireContext, albumListFragment);
                return unit;
            }
            case 3: {
                View view = (View) obj;
                int defaultInt = AlbumListFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(view, "it");
                AppLogger.forTag("PVAlbumsVc").backend().log(3, "Pro button touched");
                // The restore-purchases screen is used only when the billing store name equals the
                // fixed store name tested here; any other store gets the membership screen. Both
                // open with their navigation bar hidden.
                ToolbarFragment membershipFragment = "AliWei".equals(BillingManager.STORE_NAME) ? new RestorePurchasesFragment() : new AndroidMembershipFragment();
                membershipFragment.initialNavBarVisible = false;
                TransitionFragment.presentFragment$default(albumListFragment, membershipFragment, null, null, null, 62);
                return unit;
            }
            case 4: {
                View view = (View) obj;
                int defaultInt = AlbumListFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(view, "it");
                AppLogger.forTag("PVAlbumsVc").backend().log(3, "Setting button touched");
                albumListFragment.pushFragment(new SettingsViewController(), true);
                return unit;
            }
            case 5: {
                View view = (View) obj;
                int defaultInt = AlbumListFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(view, "it");
                AppLogger.forTag("PVAlbumsVc").backend().log(3, "Search button touched");
                PhotoSearchFragment photoSearchFragment = new PhotoSearchFragment();
                photoSearchFragment.initialNavBarVisible = false;
                TransitionFragment.presentFragment$default(albumListFragment, photoSearchFragment, null, null, null, 62);
                return unit;
            }
            case 6: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                int defaultInt = AlbumListFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                // Pins the bottom edge to the parent safe-area view, pulled in by the import
                // button's bottom margin. For example, a margin of 16 gives offset -16, so the
                // button sits 16 above the safe bottom edge. A null safe-area view throws the
                // uninitialized-property exception instead of laying out.
                ViewConstraint bottomConstraint = constraintMaker.bottom;
                UIView bottomGuide = albumListFragment.parentSafeAreaView;
                if (bottomGuide == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("parentViewSafeAreaLayoutGuide");
                    throw null;
                }
                bottomConstraint.connectSideTo(bottomGuide).setOffset(-albumListFragment.getImportButton().getImportButtonBottomMargin());
                // The right edge reuses the same bottom-margin value, so the button is inset
                // equally from the bottom and the right edge, and the box is then fixed at 132 by
                // 50.
                ViewConstraint rightConstraint = constraintMaker.right;
                UIView rightGuide = albumListFragment.parentSafeAreaView;
                if (rightGuide != null) {
                    rightConstraint.connectSideTo(rightGuide).setOffset(-albumListFragment.getImportButton().getImportButtonBottomMargin());
                    constraintMaker.width.setMargin(132.0f);
                    constraintMaker.height.setMargin(50.0f);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("parentViewSafeAreaLayoutGuide");
                throw null;
            }
            case 7: {
                View view = (View) obj;
                int defaultInt = AlbumListFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(view, "it");
                SharedPreferences sharedPreferences = AppPrefs.sharedPreferences;
                TitleStyle albumsSortOption = AppPrefs.getAlbumsSortOption();
                TitleStyle titleStyle = TitleStyle.TYPE_FIRST;
                TitleStyle titleStyle2 = TitleStyle.TYPE_SECOND;
                TitleStyle titleStyle3 = TitleStyle.TYPE_THIRD;
                TitleStyle titleStyle4 = TitleStyle.TYPE_FOURTH;
                TitleStyle titleStyle5 = TitleStyle.TYPE_FIFTH;
                // The sheet opens with the stored sort option marked and offers three rows. Name
                // pairs the first and second styles, Creation Date pairs the third and fourth, and
                // the custom drag order row has only the fifth. The pick is handed to branch 18.
                FileListSection fileListSection = new FileListSection(albumsSortOption, true, true, kotlin.collections.CollectionsKt.listOf(new TaggedPair[]{new TaggedPair(titleStyle, titleStyle2, "Name"), new TaggedPair(titleStyle3, titleStyle4, "Creation Date"), new TaggedPair(titleStyle5, null, "Drag & drop to customize the order")}));
                fileListSection.show(albumListFragment, null, new AlbumListCallback(albumListFragment, 18));
                return unit;
            }
            case 8: {
                View view = (View) obj;
                int defaultInt = AlbumListFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(view, "it");
                // Selection mode is entered in this order: the flag is stored in saved state,
                // which makes isSelecting and isDragDisabled true and keeps them across
                // recreation; then exclusions are refreshed, multi-select is turned on, the list
                // is reloaded and the toolbar is rebuilt for the new mode.
                albumListFragment.getViewModel().savedState.set("KEY_IS_SELECTING", Boolean.TRUE);
                albumListFragment.refreshExcludedAlbums();
                albumListFragment.getCollectionView2().setAllowsMultipleSelection(true);
                albumListFragment.reloadAlbumList(null);
                albumListFragment.updateToolbarItems();
                return unit;
            }
            case 9: {
                View view = (View) obj;
                int defaultInt = AlbumListFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(view, "it");
                // Toggles select-all. When everything is already selected the set is emptied;
                // otherwise it is replaced with the albums now displayed, and it stays empty if
                // displayAlbums has no value yet. The stored set is changed in place, so the grid
                // and the toolbar are reloaded afterwards to show the change.
                boolean isAllAlbumsSelected = albumListFragment.isAllAlbumsSelected();
                if (isAllAlbumsSelected) {
                    albumListFragment.getViewModel().selectingAlbums().clear();
                } else {
                    albumListFragment.getViewModel().selectingAlbums().clear();
                    List list = (List) albumListFragment.getViewModel().displayAlbums.getValue();
                    if (list != null) {
                        albumListFragment.getViewModel().selectingAlbums().addAll(list);
                    }
                }
                albumListFragment.getCollectionView2().reloadData();
                albumListFragment.updateToolbarItems();
                return unit;
            }
            case 10: {
                View view = (View) obj;
                int defaultInt = AlbumListFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(view, "it");
                albumListFragment.exitSelectionMode();
                return unit;
            }
            case 11: {
                View view = (View) obj;
                int defaultInt = AlbumListFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(view, "it");
                // Only the selected albums' ids go to the picker, collected in a set so that
                // duplicates collapse; the picker's answer comes back to branch 17.
                List<VaultAlbum> sortedAlbums = albumListFragment.getSortedAlbums();
                HashSet hashSet = new HashSet();
                for (VaultAlbum vaultAlbum : sortedAlbums) {
                    hashSet.add(vaultAlbum.albumId);
                }
                RenraLixFragment renraLixFragment = new RenraLixFragment(Localizer.localize("Move Album"), false, null, hashSet, 6);
                renraLixFragment.initialNavBarVisible = false;
                TransitionFragment.presentWithListener$default(albumListFragment, renraLixFragment, new AlbumListCallback(albumListFragment, 17), 62);
                return unit;
            }
            case 12: {
                View view = (View) obj;
                int defaultInt = AlbumListFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(view, "it");
                // Asks before deleting. Only the Delete button continues, to branch 19; Cancel is
                // handled by a DismissAction and never reaches that branch.
                AlertViewController alertViewController = new AlertViewController(CommonUtilKt.toSafeString("Delete Album", "Delete Album"), Localizer.localize("Do you want to delete these albums?"));
                ButtonConfig cancelButton = new ButtonConfig(CommonUtilKt.toSafeString("Cancel", "Cancel"), ButtonVariant.TOP_RIGHT_CLOSE, true, new DismissAction(26));
                alertViewController.addAction(new ButtonConfig(CommonUtilKt.toSafeString("Delete", "Delete"), ButtonVariant.DELETE, true, new AlbumListCallback(albumListFragment, 19)));
                alertViewController.addAction(cancelButton);
                alertViewController.show(albumListFragment, null);
                return unit;
            }
            case 13: {
                SegmentedControl segmentedControl = (SegmentedControl) obj;
                int defaultInt = AlbumListFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(segmentedControl, "sender");
                // Segment 0 selects album mode; any other index, not just 1, switches to sort
                // mode.
                albumListFragment.switchAlbumMode(segmentedControl.getSelectedIndex() == 0 ? AlbumSortMode.album : AlbumSortMode.sort);
                return unit;
            }
            case 14: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                int defaultInt = AlbumListFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                // Ties the top edge to a constraint taken from no_album_image_view and the other
                // three sides to the parent. A missing image view throws the
                // uninitialized-property exception before any constraint is set.
                ViewConstraint topConstraint = constraintMaker.top;
                ImageView imageView = albumListFragment.no_album_image_view;
                if (imageView != null) {
                    topConstraint.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(imageView).g);
                    constraintMaker.bottom.connectSideToParent();
                    constraintMaker.left.connectSideToParent();
                    constraintMaker.right.connectSideToParent();
                    constraintMaker.size.setSizeMode(-2);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("no_album_image_view");
                throw null;
            }
            case 15: {
                List albums = (List) obj;
                int defaultInt = AlbumListFragment.DEFAULT_INT;
                // The size and the fake flag, read from the first album, are sent only for a
                // non-empty list. An empty first list therefore leaves the one-time report to a
                // later call.
                if (albums.size() > 0) {
                    int size = albums.size();
                    boolean fake = ((VaultAlbum) albums.get(0)).fake;
                    // Reported only once per process
                    if (!Analytics.enabled) {
                        Analytics.enabled = true;
                        Logger2 eventSink = Analytics.eventSink;
                        if (eventSink != null) {
                            eventSink.info("album size: " + size + ", fake: " + fake);
                        }
                    }
                }
                // The count still held by displayAlbums is logged next to the incoming count,
                // before albumItems is replaced.
                List currentAlbums = (List) albumListFragment.getViewModel().displayAlbums.getValue();
                com.google.android.gms.internal.measurement.t_2.z(3, "AlbumListFragment", "album list changed, count = " + (currentAlbums != null ? Integer.valueOf(currentAlbums.size()) : null) + " count = " + albums.size());
                albumListFragment.albumItems = albums;
                // The empty state shows when there are no albums or when the only album is the ad
                // placeholder. For example, a list holding just the ad album shows the empty view,
                // while one real album plus the ad album hides it.
                if (albums.isEmpty() || (albums.size() == 1 && Intrinsics.areEqual(((VaultAlbum) albums.get(0)).getType(), AlbumType2.AdAlbum.getValue()))) {
                    albumListFragment.getEmptyViewContainer().setVisibility(View.VISIBLE);
                } else {
                    albumListFragment.getEmptyViewContainer().setVisibility(View.GONE);
                }
                // The reload runs with a DeferredAction tied to this fragment, and the ad decision
                // then uses the same incoming list.
                DeferredAction deferredAction = new DeferredAction(albumListFragment, 3);
                albumListFragment.reloadAlbumList(deferredAction);
                albumListFragment.maybeShowAd(albums);
                // A pending name is looked up once the list arrives, and the first album whose
                // type equals it is scrolled to in section 0; for example, a match at the third
                // album scrolls to item 2. The name is cleared whether or not it matched, so a
                // miss is not retried on the next list.
                String pendingName = albumListFragment.pendingAlbumName;
                if (pendingName == null) {
                    return unit;
                }
                Iterator iterator = albumListFragment.albumItems.iterator();
                int index = 0;
                Number number;
                while (true) {
                    if (!iterator.hasNext()) {
                        number = null;
                        break;
                    }
                    int nextIndex = index + 1;
                    if (Intrinsics.areEqual(((VaultAlbum) iterator.next()).getType(), pendingName)) {
                        number = index;
                        break;
                    }
                    index = nextIndex;
                }
                if (number != null) {
                    albumListFragment.getCollectionView2().scrollToItem(new GridIndexPath(number.intValue(), 0), null);
                }
                albumListFragment.pendingAlbumName = null;
                return unit;
            }
            case 16: {
                // Only true reloads the list; false changes nothing.
                if (((Boolean) obj).booleanValue()) {
                    int defaultInt = AlbumListFragment.DEFAULT_INT;
                    albumListFragment.reloadAlbumList(null);
                } else {
                    int defaultInt = AlbumListFragment.DEFAULT_INT;
                }
                return unit;
            }
            case 17: {
                VaultAlbum targetAlbum = (VaultAlbum) obj;
                int defaultInt = AlbumListFragment.DEFAULT_INT;
                // A null target means the picker closed without a choice, and in that case
                // selection mode is left as it is.
                if (targetAlbum == null) {
                    return unit;
                }
                // The selection is captured before exitSelectionMode runs. An empty selection ends
                // here, with selection mode already closed.
                List<VaultAlbum> sortedAlbums = albumListFragment.getSortedAlbums();
                albumListFragment.exitSelectionMode();
                if (!(sortedAlbums.size() > 0)) {
                    return unit;
                }
                // The progress alert is reset and shown at zero before the move work is launched.
                AlertViewController progressAlert = new AlertViewController(Localizer.localize("Moving ..."), null, 2);
                progressAlert.setBodyText(null);
                // These three Ref holders are shared state. booleanRef reaches the Skip action and
                // the move handler, intHolder reaches the task, the handler and the forwarder, and
                // objectRef carries the handler itself.
                kotlin.jvm.internal.Ref.BooleanRef booleanRef = new kotlin.jvm.internal.Ref.BooleanRef();
                kotlin.jvm.internal.Ref.IntRef intHolder = new kotlin.jvm.internal.Ref.IntRef();
                kotlin.jvm.internal.Ref.ObjectRef objectRef = new kotlin.jvm.internal.Ref.ObjectRef();
                DeferredTask deferredTask = new DeferredTask(intHolder, sortedAlbums, progressAlert, new ButtonConfig(Localizer.localize("OK"), ButtonVariant.FILLED, true, new DialogActionHandler(progressAlert, 9)), objectRef, targetAlbum);
                ButtonConfig skipButton = new ButtonConfig(Localizer.localize("Skip"), ButtonVariant.FILLED, false, new MultiStepAction(progressAlert, booleanRef, deferredTask, 1));
                ButtonConfig stopButton = new ButtonConfig(Localizer.localize("Stop"), ButtonVariant.DELETE, true, new DialogActionHandler(progressAlert, 10));
                progressAlert.resetProgress();
                progressAlert.setProgressValue(0);
                progressAlert.show(albumListFragment, null);
                AppScope.scope.getClass();
                // objectRef is filled before the launch, so the forwarder, and the DeferredTask
                // that received the holder while it was still empty, both reach the handler
                // through it.
                objectRef.element = new AlbumMoveHandler(intHolder, VaultBloc.getAlbumMaxChildLevels(), booleanRef, deferredTask, progressAlert, sortedAlbums, skipButton, stopButton, objectRef);
                FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new ListItemForwarder(objectRef, sortedAlbums, intHolder, targetAlbum, null, 4));
                return unit;
            }
            case 18: {
                TitleStyle titleStyle = (TitleStyle) obj;
                int defaultInt = AlbumListFragment.DEFAULT_INT;
                // Null means the sheet closed without a pick. An unchanged pick is also ignored,
                // so only a real change is saved and triggers refreshExcludedAlbums.
                if (titleStyle == null) {
                    return unit;
                }
                SharedPreferences sharedPreferences = AppPrefs.sharedPreferences;
                if (!AppPrefs.getAlbumsSortOption().equals(titleStyle)) {
                    AppPrefs.setAlbumsSortOption(titleStyle);
                    albumListFragment.refreshExcludedAlbums();
                    return unit;
                }
                return unit;
            }
            case 19: {
                ButtonConfig buttonConfig = (ButtonConfig) obj;
                int defaultInt = AlbumListFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(buttonConfig, "it");
                // Deletion runs on an AsyncTaskRunner whose fields are all set before execute: a
                // new item list given the selected albums through addAllToList, an empty seen set,
                // and the ActionHandler to call. The fragment is held by a weak reference, so a
                // queued task does not keep the screen alive.
                List<VaultAlbum> sortedAlbums = albumListFragment.getSortedAlbums();
                ActionHandler actionHandler = new ActionHandler(3, albumListFragment, sortedAlbums);
                AsyncTaskRunner asyncTaskRunner = new AsyncTaskRunner();
                asyncTaskRunner.items = new ArrayList();
                asyncTaskRunner.seen = new HashSet();
                CommonUtilKt.addAllToList(asyncTaskRunner.items, sortedAlbums);
                asyncTaskRunner.owner = new WeakReference(albumListFragment);
                asyncTaskRunner.handler = actionHandler;
                asyncTaskRunner.execute();
                return unit;
            }
            case 20: {
                PasswordResult passwordResult = (PasswordResult) obj;
                int defaultInt = AlbumListFragment.DEFAULT_INT;
                // A null result, or a result type other than the two checked below, is ignored.
                if (passwordResult != null) {
                    VaultAlbum album = passwordResult.album;
                    PasswordResultType resultType = passwordResult.resultType;
                    PasswordResultType codeCheckPassed = PasswordResultType.VerificationCodeCheckPassed;
                    // After a verification code check, every grid item whose album id matches the
                    // result album is selected in section 0. With no album in the result, nothing
                    // is selected.
                    if (resultType == codeCheckPassed) {
                        Iterable items = albumListFragment.albumItems;
                        if (items != null) {
                            int index = 0;
                            Iterator iterator = items.iterator();
                            while (iterator.hasNext()) {
                                int nextIndex = index + 1;
                                VaultAlbum item = (VaultAlbum) iterator.next();
                                if (album != null && item.albumId == album.albumId) {
                                    albumListFragment.getCollectionView2().selectItems(CollectionsKt.listOf(new GridIndexPath(index, 0)));
                                }
                                index = nextIndex;
                            }
                        }
                    } else if (resultType == PasswordResultType.AlbumPasswordCheckPassed && album != null) {
                        VaultBloc vaultBloc = VaultBloc.INSTANCE;
                        VaultBloc.notifyAlbumUpdated(album);
                        if (albumListFragment.getAlbumOpened()) {
                            AlbumOptionsVc albumOptionsVc = new AlbumOptionsVc(album);
                            albumOptionsVc.initialNavBarVisible = false;
                            TransitionFragment.presentFragment$default(albumListFragment, albumOptionsVc, null, null, null, 62);
                        } else {
                            FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new BranchedSuspendAction(album, albumListFragment, null, 11));
                        }
                        Iterable items = albumListFragment.albumItems;
                        if (items != null) {
                            int index = 0;
                            Iterator iterator = items.iterator();
                            while (iterator.hasNext()) {
                                int nextIndex = index + 1;
                                if (((VaultAlbum) iterator.next()).albumId == album.albumId) {
                                    albumListFragment.getCollectionView2().selectItems(CollectionsKt.listOf(new GridIndexPath(index, 0)));
                                }
                                index = nextIndex;
                            }
                        }
                    }
                }
                return unit;
            }
            // Every code not listed above, 21 and up or negative, closes the screen; the argument
            // must still be a non-null View.
            default: {
                View view = (View) obj;
                int defaultInt = AlbumListFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(view, "it");
                AppLogger.forTag("PVAlbumsVc").backend().log(3, "close button touched");
                TransitionFragment.dismissWithResult$default(albumListFragment, null, 7);
                return unit;
            }
        }
    }
}
