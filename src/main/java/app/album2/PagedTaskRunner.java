/*
 * Drives a move over a list one step per call, using refs shared with the coroutines it launches.
 * Each invoke compares the shared index with the list size. While items remain, it launches a
 * ListItemForwarder on the synchronous dispatcher with the shared state, list, index and target.
 * Once the index reaches the end, it launches an IndexReporter in a new SelectionScope with the
 * callback and the shared total.
 */
package app.album2;

import java.util.List;

import app.ui3.BlockingDispatcher;
import app.ui3.CoroutineLauncher;
import app.ui3.SelectionScope;
import app.vault2.VaultAlbum;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class PagedTaskRunner implements Function0, MoveNextAction {
    public final int kind;
    /**
     * Read but not changed here; the same ref is passed to ListItemForwarder.
     */
    public final Ref.IntRef index;
    public final List items;
    public final Function1 callback;
    /**
     * Only passed to IndexReporter when the list is exhausted.
     */
    public final Ref.IntRef total;
    public final Ref.ObjectRef state;
    public final VaultAlbum asset;

    public PagedTaskRunner(Ref.IntRef intRef, List list, Function1 function1, Ref.IntRef intRef2, Ref.ObjectRef objectRef, VaultAlbum vaultAlbum, int i) {
        this.kind = i;
        this.index = intRef;
        this.items = list;
        this.callback = function1;
        this.total = intRef2;
        this.state = objectRef;
        this.asset = vaultAlbum;
    }

    /** Runs the next step of the move batch. */
    @Override
    public final void proceed() {
        invoke();
    }

    /** Starts the move batch (the skip/replace alert's buttons, ActionDispatcher 21 and 23). */
    public final void run() {
        invoke();
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                int i = this.index.element;
                List list = this.items;
                // With 3 items, index 3 ends the batch and reports, while index 1 launches another
                // forwarder.
                if (i >= list.size()) {
                    ThreadLocal threadState = BlockingDispatcher.threadState;
                    SelectionScope.launchInScope(new SelectionScope(), new IndexReporter(this.callback, this.total, null, 0));
                    break;
                } else {
                    CoroutineLauncher.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new ListItemForwarder(this.state, list, this.index, this.asset, null, 1));
                    break;
                }
            default:
                int i2 = this.index.element;
                List list2 = this.items;
                if (i2 >= list2.size()) {
                    ThreadLocal threadState2 = BlockingDispatcher.threadState;
                    SelectionScope.launchInScope(new SelectionScope(), new IndexReporter(this.callback, this.total, null, 1));
                    break;
                } else {
                    // Kind 0 uses forwarder kind 1, and the other kind uses forwarder kind 3.
                    CoroutineLauncher.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new ListItemForwarder(this.state, list2, this.index, this.asset, null, 3));
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
