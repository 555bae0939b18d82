/*
 * Coroutine that looks up a user session for the indexed state and then picks one of two paths.
 * With a session, it asks the drive service to handle the result for the fragment and passes a
 * FinishSyncAction built from its own fields. Without one, it re-syncs the drives and completes
 * the dismiss action with false. invoke builds a copy through create and runs it at once.
 */
package cloud.rallalin;

import app.actions.DismissAction;
import app.cloud.callbacks.IndexedState;
import app.cloud.drive.CloudDriveService;
import app.cloud.CloudCompat;
import app.ui.TransitionFragment;
import app.ui.VaultTaskContinuation;
import app.ui3.AppScope;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.SelectionScope;
import app.ui3.FontStateFlow;
import app.vault.VaultBloc;
import app.vault2.UserSession;

import java.util.List;

public final class LoadCloudItemCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final IndexedState indexedState;
    public final CloudDriveService cloudDriverService;
    public final TransitionFragment fragment;
    public final String userID;
    public final boolean upload;
    public final List records;
    public final DismissAction dismissAction;

    /**
     * The fields are passed on unchanged to FinishSyncAction. create copies them into each new
     * instance by reference, so every copy shares the same records list.
     */
    public LoadCloudItemCoroutine(IndexedState indexedState, CloudDriveService cloudDriverService, TransitionFragment fragment, String userID, boolean upload, List records, DismissAction dismissAction, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.indexedState = indexedState;
        this.cloudDriverService = cloudDriverService;
        this.fragment = fragment;
        this.userID = userID;
        this.upload = upload;
        this.records = records;
        this.dismissAction = dismissAction;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        LoadCloudItemCoroutine coroutine = (LoadCloudItemCoroutine) create(coroutineScope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation completion) {
        return new LoadCloudItemCoroutine(this.indexedState, this.cloudDriverService, this.fragment, this.userID, this.upload, this.records, this.dismissAction, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        VaultBloc bloc = AppScope.scope;
        // Throws at once if the shared AppScope.scope is null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bloc, "<this>");
        kotlin.jvm.internal.Ref.ObjectRef sessionRef = new kotlin.jvm.internal.Ref.ObjectRef();
        FontStateFlow dispatcher = BlockingDispatcher.SYNC_DISPATCHER;
        IndexedState indexedState = this.indexedState;
        // Blocks until VaultTaskContinuation fills sessionRef; a null result sends control to the
        // fallback branch.
        CommonUtilKt.runBlockingOnMain(dispatcher, new VaultTaskContinuation(sessionRef, bloc, indexedState, 13));
        UserSession userSession = (UserSession) sessionRef.element;
        DismissAction dismissAction = this.dismissAction;
        if (userSession != null) {
            String userID = this.userID;
            boolean upload = this.upload;
            CloudDriveService service = this.cloudDriverService;
            List records = this.records;
            TransitionFragment fragment = this.fragment;
            // The same service and fragment go both to handleResult and to FinishSyncAction, so
            // the callback builds its session on the service that produced the result.
            service.handleResult(userSession, fragment, new FinishSyncAction(userID, upload, service, records, indexedState, fragment, dismissAction));
        } else {
            // No session: re-sync with the stored user and upload flag, then ReportFalseCoroutine
            // kind 1 completes the dismiss action with false in a new scope.
            CloudCompat.syncCloudDrivers(bloc, indexedState, this.userID, this.upload);
            SelectionScope.launchInScope(new SelectionScope(), new ReportFalseCoroutine(dismissAction, null, 1));
        }

        return kotlin.Unit.INSTANCE;
    }
}
