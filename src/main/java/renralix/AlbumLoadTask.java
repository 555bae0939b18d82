/*
 * Runs a deferred action for one selection node when invoke is called, branching on kind, which
 * the constructor overload sets. Kind 0 starts a TaskContinuation on the synchronous dispatcher
 * with the controller, node and repository. Any other kind builds a DeferredActionRunner
 * follow-up. If the node's state is all, it deselects the whole node and runs that follow-up at
 * once. Otherwise it gathers the node's albums and launches an AssetImportCoroutine that is handed
 * the same follow-up.
 */
package renralix;

import app.ui3.BlockingDispatcher;
import app.ui3.FontStateFlow;
import app.ui3.SelectionScope;

import app.ui.TaskContinuation;

import alert2.AlertViewController;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import app.vault2.VaultAlbum;

import java.util.ArrayList;
import java.util.List;

public final class AlbumLoadTask implements Function0 {

    /**
     * Set to 0 by the controller-first constructor and to 1 by the model-first one; invoke handles
     * every value other than 0 the way it handles 1.
     */
    public final int kind;

    public final AlbumRenraLixController host;

    public final SelectionModel state;

    public final AlertViewController repo;

    /**
     * The two constructors differ only in parameter order, and that order is how a caller picks
     * the branch invoke takes.
     */
    public AlbumLoadTask(AlbumRenraLixController albumRenraLixController, SelectionModel selectionModel, AlertViewController albumSelectionRepository) {
        this.kind = 0;
        this.host = albumRenraLixController;
        this.state = selectionModel;
        this.repo = albumSelectionRepository;
    }

    public AlbumLoadTask(SelectionModel selectionModel, AlbumRenraLixController albumRenraLixController, AlertViewController albumSelectionRepository) {
        this.kind = 1;
        this.state = selectionModel;
        this.host = albumRenraLixController;
        this.repo = albumSelectionRepository;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new TaskContinuation(host, state, repo, null, 6));
                return Unit.INSTANCE;
            default:
                AlbumRenraLixController albumRenraLixController = host;
                // Created before the state check so that both branches share one follow-up: it
                // runs directly after a deselect, or is passed to the import coroutine.
                DeferredActionRunner nextRunner = new DeferredActionRunner(albumRenraLixController, repo, 0);
                SelectionModel init = state;
                List albums;
                // A node whose state is all is treated as a toggle-off and skips the import
                // entirely.
                if (init.selectionState != SelectionState.all) {
                    VaultAlbum album = init.album;
                    // A node with no album of its own stands for a group: the values of its
                    // thumbnails map are child models, and only children with a non-null album are
                    // imported. For example, children holding A, null and B give [A, B]. A node
                    // that has its own album imports just that one album, as a one-element list.
                    if (album == null) {
                        Iterable values = init.thumbnails.values();
                        Intrinsics.checkNotNullExpressionValue(values, "<get-values>(...)");
                        ArrayList arrayList = new ArrayList();
                        albums = arrayList;
                        for (SelectionModel selectionModel : (Iterable<SelectionModel>) values) {
                            VaultAlbum album2 = selectionModel.album;
                            if (album2 != null) {
                                arrayList.add(album2);
                            }
                        }
                    } else {
                        albums = kotlin.collections.CollectionsKt.listOf(album);
                    }
                    ThreadLocal threadLocal = BlockingDispatcher.inRunBlocking;
                    SelectionScope.launchInScope(new SelectionScope(), new AssetImportCoroutine(repo, albums, albumRenraLixController, init, nextRunner, null, 0));
                } else {
                    // Clears the node and its descendants, then runs the follow-up synchronously
                    // on this call.
                    albumRenraLixController.deselectNodeRecursively(init);
                    nextRunner.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
