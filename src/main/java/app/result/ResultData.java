/*
 * Creates empty result bundles.
 */
package app.result;

import android.os.Bundle;

/** Fragment results. */
public final class ResultData {
    private ResultData() {
    }

    /** A result that carries no values. */
    public static Bundle create() {
        // Returns a new Bundle on each call, so callers may fill it freely.
        return new Bundle();
    }
}
