/*
 * Four coroutine bodies share one fragment and one CloudItem, selected by the index passed to the
 * constructor. Indexes 1 and 3 refresh the cloud user info, then launch a new coroutine on the
 * main scope with index 0 or 2, carrying the same fragment and item. Indexes 0 and 2 do the same
 * work: read the saved JWT, call the fragment's refreshPlanState, and pass the token to the item's
 * process. create copies the index, fragment and item onto a new continuation, and invoke runs
 * that copy at once.
 */
package app.jobs;

import android.content.SharedPreferences;

import app.cloud2.CloudStatusUtility;
import app.prefs.AppPrefs;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

// Several coroutine bodies share this class; $r8$classId selects which one runs.
public final class RestoreFlowCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int $r8$classId;
    public final VipBuyFragment this$0;
    /**
     * process may receive a null token, since the getter can return null; RestorePurchasesFragment
     * treats null as not logged in.
     */
    public final CloudItem $item;

    public RestoreFlowCoroutine(VipBuyFragment vipBuyFragment, CloudItem cloudItem, Continuation continuation, int caseIndex) {
        super(2, continuation);
        this.$r8$classId = caseIndex;
        this.this$0 = vipBuyFragment;
        this.$item = cloudItem;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int coroutineSuspended = $r8$classId;
        Unit unit = Unit.INSTANCE;
        CloudItem cloudItem = this.$item;
        VipBuyFragment vipBuyFragment = this.this$0;
        switch (coroutineSuspended) {
            case 0: {
                ResultKt.throwOnFailure(obj);
                SharedPreferences prefs = AppPrefs.prefs;
                String jwtToken = AppPrefs.getJwtToken();
                // The token is read before the refresh, and process runs after it.
                vipBuyFragment.refreshPlanState();
                cloudItem.process(jwtToken);
                return unit;
            }
            case 1: {
                ResultKt.throwOnFailure(obj);
                // Runs in whatever context started this body; only the follow-up is moved to the
                // main scope.
                CloudStatusUtility.instance.refreshUserInfo();
                // Launched rather than called, so this body returns without waiting for case 0.
                BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RestoreFlowCoroutine(vipBuyFragment, cloudItem, null, 0));
                return unit;
            }
            // Same work as case 0; the separate index keeps the 3-to-2 pairing apart from the
            // 1-to-0 one.
            case 2: {
                ResultKt.throwOnFailure(obj);
                SharedPreferences prefs = AppPrefs.prefs;
                String jwtToken2 = AppPrefs.getJwtToken();
                vipBuyFragment.refreshPlanState();
                cloudItem.process(jwtToken2);
                return unit;
            }
            // Covers index 3 and any other unmatched value.
            default: {
                ResultKt.throwOnFailure(obj);
                CloudStatusUtility.instance.refreshUserInfo();
                BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RestoreFlowCoroutine(vipBuyFragment, cloudItem, null, 2));
                return unit;
            }
        }
    }

    /** The coroutine machinery's create(value, completion); this class builds its copy with the arguments the other way round. */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return create(completion, value);
    }

    /**
     * The copy keeps the index, fragment and item, so a restarted body does the same work.
     */
    public final Continuation create(Continuation continuation, Object value) {
        switch ($r8$classId) {
            case 0:
                return new RestoreFlowCoroutine(this.this$0, this.$item, continuation, 0);
            case 1:
                return new RestoreFlowCoroutine(this.this$0, this.$item, continuation, 1);
            case 2:
                return new RestoreFlowCoroutine(this.this$0, this.$item, continuation, 2);
            default:
                return new RestoreFlowCoroutine(this.this$0, this.$item, continuation, 3);
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // All branches are identical; the index matters only through the copy that create builds.
        int coroutineSuspended = $r8$classId;
        CoroutineScope scope = (CoroutineScope) p1;
        Continuation continuation = (Continuation) p2;
        switch (coroutineSuspended) {
            case 0:
                return ((RestoreFlowCoroutine) create(continuation, scope)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((RestoreFlowCoroutine) create(continuation, scope)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((RestoreFlowCoroutine) create(continuation, scope)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((RestoreFlowCoroutine) create(continuation, scope)).invokeSuspend(Unit.INSTANCE);
        }
    }

}
