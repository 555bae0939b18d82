/*
 * Routes the taps and results from the album options screen back into its controller. Each
 * instance is built with the controller and an id, and invoke runs the branch for that id. The
 * branches cover closing the screen, moving the album to a new parent, the two delete paths, a
 * rewarded-ad flow, and opening the email or membership screens. The delete and ad flows pass work
 * along by creating further handlers with other ids: 5 leads to 9, and 10 leads to 3 or 4.
 * Progress from a delete is shown in albumOptionsVc.dialog, and the later callbacks read it from
 * there.
 */
package app.album4;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.UICollectionView;

import app.ads.AdManager;
import app.ads.AdPlacement;
import app.ads.LoadedAd;

import app.editor2.ViewUtils;

import app.jobs.AndroidMembershipFragment;
import app.jobs.BranchedSuspendAction;
import app.jobs.RestorePurchasesFragment;

import app.prefs.AppPrefs;
import app.ui.EmailSettingFragment;
import app.ui.TransitionFragment;

import app.ui2.ToolbarFragment;

import app.ui3.Analytics;
import app.ui3.AppScope;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.Localizer;
import app.ui3.SelectionScope;

import app.vault.VaultRepository;

import app.vault2.VaultAlbum;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;

import cn.evnemex.pv.ads.admob.AdmobRewardedInterstitialHolder;
import tasks.AsyncTaskRunner;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;

import logging.Logger2;

import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;

import app.billing.BuildInfo;

import app.actions.DismissAction;

import kotlinx.coroutines.BuildersKt;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.collections.MapsKt;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One instance is one callback. The id given at construction fixes the branch, and every branch
 * reads or changes the one controller passed in.
 */
