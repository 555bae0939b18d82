/*
 * Coroutine body that tries to restore a OneDrive login without user interaction. It first stores
 * the application on the service, then looks up the cached MSAL account, but only when a
 * UserSession was given. With an account, it silently acquires a token for the service's scopes at
 * that account's authority and hands the result, or any thrown error, to handleAuthResult. Without
 * one, it signs the client out and runs a ChildAlbumsFragment built from the client, activity,
 * service and callback, whether sign-out succeeds or fails.
 */
package app.cloud.drive;

import com.microsoft.identity.client.AcquireTokenSilentParameters;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;

import app.vault2.UserSession;
import app.ui.ChildAlbumsFragment;
import app.editor2.ViewUtils;
import app.ui3.CommonUtilKt;

public final class OneDriveSilentLoginJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final OneDriveService this$0;
    public final ISingleAccountPublicClientApplication app;
    public final UserSession account;
    public final kotlin.jvm.functions.Function5 callback;
    public final androidx.fragment.app.FragmentActivity activity;

    public OneDriveSilentLoginJob(OneDriveService oneDriveService, ISingleAccountPublicClientApplication iSingleAccountPublicClientApplication, UserSession userSession, kotlin.jvm.functions.Function5 loginCallback, androidx.fragment.app.FragmentActivity activityVar, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = oneDriveService;
        this.app = iSingleAccountPublicClientApplication;
        this.account = userSession;
        this.callback = loginCallback;
        this.activity = activityVar;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        OneDriveSilentLoginJob it = (OneDriveSilentLoginJob) create(value, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        it.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        OneDriveSilentLoginJob it = new OneDriveSilentLoginJob(this.this$0, this.app, this.account, this.callback, this.activity, completion);
        return it;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        IAccount account2;
        kotlin.ResultKt.throwOnFailure(p0);
        // Stored first, so the service holds this client on every path below, including failures.
        this.this$0.application = this.app;
        // Only an existing session may reuse the cached MSAL account
        if (this.account != null) {
            try {
                // The single-account client wraps the account in a result object; a null account
                // here falls through to the sign-out path.
                account2 = this.app.getCurrentAccount().getCurrentAccount();
            } catch (Throwable t) {
                ViewUtils.logMessage("OneDriveCloudDriveService: failed to get users ", CommonUtilKt.describeThrowable(t), "OneDriveCloudDriveService");
                account2 = null;
            }
        } else {
            account2 = null;
        }
        if (account2 == null) {
            ISingleAccountPublicClientApplication iSingleAccountPublicClientApplication = this.app;
            OneDriveService oneDriveService = this.this$0;
            kotlin.jvm.functions.Function5 loginCallback = this.callback;
            // Both the success and the error outcome of sign-out run the same ChildAlbumsFragment
            // action, constructed with 4 as its last argument.
            iSingleAccountPublicClientApplication.signOut(new SignOutHandler(new ChildAlbumsFragment(iSingleAccountPublicClientApplication, this.activity, oneDriveService, loginCallback, 4)));
        } else {
            try {
                // The silent request targets the found account and its authority with the
                // service's scopes. The builder is cast back to its concrete type so fromAuthority
                // can be chained.
                this.this$0.handleAuthResult(this.app.acquireTokenSilent(new AcquireTokenSilentParameters(((AcquireTokenSilentParameters.Builder) new AcquireTokenSilentParameters.Builder()
                        .withScopes(this.this$0.scopes).forAccount(account2)).fromAuthority(account2.getAuthority()))),
                        null, this.callback);
            } catch (Throwable t) {
                // Any throwable from the silent request goes to handleAuthResult as the error,
                // with a null result, so the service decides what to report.
                this.this$0.handleAuthResult(null, t, this.callback);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
