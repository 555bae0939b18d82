/*
 * Accepts a ValueCallback result, casts it to String and discards it.
 */
package mirovan;

import android.webkit.ValueCallback;

public final class IgnoringValueCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object value) {
        String result = (String) value;
    }
}
