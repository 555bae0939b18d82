/*
 * Five-argument callback whose kind selects one of two routes, with first and second holding that
 * route's captured objects. Kind 0 merges a refreshed AuthToken's access token and expiry into the
 * captured token and returns its JSON through a two-argument callback. Any other kind treats the
 * captured objects as a CloudAccountsFragment and a UserSession. It then launches, in a new
 * SelectionScope, either a PurchaseTask with the login details or a CloudLoginErrorHandler.
 */
package app.cloud.drive;

import app.cloud.ui.CloudAccountsFragment;
import app.cloud.ui.CloudLoginErrorHandler;
import renralix.PurchaseTask;
import app.vault2.UserSession;
import app.ui3.BlockingDispatcher;
import app.ui3.SelectionScope;

public final class ResultRouter implements kotlin.jvm.functions.Function5<Object, Object, Object, Object, Object, kotlin.Unit> {
    public final int kind;
    public final Object first;
    public final Object second;

    public ResultRouter(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final kotlin.Unit invoke(Object t, Object t2, Object t3, Object t4, Object u) {
        int i = this.kind;
        // Only t and t2 are cast before branching; both routes read them as strings.
        String str = (String) t;
        String str2 = (String) t2;
        if (i == 0) {
            AuthToken authToken = (AuthToken) this.first;
            kotlin.jvm.functions.Function2 resultCallback = (kotlin.jvm.functions.Function2) this.second;
            String str3 = (String) t3;
            AuthToken authRefreshed = (AuthToken) t4;
            Throwable th = (Throwable) u;
            if (th == null) {
                kotlin.jvm.internal.Intrinsics.checkNotNull(authRefreshed);
                // Only expiry and access token are copied. The captured token is mutated in place
                // and keeps its other fields, so every holder of it sees the new values.
                authToken.expiresAt = authRefreshed.expiresAt;
                authToken.accessToken = authRefreshed.accessToken;
                resultCallback.invoke(authToken.toJson(), null);
                return kotlin.Unit.INSTANCE;
            }
            // On failure the captured token is left unchanged.
            resultCallback.invoke(null, th);
            return kotlin.Unit.INSTANCE;
        }
        CloudAccountsFragment cloudAccountsFragment = (CloudAccountsFragment) this.first;
        UserSession userSession = (UserSession) this.second;
        // On this route t and t2 are read as email and user name, in that order.
        String email = (String) t;
        String userName = (String) t2;
        String userId = (String) t3;
        String authToken2 = (String) t4;
        Throwable error = (Throwable) u;
        if (error == null) {
            ThreadLocal inRun = BlockingDispatcher.inRunBlocking;
            // The PurchaseTask receives the user name before the email, the reverse of the
            // incoming order.
            SelectionScope.launchInScope(new SelectionScope(), new PurchaseTask(cloudAccountsFragment, userName, email, userId, userSession, authToken2, null, 2));
            return kotlin.Unit.INSTANCE;
        }
        ThreadLocal inRun = BlockingDispatcher.inRunBlocking;
        SelectionScope.launchInScope(new SelectionScope(), new CloudLoginErrorHandler(cloudAccountsFragment, error, null, 0));
        return kotlin.Unit.INSTANCE;
    }
}
