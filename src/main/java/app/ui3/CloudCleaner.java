/*
 * A stateless singleton; the private constructor leaves INSTANCE as the only object.
 */
package app.ui3;

/** The one cloud-data cleaner that CloudStatusUtility.clearAllCloudData runs its column cleanup through. */
public final class CloudCleaner {
    public static final CloudCleaner INSTANCE = new CloudCleaner();

    private CloudCleaner() {
    }
}
