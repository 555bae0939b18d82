/*
 * Deferred action run through Function0. Each call first updates the selection upward from the
 * controller's album node. It then launches a StorageRefreshCoroutine on a new BlockingDispatcher
 * with the same controller and alert. Kind 0 and any other kind do the same work and differ only
 * in the kind number passed on to the coroutine.
 */
package renralix;

import alert2.AlertViewController;

import app.ui3.BlockingDispatcher;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class DeferredActionRunner implements Function0 {
    public final int kind;
    public final AlbumRenraLixController fragment;
    public final AlertViewController album;

    public DeferredActionRunner(AlbumRenraLixController albumRenraLixController, AlertViewController alertViewController, int i) {
        this.kind = i;
        this.fragment = albumRenraLixController;
        this.album = alertViewController;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        AlertViewController alertViewController = this.album;
        AlbumRenraLixController albumRenraLixController = this.fragment;
        switch (this.kind) {
            case 0:
                AlbumRenraLixController.updateSelectionUpwards(albumRenraLixController.albumNode);
                // The selection update finishes before the launch, so the refresh is queued only
                // after the album node has been updated.
                BlockingDispatcher.launchSelectionCoroutine(new BlockingDispatcher(), new StorageRefreshCoroutine(albumRenraLixController, alertViewController, null, 0));
                return unit;
            default:
                AlbumRenraLixController.updateSelectionUpwards(albumRenraLixController.albumNode);
                // Any kind other than 0 launches refresh kind 1, which runs the same body as kind
                // 0.
                BlockingDispatcher.launchSelectionCoroutine(new BlockingDispatcher(), new StorageRefreshCoroutine(albumRenraLixController, alertViewController, null, 1));
                return unit;
        }
    }
}
