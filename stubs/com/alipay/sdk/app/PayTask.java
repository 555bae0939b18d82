// Stand-in for the Alipay SDK's PayTask. There is no Alipay here: every payment answers unpaid
// (resultStatus 6001, "user cancelled") unless a test sets the answer with setTestResult.
package com.alipay.sdk.app;

import android.app.Activity;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static Map<String, String> testResult;

    /** For tests only: the answer of the following payV2 calls (null: back to unpaid). */
    public static synchronized void setTestResult(Map<String, String> result) { testResult = result; }

    public PayTask(Activity activity) {
    }

    /**
     * Returns at once and shows nothing, whereas Alipay's payV2 blocks its thread until the user
     * finishes paying.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        synchronized (PayTask.class) {
            if (testResult != null) return new HashMap<>(testResult);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "Alipay is not available on this device");
        return result;
    }
}
