// Stand-in for MSAL's ISingleAccountPublicClientApplication.
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

public interface ISingleAccountPublicClientApplication extends IPublicClientApplication {
    ICurrentAccountResult getCurrentAccount() throws InterruptedException, MsalException;

    IAuthenticationResult acquireTokenSilent(AcquireTokenSilentParameters parameters) throws InterruptedException, MsalException;

    void signOut(SignOutCallback callback);

    interface SignOutCallback {
        void onSignOut();
        void onError(MsalException exception);
    }
}
