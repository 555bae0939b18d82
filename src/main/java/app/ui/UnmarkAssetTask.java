/*
 * Clears one asset's pending-decrypt mark in the vault database through the DAO's
 * assetDecryptConfirmedUpdate handler, inside a single transaction.
 */
package app.ui;

import app.vault.DBManager;
import app.vault.VaultBloc;
import app.vault2.AlbumIdHolder;
import app.vault2.AssetDecryptConfirmedUpdate;
import app.vault2.VaultDaoImpl;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Kind 4 (DecryptJob, on the work queue): the asset with the holder's id no longer waits for the decrypt update (decryptConfirmed = 1). */
public final class UnmarkAssetTask implements Function0<Unit> {
    public final int kind;
    private final AlbumIdHolder asset;

    public UnmarkAssetTask(int kind, AlbumIdHolder asset) {
        this.kind = kind;
        this.asset = asset;
    }

    @Override
    public Unit invoke() {
        // Uses the shared database manager, or creates it from the application instance when none
        // exists yet, so the task also works before anything else has opened the vault.
        DBManager db = VaultBloc.dbManager != null ? VaultBloc.dbManager : VaultBloc.init(cn.evnemex.pv.PVApplication.instance);
        VaultDaoImpl dao = (VaultDaoImpl) db.dao;
        // The update for the holder's id runs inside runInTransaction, so it is committed as one
        // unit.
        dao.database.runInTransaction(() -> { dao.assetDecryptConfirmedUpdate.handle(new AssetDecryptConfirmedUpdate(asset.id)); });
        return Unit.INSTANCE;
    }
}
