/*
 * Coroutine that passes four lists to the CloudTransferFragment held by the owner session's
 * ownerRef, through updateItems. It does nothing when that reference is null or has been cleared.
 * Both kinds run the same body. create keeps kind 0 and turns any other value into 1. invoke
 * builds a copy and runs it on the calling thread.
 */
package cloud.rallalin;

import app.cloud.ui.CloudTransferFragment;

import java.lang.ref.Reference;
import java.util.List;

public final class NotifyListenersCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int kind;
    public final Cloud3rdTaskSession2 owner;
    public final List listeners;
    public final List items;
    public final List extras;
    public final List payload;

    /**
     * The lists are stored, not copied, so changes the caller makes after construction show up
     * when the body runs.
     */
    public NotifyListenersCoroutine(Cloud3rdTaskSession2 owner, List listeners, List items, List extras, List payload, kotlin.coroutines.Continuation completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.owner = owner;
        this.listeners = listeners;
        this.items = items;
        this.extras = extras;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) completion;
        switch (this.kind) {
            case 0:
                {
                    NotifyListenersCoroutine coroutine = (NotifyListenersCoroutine) create(coroutineScope, continuation);
                    kotlin.Unit unit = kotlin.Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    NotifyListenersCoroutine coroutine = (NotifyListenersCoroutine) create(coroutineScope, continuation);
                    kotlin.Unit unit = kotlin.Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation completion) {
        switch (this.kind) {
            case 0:
                return new NotifyListenersCoroutine(this.owner, this.listeners, this.items, this.extras, this.payload, completion, 0);
            default:
                return new NotifyListenersCoroutine(this.owner, this.listeners, this.items, this.extras, this.payload, completion, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.kind) {
            case 0:
                {
                    kotlin.ResultKt.throwOnFailure(result);
                    // ownerRef is read when the body runs, not at construction, so a fragment that
                    // is gone by then is simply skipped.
                    Reference ownerRef = this.owner.ownerRef;
                    // The cast assumes the reference holds a CloudTransferFragment; any other
                    // object makes it throw ClassCastException.
                    CloudTransferFragment delegate = ownerRef != null ? (CloudTransferFragment) ownerRef.get() : null;
                    if (delegate != null) {
                        // The argument order must match updateItems: listeners, items, extras,
                        // then payload.
                        delegate.updateItems(this.listeners, this.items, this.extras, this.payload);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    kotlin.ResultKt.throwOnFailure(result);
                    // Same lookup and null check as kind 0.
                    Reference ownerRef = this.owner.ownerRef;
                    CloudTransferFragment delegate = ownerRef != null ? (CloudTransferFragment) ownerRef.get() : null;
                    if (delegate != null) {
                        delegate.updateItems(this.listeners, this.items, this.extras, this.payload);
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