public final /* synthetic */ class AlbumOptionsActionHandler implements Function1 {
  public final /* synthetic */ int $r8$classId;
  public final /* synthetic */ AlbumOptionsVc 
 f$0;

  public AlbumOptionsActionHandler(AlbumOptionsVc  albumOptionsVc, int i) {
    this.$r8$classId = i;
    this.f$0 = albumOptionsVc;
  }

  /** The size calculation's result (CalculateFileSizeSuspend, case 8 stores it). */
  public final void handle(Object value) {
    // Gives callers that hold the concrete type a direct entry point. It delegates to invoke and
    // discards the Unit that invoke returns.
    invoke(value);
  }

  @Override // kotlin.jvm.functions.Function1
  public final Object invoke(Object obj) {
    int i = this.$r8$classId;
    Unit unit = Unit.INSTANCE;
    AlbumOptionsVc albumOptionsVc = this.f$0;
    switch (i) {
      case 0:
        // Only checks that the tapped view is non-null; the view itself is not used.
        Intrinsics.checkNotNullParameter((View) obj, "it");
        TransitionFragment.dismiss$default(albumOptionsVc, null, 7);
        return unit;
      case 1:
        VaultAlbum newParent = (VaultAlbum) obj;
        // The move is skipped only when both sides are null. For example, choosing no parent for
        // an album that already has none does nothing, while choosing null for an album that has a
        // parent still calls moveToParentAlbum(null).
        if (newParent != null || albumOptionsVc.album.getParentAlbum() != null) {
          albumOptionsVc.moveToParentAlbum(newParent);
        }
        return unit;
      case 2:
        Intrinsics.checkNotNullParameter((alert.StyleBinding) obj, "action"); // the Recently Deleted sheet's action (editor3 ActionClickListener 2)
        VaultAlbum album2 = albumOptionsVc.album;
        // The sheet closes on the tap: the progress gets an alert of its own, as case 9's (the result callback reads it).
        albumOptionsVc.dialog = new AlertViewController(Localizer.localize("Deleting ..."), null, 2);
        AlertViewController alert = albumOptionsVc.dialog;
        if (alert != null) {
          alert.setTitle(CommonUtilKt.toSafeString("Deleting ...", "Deleting ..."));
        }
        AlertViewController subtitleAlert = albumOptionsVc.dialog;
        if (subtitleAlert != null) {
          subtitleAlert.setSubtitle("");
        }
        AlertViewController actionsAlert = albumOptionsVc.dialog;
        if (actionsAlert != null) {
          actionsAlert.clearActions();
        }
        // The close button uses DismissAction 9 and no label, whereas case 9's alert uses
        // DismissAction 10 and a Cancel label.
        ButtonConfig buttonConfig = new ButtonConfig(null, ButtonVariant.TOP_RIGHT_CLOSE, true, new DismissAction(9));
        AlertViewController buttonAlert = albumOptionsVc.dialog;
        if (buttonAlert != null) {
          buttonAlert.addAction(buttonConfig);
        }
        albumOptionsVc.dialog.presentFade(albumOptionsVc, null);
        ViewUtils.logMessage("DELETE_ASSET_LOG: PVAlbumOptionsVc permanentlyDeleteAlbum albumName:", album2.name, "PVAlbumOptionsVc");
        // This is the permanent delete, with false and no skip set, unlike case 9. Results come
        // back through AlbumResultCallback 0, which writes into albumOptionsVc.dialog, so the
        // alert must be assigned before this call.
        VaultRepository.deleteAlbums$default(AppScope.scope, CollectionsKt.listOf(album2), false, null, new AlbumResultCallback(albumOptionsVc, 0), 28);
        return unit;
      case 3:
        String adError = (String) obj;
        Intrinsics.checkNotNullParameter(adError, "adError");
        // Cleared first, so the pending-request flag is reset even if the alert is gone.
        albumOptionsVc.adLoading = false;
        Logger2 analyticsLogger = Analytics.logger;
        CommonUtilKt.logEvent("album_password_reward_fail", MapsKt.mapOf(new Pair("error", adError)));
        AppLogger.logError("PVAlbumOptionsVc", "PVAlbumOptionsVc rewardBasedVideoAdDidFailToLoadWithError error = " + adError);
        AlertViewController alert2 = albumOptionsVc.dialog;
        if (alert2 != null) {
          alert2.setSubtitle(Localizer.localize("Fail to load video ad"));
        }
        ThreadLocal threadLocal2 = BlockingDispatcher.inRunBlocking;
        // The follow-up refresh is launched as a coroutine in a fresh SelectionScope rather than
        // run inline.
        SelectionScope.launchInScope(new SelectionScope(), new ScheduleRefreshSuspend(albumOptionsVc, null, 0));
        return unit;
      case 4:
        LoadedAd loadedAd = (LoadedAd) obj;
        Intrinsics.checkNotNullParameter(loadedAd, "pvAd");
        // Only this holder type is accepted; the cast throws ClassCastException for any other
        // LoadedAd.
        AdmobRewardedInterstitialHolder pvAd = (AdmobRewardedInterstitialHolder) loadedAd;
        // Showing the ad is handed to BranchedSuspendAction 6 on MainScope, which dispatches on
        // the main thread.
        BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new BranchedSuspendAction(albumOptionsVc, pvAd, null, 6));
        return unit;
      case 5:
        alert.StyleBinding buttonConfig2 = (alert.StyleBinding) obj; // the delete sheet's action (editor3 ActionClickListener 2)
        Intrinsics.checkNotNullParameter(buttonConfig2, "action");
        List<VaultAlbum> listOf = CollectionsKt.listOf(albumOptionsVc.album);
        // Handler 9 receives the runner's set of albums that were not unlocked and starts the
        // actual deletion with it.
        AlbumOptionsActionHandler albumOptionsActionHandler = new AlbumOptionsActionHandler(albumOptionsVc, 9);
        AsyncTaskRunner taskRunner = new AsyncTaskRunner();
        ArrayList results = new ArrayList();
        taskRunner.results = results;
        // results is seeded with only the current album, and visited starts empty. Every field is
        // assigned before execute() is called.
        taskRunner.visited = new HashSet();
        CommonUtilKt.addAllToList(results, listOf);
        // Held weakly, so the pending task does not by itself keep the controller reachable.
        taskRunner.ownerRef = new WeakReference(albumOptionsVc);
        taskRunner.callback = albumOptionsActionHandler;
        taskRunner.execute();
        return unit;
      case 6:
        ButtonConfig it = (ButtonConfig) obj;
        Intrinsics.checkNotNullParameter(it, "action");
        EmailSettingFragment presentEmailSettingFragment = new EmailSettingFragment();
        Bundle bundle = new Bundle();
        // isLanding is false both in the arguments bundle and in the field, so the fragment sees
        // the same value whichever it reads.
        bundle.putBoolean("EMAIL_SETTING_FRAGMENT_KEY_IS_LANDING", false);
        presentEmailSettingFragment.setArguments(bundle);
        presentEmailSettingFragment.isLanding = false;
        presentEmailSettingFragment.isRestore = false;
        presentEmailSettingFragment.membershipText = null;
        presentEmailSettingFragment.productId = null;
        SharedPreferences preferences = AppPrefs.preferences;
        // Prefills the screen with the email address currently stored in preferences.
        presentEmailSettingFragment.email = AppPrefs.getEmailAddress();
        TransitionFragment.presentFragment$default(this.f$0, presentEmailSettingFragment, null, null, null, 62);
        return unit;
      case 7:
        Intrinsics.checkNotNullParameter((ButtonConfig) obj, "action");
        albumOptionsVc.reloadOptions();
        return unit;
      case 8:
        albumOptionsVc.fileSize = (Long) obj;
        UICollectionView collectionView = albumOptionsVc.getCollectionView();
        // The new size is stored on the controller before the two collection-view calls below run.
        collectionView.J0(CollectionsKt.listOf(albumOptionsVc.options), null);
        albumOptionsVc.getCollectionView().G0();
        return unit;
      case 9:
        Set albumsNotUnlocked = (Set) obj;
        Intrinsics.checkNotNullParameter(albumsNotUnlocked, "albumsNotUnlocked");
        VaultAlbum album3 = albumOptionsVc.album;
        AlertViewController alert3 = new AlertViewController(Localizer.localize("Deleting ..."), null, 2);
        albumOptionsVc.dialog = alert3;
        alert3.setSubtitle("");
        AlertViewController alertViewController = albumOptionsVc.dialog;
        if (alertViewController != null) {
          alertViewController.clearActions();
        }
        ButtonConfig addAction = new ButtonConfig(CommonUtilKt.toSafeString("Cancel", "Cancel"), ButtonVariant.TOP_RIGHT_CLOSE, true, new DismissAction(10));
        AlertViewController alertViewController2 = albumOptionsVc.dialog;
        if (alertViewController2 != null) {
          alertViewController2.addAction(addAction);
        }
        TransitionFragment alertViewController3 = albumOptionsVc.dialog;
        if (alertViewController3 != null) {
          alertViewController3.presentFade(albumOptionsVc, null);
        }
        // Unlike case 2, passes true together with the set of albums not unlocked. Results come
        // back through AlbumResultCallback 1.
        VaultRepository.deleteAlbums$default(AppScope.scope, CollectionsKt.listOf(album3), true, albumsNotUnlocked, new AlbumResultCallback(albumOptionsVc, 1), 24);
        return unit;
      case 10:
        ButtonConfig it2 = (ButtonConfig) obj;
        Intrinsics.checkNotNullParameter(it2, "action");
        Logger2 analyticsLogger2 = Analytics.logger;
        CommonUtilKt.logEvent("fake_password_reward_watch", null);
        AlertViewController alertViewController4 = albumOptionsVc.dialog;
        if (alertViewController4 != null) {
          alertViewController4.setSubtitle(Localizer.localize("Loading ..."));
        }
        AlertViewController alertViewController5 = albumOptionsVc.dialog;
        if (alertViewController5 != null) {
          alertViewController5.clearActions();
        }
        AlertViewController alertViewController6 = albumOptionsVc.dialog;
        if (alertViewController6 != null) {
          alertViewController6.showLoadingIfNeeded();
        }
        // Set before loadPlacement, so a failure reported through handler 3, even one reported
        // straight away, leaves it false again.
        albumOptionsVc.adLoading = true;
        // Handler 3 is the failure path and receives an error String. Handler 4 is the success
        // path and receives the LoadedAd.
        AdManager.loadPlacement(AdPlacement.Reward, new AlbumOptionsActionHandler(albumOptionsVc, 3), new AlbumOptionsActionHandler(albumOptionsVc, 4));
        return unit;
      case 11:
        Intrinsics.checkNotNullParameter((ButtonConfig) obj, "action");
        Logger2 analyticsLogger3 = Analytics.logger;
        CommonUtilKt.logEvent("fake_password_pro", null);
        // One build channel gets the restore-purchases screen and every other channel gets the
        // membership screen. Both start with the nav bar hidden.
        ToolbarFragment membershipVc = "AliWei".equals(BuildInfo.channel) ? new RestorePurchasesFragment() : new AndroidMembershipFragment();
        membershipVc.initialNavBarVisible = false;
        TransitionFragment.presentFragment$default(this.f$0, membershipVc, null, null, null, 62);
        return unit;
      case 12:
        Intrinsics.checkNotNullParameter((ButtonConfig) obj, "action");
        // Cases 7, 12 and the default all just rebuild the option list. Only the default checks
        // its argument under the name "it".
        albumOptionsVc.reloadOptions();
        return unit;
      default:
        Intrinsics.checkNotNullParameter((ButtonConfig) obj, "it");
        albumOptionsVc.reloadOptions();
        return unit;
    }
  }
}
