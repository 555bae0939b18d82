/*
 * Handles the upgrade path from an alert about an album. Id 0, on a button tap, opens a purchase
 * screen from the alert and registers id 1, holding the same alert, controller and album, as the
 * callback for when that screen returns. Id 1 checks whether premium is unlocked. Only if it is
 * does it dismiss the alert and start CoroutineTask 20 for the controller and album.
 */
package app.album4;

import alert2.AlertViewController;
import alert2.ButtonConfig;

import app.jobs.AndroidMembershipFragment;
import app.jobs.RestorePurchasesFragment;

import app.prirezo.CoroutineTask;

import app.ui.TransitionFragment;

import app.ui2.ToolbarFragment;

import app.vault2.VaultAlbum;

import app.photo.util.AppFlags;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.billing.BuildInfo;

import kotlin.Unit;

public final /* synthetic */ class BrabeTixHandler implements Function1 {
  public final /* synthetic */ int $r8$classId;
  public final /* synthetic */ AlertViewController f$0;
  public final /* synthetic */ AlbumOptionsVc f$1;
  public final /* synthetic */ VaultAlbum f$2;

  public /* synthetic */ BrabeTixHandler(AlertViewController alertViewController, AlbumOptionsVc albumOptionsVc, VaultAlbum vaultAlbum, int i) {
    this.$r8$classId = i;
    this.f$0 = alertViewController;
    this.f$1 = albumOptionsVc;
    this.f$2 = vaultAlbum;
  }

  @Override // kotlin.jvm.functions.Function1
  public final Object invoke(Object obj) {
    int i = this.$r8$classId;
    AlertViewController alertViewController = this.f$0;
    AlbumOptionsVc albumOptionsVc = this.f$1;
    VaultAlbum vaultAlbum = this.f$2;
    switch (i) {
      case 0:
        Intrinsics.checkNotNullParameter((ButtonConfig) obj, "it");
        // One build channel gets the restore-purchases screen and every other channel gets the
        // membership screen, with the nav bar hidden.
        ToolbarFragment selectionVc = "AliWei".equals(BuildInfo.channel) ? new RestorePurchasesFragment() : new AndroidMembershipFragment();
        selectionVc.initialNavBarVisible = false;
        TransitionFragment.presentWithCallback(alertViewController, selectionVc, new BrabeTixHandler(alertViewController, albumOptionsVc, vaultAlbum, 1), 60);
        return Unit.INSTANCE;
      default:
        // If premium is still locked, nothing happens and the alert stays open.
        if (AppFlags.isPremiumUnlocked()) {
          CoroutineTask coroutineTask = new CoroutineTask(20, albumOptionsVc, vaultAlbum);
          // The task is given to dismissInternal rather than started here, so it is tied to the
          // alert being dismissed.
          alertViewController.dismissInternal(true, null, false, coroutineTask);
        }
        return Unit.INSTANCE;
    }
  }
}
