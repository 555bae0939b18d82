// Stand-in for MSAL's AcquireTokenParameters (interactive token request).
package com.microsoft.identity.client;

import android.app.Activity;
import java.util.List;

public class AcquireTokenParameters {
    final Activity activity;
    final List<String> scopes;
    final AuthenticationCallback callback;

    public AcquireTokenParameters(Builder builder) {
        activity = builder.activity;
        scopes = builder.scopes;
        callback = builder.callback;
    }

    public static class Builder {
        Activity activity;
        List<String> scopes;
        AuthenticationCallback callback;

        public Builder startAuthorizationFromActivity(Activity activity) { this.activity = activity; return this; }
        public Builder withScopes(List<String> scopes) { this.scopes = scopes; return this; }
        public Builder withCallback(AuthenticationCallback callback) { this.callback = callback; return this; }
        public AcquireTokenParameters build() { return new AcquireTokenParameters(this); }
    }
}
