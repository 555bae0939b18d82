/*
 * Coroutine bodies for RestorePurchasesFragment, selected by the index passed to the constructor.
 * Index 0 only calls refreshPlanState; ProductsCallback launches it on the main scope after the
 * prices are written. Any other index refreshes the account status. On a conflict it asks the
 * cloud service to run "handleRestoreCallback" with the saved JWT and a BindingInvoker for the
 * fragment; otherwise it shows the restore result with every argument null. Neither body has a
 * suspension point, so each finishes in one invokeSuspend call.
 */
package app.jobs;

import android.content.SharedPreferences;

import app.cloud2.AccountStatusManager;
import app.cloud2.CloudStatusUtility;
import app.prefs.AppPrefs;
import app.ui3.BindingInvoker;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

// Several coroutine bodies share this class; $r8$classId selects which one runs.
public final class RestoreCheckCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int $r8$classId;
    public final RestorePurchasesFragment this$0;

    public RestoreCheckCoroutine(RestorePurchasesFragment restorePurchasesFragment, Continuation continuation, int caseIndex) {
        super(2, continuation);
        this.$r8$classId = caseIndex;
        this.this$0 = restorePurchasesFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                // Rethrows a failure carried in the resumed result instead of running the body.
                ResultKt.throwOnFailure(obj);
                this.this$0.refreshPlanState();
                return Unit.INSTANCE;
            default: {
                ResultKt.throwOnFailure(obj);
                AccountStatusManager accountStatusManager = AccountStatusManager.INSTANCE;
                accountStatusManager.refreshStatus();
                // hasConflict is read only after refreshStatus, so it reflects the refreshed
                // status.
                if (accountStatusManager.hasConflict) {
                    SharedPreferences prefs = AppPrefs.prefs;
                    String jwtToken = AppPrefs.getJwtToken();
                    CloudStatusUtility.instance.requestCloudAction(jwtToken, "handleRestoreCallback", new BindingInvoker(2, this.this$0));
                } else {
                    // With needUpdate null, showRestoreResult never takes its bind-detail branch.
                    // An active membership then yields success with no detail.
                    this.this$0.showRestoreResult(null, null, null);
                }
                return Unit.INSTANCE;
            }
        }
    }

    /** The coroutine machinery's create(value, completion); this class builds its copy with the arguments the other way round. */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return create(completion, value);
    }

    /**
     * The copy keeps this index and fragment, so it runs the same body.
     */
    public final Continuation create(Continuation continuation, Object value) {
        switch (this.$r8$classId) {
            case 0:
                return new RestoreCheckCoroutine(this.this$0, continuation, 0);
            default:
                return new RestoreCheckCoroutine(this.this$0, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Both branches are identical; the index reaches the copy only through create.
        int coroutineSuspended = this.$r8$classId;
        CoroutineScope scope = (CoroutineScope) p1;
        Continuation continuation = (Continuation) p2;
        switch (coroutineSuspended) {
            case 0:
                return ((RestoreCheckCoroutine) create(continuation, scope)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((RestoreCheckCoroutine) create(continuation, scope)).invokeSuspend(Unit.INSTANCE);
        }
    }

}
