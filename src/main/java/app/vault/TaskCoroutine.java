/*
 * Runs one of several short coroutine bodies, chosen by kind, on owner, with count as an extra
 * number. The Kotlin runtime calls invoke, which builds a fresh copy through create and runs
 * invokeSuspend on it, so every run starts with label at zero. Only case 9 can suspend. Every
 * other case does its work at once and returns Unit.
 */
package app.vault;

import app.garvito.NearDropManager;
import app.progress.ProgressReporter;
import app.ui3.EventPump;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Small coroutine bodies, by case. Case 9 (EventPump's start): the pump is a lock of one signal
 * (receive takes it, send gives it back), so it starts by sending the one signal: the lock starts
 * free. Case 12 (the Nearby Drop server's /cancel route): the peer cancelled, so each transfer
 * manager of the server resets. Case 0: AlbumListTask's per-asset follow-up. Case 11: CloudStatusView's
 * reset after a finished sync redraws its status (now NORMAL) on the main thread. Cases 3 and 4 (Baidu's
 * FieldSelector mode 2, the import's start with the item count) are not written: their callers do not show what they do.
 */
public final class TaskCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects the body invokeSuspend runs; create copies it, so the fresh instance keeps the same
     * case.
     */
    public final int kind;
    /**
     * Index into owner's list for case 0; the three-argument constructor leaves it 0.
     */
    public final int count;
    public final Object owner;
    /**
     * Resume point for case 9: it is set to 1 before the send, so a resumed call skips straight to
     * Unit.
     */
    private int label;

    public TaskCoroutine(Object owner, Continuation continuation, int kind) {
        this(0, owner, continuation, kind);
    }

    public TaskCoroutine(int count, Object owner, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.count = count;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((TaskCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new TaskCoroutine(count, owner, continuation, kind);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure handed back on resume is rethrown here, before any case runs.
        ResultKt.throwOnFailure(result);
        switch (kind) {
            case 9:
                if (label == 0) {
                    label = 1;
                    Object r = ((EventPump) owner).send(this);
                    // A suspended send passes the marker up so the caller waits; the runtime later
                    // resumes this same object.
                    if (r == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                        return r;
                    }
                }
                return Unit.INSTANCE;
            case 0:
                // AlbumListTask 4's follow-up on the main thread for the asset it deleted (at count in the list):
                // the vault's observers hear of it.
                VaultBloc.notifyAssetChanged((app.vault2.VaultAsset) ((java.util.List) owner).get(count));
                return Unit.INSTANCE;
            case 12:
                for (Object manager : ((ProgressReporter) owner).managers) {
                    if (manager != null) ((NearDropManager) manager).reset();
                }
                return Unit.INSTANCE;
            case 11:
                new android.os.Handler(android.os.Looper.getMainLooper()).post(((app.albumlist.CloudStatusView) owner)::updateStatusUi);
                return Unit.INSTANCE;
            default:
                throw new UnsupportedOperationException("TaskCoroutine case " + kind);
        }
    }
}
