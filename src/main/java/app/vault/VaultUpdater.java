/*
 * Applies one DAO write to an album: mode 0 deletes it through deleteAsset, and any other mode
 * updates it through updateAsset.
 */
package app.vault;

import app.vault2.VaultAlbum;
import app.vault2.VaultDao;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VaultUpdater
        implements Function0<Unit> {
    public final int mode;
    public final VaultDao database;
    /**
     * Passed unchanged to the DAO; nothing here checks it for null.
     */
    public final VaultAlbum item;

    public VaultUpdater(VaultDao database, VaultAlbum media, int type) {
        this.mode = type;
        this.database = database;
        this.item = media;
    }

    @Override
    public final Unit invoke() {
        switch (mode) {
            case 0: {
                database.deleteAsset(item);
                break;
            }

            default: {
                database.updateAsset(item);
                break;
            }
        }

        return Unit.INSTANCE;
    }
}
