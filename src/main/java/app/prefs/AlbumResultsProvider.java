/*
 * Forwards a vault asset query to AppHelpers and keeps no state of its own.
 */
package app.prefs;

import app.vault.VaultRepository;
import app.vault2.AlbumFetchedResults;
import cn.evnemex.pv.PVApplication;

/** The located assets of the open vault (the map's places; UiSuspendLambda 5 counts them per place), as AppHelpers queries them. */
public final class AlbumResultsProvider {
    private AlbumResultsProvider() {
    }

    /**
     * The result comes from AppHelpers.queryVaultAssets, called with the given scope and the
     * class-wide PVApplication.flag.
     */
    public static AlbumFetchedResults query(VaultRepository scope, PVApplication application) {
        return AppHelpers.queryVaultAssets(scope, PVApplication.flag);
    }
}
