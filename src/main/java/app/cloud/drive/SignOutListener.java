/*
 * MSAL sign-out callback that does nothing on success and, on error, only requires the exception
 * to be non-null.
 */
package app.cloud.drive;

import app.cloud.ui.CloudAccountsFragment;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

public final class SignOutListener implements ISingleAccountPublicClientApplication.SignOutCallback {
    @Override
    public final void onError(MsalException exception) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exception, "exception");
    }

    @Override
    public final void onSignOut() {
    }
}
