/*
 * Fills the result reference from the source reference in one of two ways. Mode 0 treats source as
 * an album and loads its assets in ascending import-date order. Any other mode treats source as a
 * string and stores what GeoParser.fromString returns.
 */
package app.vault;

import app.vault3.GeoDatabaseHolder;
import app.geo.GeoParser;
import app.sortoptions.FileSortOrder;
import app.vault2.VaultAlbum;
import cn.evnemex.pv.database.VaultDatabase;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class VaultLoadTask implements Function0<Unit> {
    public final int mode;
    public final ObjectRef result;
    public final ObjectRef source;

    public VaultLoadTask(ObjectRef result, ObjectRef source, int flags) {
        this.mode = flags;
        this.result = result;
        this.source = source;
    }

    @Override
    public final Unit invoke() {
        switch (mode) {
            case 0: {
                VaultRepository repo = VaultRepository.INSTANCE;
                ObjectRef source2 = source;
                Object ref = source2.element;
                if (ref == null) {
                    // An unset album source raises an uninitialized-property error named
                    // vaultAlbumOnTempMOC instead of loading.
                    Intrinsics.throwUninitializedPropertyAccessException("vaultAlbumOnTempMOC");
                    return Unit.INSTANCE;
                }
                VaultAlbum mainAlbum = (VaultAlbum) ref;
                ObjectRef outRef = this.result;
                int recentCount = 12;
                FileSortOrder sort = FileSortOrder.IMPORT_DATE_ASC;
                // The returned value is stored as it is, with no null check.
                Object sortedRecords = VaultRepository.getVaultAssetsOfAlbum(recentCount, sort, mainAlbum, false);
                outRef.element = sortedRecords;
                return Unit.INSTANCE;
            }

            default: {
                VaultDatabase database = GeoDatabaseHolder.database;
                ObjectRef result = this.result;
                ObjectRef source = this.source;
                Object ref = source.element;
                // A null source string fails here, before parsing.
                Intrinsics.checkNotNull(ref);
                String js = (String) ref;
                Object ptr = GeoParser.fromString(js);
                result.element = ptr;
                return Unit.INSTANCE;
            }
        }
    }
}
