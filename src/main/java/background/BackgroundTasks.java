/*
 * One static entry point queues a scan on the background dispatcher. It gathers every asset album
 * by album, checks each one, saves the changed assets in one batch, logs the counts and runs done
 * on the UI thread.
 */
package background;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ui.StorageDirs;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.vault.VaultBloc;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** The developer tools' work on the background queue. */
public final class BackgroundTasks {
    private BackgroundTasks() {
    }

    /**
     * "Scan missing photos" (MultiActionTask 19): checks each vault asset's original file; one that
     * is gone while the asset is in the cloud is marked not downloaded, so the cloud sync fetches it
     * again. progress(checked, total) is called for each asset and stops the scan when it gives
     * false (Cancel); done runs on the main thread at the end.
     */
    public static void run(Function2 progress, Function0 done) {
        CommonUtilKt.launchIn(BlockingDispatcher.background, (Function0<Unit>) () -> {
            // All assets are collected first so that the total is known before the first progress
            // call.
            ArrayList<VaultAsset> assets = new ArrayList<>();
            for (VaultAlbum album : VaultBloc.getAllAlbums()) {
                assets.addAll(VaultBloc.getAssetsOfAlbum(album.albumId));
            }
            List<VaultAsset> missing = new ArrayList<>();
            for (int i = 0; i < assets.size(); i++) {
                // progress gets the index before that asset is checked: ten assets give (0, 10) to
                // (9, 10), never (10, 10). Only Boolean.FALSE stops the scan; true, null or any
                // other value lets it continue.
                if (Boolean.FALSE.equals(progress.invoke(i, assets.size()))) {
                    break;
                }
                VaultAsset asset = assets.get(i);
                // Only initialized assets with an owner are candidates. The file is looked up by
                // fileName directly under the vault root.
                if (asset.initialized && asset.ownerId != null && !new File(StorageDirs.vaultRoot, asset.fileName).exists()) {
                    asset.initialized = false;
                    missing.add(asset);
                }
            }
            // A cancelled scan still saves the assets found so far, and done still runs.
            if (!missing.isEmpty()) {
                VaultBloc.updateAssets(missing);
            }
            CommonUtilKt.logDebug("DeveloperVc", "scan missing photos: " + missing.size() + " of " + assets.size() + " to download again");
            CommonUtilKt.runOnUiThread(done);
            return Unit.INSTANCE;
        });
    }
}
