/*
 * Creates empty result bundles.
 */
package app.results;

import android.os.Bundle;

/** Fragment results. */
public final class FragmentResults {
    private FragmentResults() {
    }

    /** A result that carries no values. */
    public static Bundle emptyResult() {
        // Returns a new Bundle per call, so nothing is shared.
        return new Bundle();
    }
}
