// Stand-in for MSAL's PublicClientApplication. There is no Microsoft sign-in here: an interactive
// request signs in one local account ("user@localhost") at once and hands out a local access
// token, which the local OneDrive replacement accepts; silent requests succeed only for that
// signed-in account; sign-out forgets it.
package com.microsoft.identity.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.microsoft.identity.client.exception.MsalException;
import java.util.Date;
import java.util.List;

public final class PublicClientApplication implements ISingleAccountPublicClientApplication {
    static final String AUTHORITY = "https://login.microsoftonline.com/common";
    private static final PublicClientApplication INSTANCE = new PublicClientApplication();
    private IAccount account;

    public static void createSingleAccountPublicClientApplication(Context context, int configFileResourceId,
            ISingleAccountApplicationCreatedListener listener) {
        // The context and config resource are ignored, and the same instance is always delivered.
        // MSAL builds its client from that configuration and can call onError, which is never
        // called here.
        new Handler(Looper.getMainLooper()).post(() -> listener.onCreated(INSTANCE));
    }

    @Override
    public synchronized ICurrentAccountResult getCurrentAccount() {
        IAccount current = account;
        return () -> current;
    }

    @Override
    public void acquireToken(AcquireTokenParameters parameters) {
        IAuthenticationResult result;
        synchronized (this) {
            // No sign-in screen is shown and the activity goes unused, whereas MSAL prompts the
            // user from that activity.
            account = new LocalAccount();
            result = result(account, parameters.scopes);
        }
        new Handler(Looper.getMainLooper()).post(() -> parameters.callback.onSuccess(result));
    }

    @Override
    public synchronized IAuthenticationResult acquireTokenSilent(AcquireTokenSilentParameters parameters) throws MsalException {
        if (account == null || parameters.account == null || !account.getId().equals(parameters.account.getId())) {
            throw new MsalException("no_account_found", "No signed-in account for a silent request");
        }
        return result(account, parameters.scopes);
    }

    @Override
    public void signOut(SignOutCallback callback) {
        synchronized (this) {
            account = null;
        }
        new Handler(Looper.getMainLooper()).post(callback::onSignOut);
    }

    private static IAuthenticationResult result(IAccount account, List<String> scopes) {
        Date expires = new Date(System.currentTimeMillis() + 3600_000L);
        String[] scope = scopes == null ? new String[0] : scopes.toArray(new String[0]);
        return new IAuthenticationResult() {
            public String getAccessToken() { return "local-msal-token-" + account.getId(); }
            public IAccount getAccount() { return account; }
            public Date getExpiresOn() { return expires; }
            public String[] getScope() { return scope; }
        };
    }

    private static final class LocalAccount implements IAccount {
        public String getId() { return "local-account"; }
        public String getUsername() { return "user@localhost"; }
        public String getAuthority() { return AUTHORITY; }
    }
}
