/*
 * Runs as a coroutine body that reports on the BillingManager's client through a callback; the
 * constructor used decides the mode. Mode 0 tells the callback whether the client is connected
 * right now. Mode 1 wraps the callback and manager in d3 and passes them to the client's
 * runWhenConnected. Each invoke clones the lambda through create and runs invokeSuspend once with
 * Unit.
 */
package app.billing;

import kotlin.coroutines.Continuation;

import com.google.android.gms.internal.measurement.d3;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

import com.android.billingclient.api.BillingClient;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class MembershipSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int mode;
    public final Function1 callback;
    public final BillingManager manager;

    public MembershipSyncCoroutine(Function1 function1, BillingManager billingManager, Continuation continuation) {
        // The arity of 2 matches invoke's two arguments, the scope and the continuation.
        super(2, continuation);
        this.mode = 0;
        this.callback = function1;
        this.manager = billingManager;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0:
                // invokeSuspend never returns a suspension marker in either mode, so calling it
                // directly runs the whole body before Unit is returned.
                MembershipSyncCoroutine coroutineContinuation = (MembershipSyncCoroutine) create((Object) coroutineScope, (Continuation) continuation);
                Unit unit = Unit.INSTANCE;
                coroutineContinuation.invokeSuspend(unit);
                return unit;
            default:
                MembershipSyncCoroutine coroutineContinuation2 = (MembershipSyncCoroutine) create((Object) coroutineScope, (Continuation) continuation);
                Unit unit2 = Unit.INSTANCE;
                coroutineContinuation2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.mode) {
            case 0:
                return new MembershipSyncCoroutine(this.callback, this.manager, continuation);
            default:
                // Mode 1 is rebuilt through the second constructor. Its argument order (manager
                // before callback) is what selects mode 1.
                return new MembershipSyncCoroutine(this.manager, this.callback, continuation);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.mode) {
            case 0:
                // throwOnFailure rethrows only when the resume value carries a failure. From
                // invoke the value is Unit, so it passes.
                ResultKt.throwOnFailure(obj);
                BillingClient client = this.manager.billingClient;
                // The cached connected flag short-circuits the check. isConnected() is asked only
                // when that flag is false, and either way the callback receives a Boolean.
                Boolean connected = client.connected ? true : client.isConnected();
                this.callback.invoke(connected);
                return Unit.INSTANCE;
            default:
                ResultKt.throwOnFailure(obj);
                BillingManager billingManager = this.manager;
                BillingClient billingClient = billingManager.billingClient;
                Function1 function1 = this.callback;
                // This body does not call the callback itself; the callback is handed over inside
                // the d3 object.
                billingClient.runWhenConnected(new d3(function1, billingManager));
                return Unit.INSTANCE;
        }
    }

    public MembershipSyncCoroutine(BillingManager billingManager, Function1 function1, Continuation continuation) {
        super(2, continuation);
        this.mode = 1;
        this.manager = billingManager;
        this.callback = function1;
    }
}
