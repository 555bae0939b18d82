/*
 * Runs once as a no-argument function: it stamps every asset in the list, hands the whole list to
 * the store in one update, and passes the same list back through the shared reference.
 */
package app.ui;

import java.util.List;

import app.vault.VaultBloc;
import app.vault2.VaultAsset;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/** Kind 7 (AlbumListTask 10, on the background queue): saves note as the note of each asset and marks it changed for the sync; result gets the saved assets. */
public final class AssetNoteTask implements Function0<Unit> {
    private final List assets;
    private final String note;
    private final Ref.ObjectRef result;
    public final int kind;

    public AssetNoteTask(List assets, String note, Ref.ObjectRef result, int kind) {
        this.assets = assets;
        this.note = note;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        for (Object asset : assets) {
            ((VaultAsset) asset).setNote(note);
            ((VaultAsset) asset).setModified(true);
        }
        // The store is updated only after every asset carries the note; an empty list still
        // reaches it and yields an empty result.
        VaultBloc.updateAssets(assets);
        result.element = assets;
        return Unit.INSTANCE;
    }
}
