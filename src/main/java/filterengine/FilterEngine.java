/*
 * A synchronized, process-wide guard around a one-time resource install.
 */
package filterengine;

import app.editor.util.Closer;
import app.storage.paths.ResourcePaths;

/**
 * The editor's filter data: the bundled filter info, thumbnails, lookup images and fonts are
 * installed into the resource folder (once, and again when the bundled version is newer) before
 * any filter is made.
 */
public final class FilterEngine {
    private static boolean initialized;

    private FilterEngine() {}

    public static synchronized void ensureInitialized() {
        // Runs again whenever ResourcePaths.filterInfo is null, even after a completed install.
        if (initialized && ResourcePaths.filterInfo != null) return;
        Closer.initializeResources();
        // Set only after initializeResources returns, so a throw leaves it false and the next call
        // retries.
        initialized = true;
    }
}
