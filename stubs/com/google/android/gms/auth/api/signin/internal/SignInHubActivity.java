// Stand-in for Google Sign-In's SignInHubActivity. No real sign-in happens here: the activity's
// result stays "canceled" (d = result code, e = result data, as the program reads them) and it
// finishes with that result.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInHubActivity extends Activity {
    public int d = RESULT_CANCELED;
    public Intent e;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(d, e);
        finish();
    }
}
