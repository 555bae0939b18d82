package app.firebase;

/**
 * Background state listener entry bound to a {@link FirebaseApp}.
 */
public final class AppListenerEntry {

    public final FirebaseApp app;  // The Firebase application instance

    /**
     * Creates a listener entry for the given app.
     *
     * @param app The Firebase application instance associated with this listener
     */
    public AppListenerEntry(FirebaseApp app) {
        // Stored as given; a null app is not rejected here.
        this.app = app;
    }

}
