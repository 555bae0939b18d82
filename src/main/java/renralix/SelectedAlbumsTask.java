/*
 * Runs a deferred action over a list of selection nodes, branching on kind. Kind 0 starts a
 * TaskContinuation on the synchronous dispatcher with the controller, the list and the repository.
 * Any other kind builds a DeferredActionRunner follow-up. When the controller reports its
 * sub-albums all selected, it deselects every node and runs the follow-up at once. Otherwise it
 * launches an AssetImportCoroutine over the nodes' albums, handing it the same follow-up.
 */
package renralix;

import alert2.AlertViewController;

import app.album2.SelectionState;

import app.ui.TaskContinuation;

import app.ui3.BlockingDispatcher;
import app.ui3.FontStateFlow;
import app.ui3.SelectionScope;

import app.vault2.VaultAlbum;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class SelectedAlbumsTask implements Function0 {

    public final int kind;

    public final AlbumRenraLixController host;

    /**
     * Holds SelectionModel nodes, which invoke casts one by one as it reads them.
     */
    public final List albums;

    public final AlertViewController repo;

    public SelectedAlbumsTask(AlbumRenraLixController albumRenraLixController, List list, AlertViewController albumSelectionRepository, int kind) {
        this.kind = kind;
        this.host = albumRenraLixController;
        this.albums = list;
        this.repo = albumSelectionRepository;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new TaskContinuation(host, albums, repo, null, 8));
                return Unit.INSTANCE;
            default:
                AlbumRenraLixController albumRenraLixController = host;
                // Follow-up shared by both branches; it is built with kind 1 here, where
                // AlbumLoadTask uses kind 0.
                DeferredActionRunner nextRunner = new DeferredActionRunner(albumRenraLixController, repo, 1);
                // Fully selected sub-albums make the tap a toggle-off: each listed node and its
                // descendants are cleared, and no import runs.
                if (albumRenraLixController.getSubAlbumSelectionState() == SelectionState.allSelected) {
                    for (Object init : albums) {
                        // A null element throws NullPointerException at this point, after the
                        // nodes before it have already been deselected.
                        Intrinsics.checkNotNullExpressionValue(init, "next(...)");
                        albumRenraLixController.deselectNodeRecursively((SelectionModel) init);
                    }
                    nextRunner.invoke();
                    return Unit.INSTANCE;
                }
                // Collects each node's album and skips nodes without one; for example, nodes
                // holding A, none and B give [A, B].
                ArrayList arrayList = new ArrayList();
                Iterator it = albums.iterator();
                while (it.hasNext()) {
                    VaultAlbum album = ((SelectionModel) it.next()).album;
                    if (album != null) {
                        arrayList.add(album);
                    }
                }
                ThreadLocal threadLocal = BlockingDispatcher.inRunBlocking;
                // Unlike in AlbumLoadTask, the coroutine receives the node list as well as the
                // album list, together with the follow-up.
                SelectionScope.launchInScope(new SelectionScope(), new AssetImportCoroutine(repo, arrayList, albums, albumRenraLixController, nextRunner, null));
                return Unit.INSTANCE;
        }
    }
}
