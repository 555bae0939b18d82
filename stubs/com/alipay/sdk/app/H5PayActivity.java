// Stand-in for the Alipay SDK's H5PayActivity (web payment page). There is no Alipay here: the
// page closes at once without paying. j is the SDK's static flag the program reads (0 here).
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;

public class H5PayActivity extends Activity {
    public static int j;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
