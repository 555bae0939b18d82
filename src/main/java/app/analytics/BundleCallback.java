/*
 * Callback contract that receives a result Bundle together with an error message.
 */
package app.analytics;

import android.os.Bundle;

public interface BundleCallback {
    void onResult(Bundle result, String errMsg);
}
