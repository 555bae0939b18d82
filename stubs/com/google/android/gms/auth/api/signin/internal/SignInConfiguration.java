// Stand-in for Google Sign-In's SignInConfiguration (calling package and its sign-in options).
package com.google.android.gms.auth.api.signin.internal;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class SignInConfiguration {
    private final String consumerPkgName;
    private final GoogleSignInOptions options;

    public SignInConfiguration(String consumerPkgName, GoogleSignInOptions options) {
        this.consumerPkgName = consumerPkgName;
        this.options = options;
    }

    public String getConsumerPkgName() { return consumerPkgName; }
    public GoogleSignInOptions getOptions() { return options; }
}
