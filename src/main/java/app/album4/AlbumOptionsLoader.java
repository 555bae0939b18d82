/*
 * Chains two steps after an album change. The id 1 variant tells the repository that the current
 * album changed, sends progress into an alert, and passes an id 0 variant as the completion. That
 * id 0 step then launches BranchedSuspendAction 3 with the same alert and controller. The two
 * constructors differ only in argument order, and that order alone selects the id.
 */
package app.album4;

import alert2.AlertViewController;

import app.jobs.BranchedSuspendAction;

import app.settings.AlbumPickerCallback;

import app.ui3.AppScope;
import app.ui3.BlockingDispatcher;
import app.ui3.SelectionScope;

import app.vault.VaultRepository;

import app.vault2.VaultAlbum;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import java.util.List;

public final /* synthetic */ class AlbumOptionsLoader implements Function0 {
  public final /* synthetic */ int $r8$classId;
  public final /* synthetic */ AlertViewController f$0;
  public final /* synthetic */ AlbumOptionsVc f$1;

  /**
   * Passing the alert first selects id 0.
   */
  public /* synthetic */ AlbumOptionsLoader(AlertViewController alertViewController, AlbumOptionsVc albumOptionsVc) {
    this.$r8$classId = 0;
    this.f$0 = alertViewController;
    this.f$1 = albumOptionsVc;
  }

  /**
   * Passing the controller first selects id 1.
   */
  public AlbumOptionsLoader(AlbumOptionsVc albumOptionsVc, AlertViewController alertViewController) {
    this.$r8$classId = 1;
    this.f$1 = albumOptionsVc;
    this.f$0 = alertViewController;
  }

  /** Runs it (AlbumTaskRunner 0: the "move to fake" progress alert was shown). */
  public final void load() {
    invoke();
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    int i = this.$r8$classId;
    Unit unit = Unit.INSTANCE;
    AlertViewController alertViewController = this.f$0;
    AlbumOptionsVc albumOptionsVc = this.f$1;
    switch (i) {
      case 0:
        ThreadLocal threadLocal = BlockingDispatcher.inRunBlocking;
        // Runs in a new SelectionScope each time, not in a scope owned by the controller.
        SelectionScope.launchInScope(new SelectionScope(), new BranchedSuspendAction(alertViewController, albumOptionsVc, null, 3));
        return unit;
      default:
        VaultRepository vaultRepository = AppScope.scope;
        List<VaultAlbum> listOf = CollectionsKt.listOf(albumOptionsVc.album);
        // Progress goes to the same alert that the completion step receives afterwards.
        AlbumPickerCallback progressReporter = new AlbumPickerCallback(alertViewController, 1);
        AlbumOptionsLoader albumOptionsLoader = new AlbumOptionsLoader(alertViewController, albumOptionsVc);
        vaultRepository.getClass();
        VaultRepository.notifyAlbumsChanged(listOf, progressReporter, albumOptionsLoader);
        return unit;
    }
  }
}
