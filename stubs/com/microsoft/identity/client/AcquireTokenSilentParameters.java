// Stand-in for MSAL's AcquireTokenSilentParameters (token request for a cached account).
package com.microsoft.identity.client;

import java.util.List;

public class AcquireTokenSilentParameters {
    final List<String> scopes;
    final IAccount account;
    final String authority;

    public AcquireTokenSilentParameters(Builder builder) {
        scopes = builder.scopes;
        account = builder.account;
        authority = builder.authority;
    }

    public static class Builder {
        List<String> scopes;
        IAccount account;
        String authority;

        public Builder withScopes(List<String> scopes) { this.scopes = scopes; return this; }
        public Builder forAccount(IAccount account) { this.account = account; return this; }
        public Builder fromAuthority(String authority) { this.authority = authority; return this; }
        public AcquireTokenSilentParameters build() { return new AcquireTokenSilentParameters(this); }
    }
}
