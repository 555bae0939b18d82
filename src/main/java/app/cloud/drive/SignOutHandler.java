/*
 * MSAL sign-out callback that runs the same ChildAlbumsFragment action whether sign-out succeeds
 * or fails, so the caller proceeds either way.
 */
package app.cloud.drive;

import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

import app.ui.ChildAlbumsFragment;

public final class SignOutHandler implements ISingleAccountPublicClientApplication.SignOutCallback {
    public final ChildAlbumsFragment owner;

    public SignOutHandler(ChildAlbumsFragment ChildAlbumsFragment) {
        this.owner = ChildAlbumsFragment;
    }

    @Override
    public final void onError(MsalException exception) {
        // The exception is dropped after the null check.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exception, "exception");
        this.owner.invoke();
    }

    @Override
    public final void onSignOut() {
        this.owner.invoke();
    }
}
