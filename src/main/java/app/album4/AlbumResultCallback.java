/*
 * Receives the four counts, the result, the asset and the flag reported by an album operation and
 * forwards them to ThumbnailUtils.sendAlert. Ids 0 and 1 expect an AlbumOptionsVc and use its
 * current dialog, finishing with AlbumOptionsLambda 2 or 3, both of which dismiss the controller.
 * Any other id expects the alert itself and finishes with StartupProvider 29.
 */
package app.album4;

import app.albumlist.AlbumListFragment;

import app.ui2.ToolbarFragment;

import app.ui3.ThumbnailUtils;

import app.startup.StartupProvider;

import app.vault.SaveResult;

import app.vault2.VaultAsset;

import alert2.AlertViewController;

import kotlin.jvm.functions.Function7;

import kotlin.jvm.internal.Intrinsics;

public final /* synthetic */ class AlbumResultCallback implements Function7 {
  public final /* synthetic */ int $r8$classId;
  public final /* synthetic */ ToolbarFragment 
 f$0;

  /**
   * The id must match the object's type: ids 0 and 1 cast it to AlbumOptionsVc, any other id casts
   * it to AlertViewController, and a mismatch throws ClassCastException.
   */
  public /* synthetic */ AlbumResultCallback(ToolbarFragment  toolbarFragment, int i) {
    this.$r8$classId = i;
    this.f$0 = toolbarFragment;
  }

  public final void onResult(Integer num, Integer num2, Integer num3, Integer num4, SaveResult saveResult, VaultAsset vaultAsset, Boolean bool) {
    switch (this.$r8$classId) {
      case 0: {
        AlbumOptionsVc albumOptionsVc = (AlbumOptionsVc) this.f$0;
        // The Integers are unboxed here, so each of the four counts must be non-null or a
        // NullPointerException is thrown.
        int intValue = num;
        int intValue2 = num2;
        int intValue3 = num3;
        int intValue4 = num4;
        Intrinsics.checkNotNullParameter(saveResult, "result");
        AlertViewController alertViewController = albumOptionsVc.dialog;
        // The dialog is read when the result arrives, so the progress alert must already be
        // assigned. If the dialog is null, the result is dropped.
        if (alertViewController != null) {
          ThumbnailUtils.sendAlert(alertViewController, intValue, intValue2, intValue3, intValue4, saveResult, null, vaultAsset, bool, new AlbumOptionsLambda(albumOptionsVc, 2));
        }
        return;
      }
      case 1: {
        AlbumOptionsVc albumOptionsVc2 = (AlbumOptionsVc) this.f$0;
        int intValue = num;
        int intValue2 = num2;
        int intValue3 = num3;
        int intValue4 = num4;
        Intrinsics.checkNotNullParameter(saveResult, "result");
        AlertViewController alertViewController2 = albumOptionsVc2.dialog;
        if (alertViewController2 != null) {
          ThumbnailUtils.sendAlert(alertViewController2, intValue, intValue2, intValue3, intValue4, saveResult, null, vaultAsset, bool, new AlbumOptionsLambda(albumOptionsVc2, 3));
        }
        return;
      }
      default: {
        AlertViewController alertViewController3 = (AlertViewController) this.f$0;
        int intValue = num;
        int intValue2 = num2;
        int intValue3 = num3;
        int intValue4 = num4;
        int defaultInt = AlbumListFragment.DEFAULT_INT;
        Intrinsics.checkNotNullParameter(saveResult, "result");
        ThumbnailUtils.sendAlert(alertViewController3, intValue, intValue2, intValue3, intValue4, saveResult, null, vaultAsset, bool, new StartupProvider(29));
        return;
      }
    }
  }

  public Object invoke(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6) {
    // Casts each untyped argument to the type for its position and always returns Unit.
    onResult((Integer) p0, (Integer) p1, (Integer) p2, (Integer) p3, (SaveResult) p4, (VaultAsset) p5, (Boolean) p6);
    return kotlin.Unit.INSTANCE;
  }
}
