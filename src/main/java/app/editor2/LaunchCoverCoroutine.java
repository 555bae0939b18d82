/*
 * Starts the vault edit that changes a cover, as a coroutine step that runs at once. invoke copies
 * the block through create, keeping its fragment, dialog and mode, then runs invokeSuspend with
 * Unit. That step builds a LoadImageAction with the same mode and launches a VaultEditTask on the
 * synchronous blocking dispatcher. Mode 0 passes true to the task, and any other mode passes
 * false.
 */
package app.editor2;

import alert2.AlertViewController;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import app.ui3.FontStateFlow;
import app.ui3.BlockingDispatcher;
import app.vault.VaultEditTask;

public final class LaunchCoverCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * create and invokeSuspend treat every value other than 0 as 1.
     */
    public final int mode;
    /**
     * Fragment passed to both the LoadImageAction and the VaultEditTask.
     */
    public final AlbumFragment fragment;
    /**
     * Dialog handed on to LoadImageAction; this step does not touch it itself.
     */
    public final AlertViewController dialog;

    public LaunchCoverCoroutine(AlbumFragment fragment, AlertViewController dialog, Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        if (this.mode != 0) {
            CoroutineScope coroutineScope = (CoroutineScope) obj;
            Continuation continuation = (Continuation) obj2;
            LaunchCoverCoroutine createCoroutine = (LaunchCoverCoroutine) create(continuation, coroutineScope);
            Unit unit = Unit.INSTANCE;
            // Run directly with Unit, so the launch call is made before invoke returns.
            createCoroutine.invokeSuspend(unit);
            return unit;
        }
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        LaunchCoverCoroutine createCoroutine = (LaunchCoverCoroutine) create(continuation, coroutineScope);
        Unit unit = Unit.INSTANCE;
        createCoroutine.invokeSuspend(unit);
        return unit;
    }

    /** SuspendLambda's create(value, completion): the coroutine machinery copies the block through it. */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return create(completion, value);
    }

    /**
     * Normalises the mode to 0 or 1 for the copy; the obj argument is ignored.
     */
    public final Continuation create(Continuation continuation, Object obj) {
        if (this.mode != 0) {
            return new LaunchCoverCoroutine(this.fragment, this.dialog, continuation, 1);
        }
        return new LaunchCoverCoroutine(this.fragment, this.dialog, continuation, 0);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        LoadImageAction action;
        AlbumFragment fragment;
        if (this.mode != 0) {
            // Rethrows when result is a failure; invoke always passes Unit.
            ResultKt.throwOnFailure(result);
            fragment = this.fragment;
            action = new LoadImageAction(this.dialog, fragment, 1);
            // Differs from the mode 0 path only in the action's mode and the false flag given to
            // VaultEditTask.
            FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new VaultEditTask(fragment, false, action, null, 1));
            return Unit.INSTANCE;
        }
        ResultKt.throwOnFailure(result);
        fragment = this.fragment;
        action = new LoadImageAction(this.dialog, fragment, 0);
        FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new VaultEditTask(fragment, true, action, null, 1));
        return Unit.INSTANCE;
    }
}
