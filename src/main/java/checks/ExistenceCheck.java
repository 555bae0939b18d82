/*
 * Goes through every section of the repository's live-photo list and clears the caller's ready
 * flag when an asset has no extraId. invoke only ever sets the flag false, so if every asset has
 * an extraId the caller's starting value stands.
 */
package checks;

import app.vault.VaultRepository;
import app.vault2.IndexedListView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.BooleanRef;

/**
 * Whether a size sort can run at once: kind 1 (the Live Photo tab) sets [ready] false when one of the vault's live
 * photos has no stored size yet (fileSize NULL), which the tab then fills behind a "Waiting ..." alert (VaultWorker 2),
 * as the map's place page does for its photos (QueryTask 2). Nothing creates another kind.
 */
public final class ExistenceCheck implements Function0<Unit> {
    /**
     * Stored, but invoke does not branch on it.
     */
    public final int kind;
    public final VaultRepository repository;
    public final boolean fake;
    public final BooleanRef ready;

    public ExistenceCheck(VaultRepository repository, boolean fake, BooleanRef ready, int kind) {
        this.kind = kind;
        this.repository = repository;
        this.fake = fake;
        this.ready = ready;
    }

    @Override
    public Unit invoke() {
        // Runs the live-photo query again on every invoke, passing fake and a null third argument
        // straight through.
        for (IndexedListView section : com.bumptech.glide.AppContext.fetchLivePhotos(repository, fake, null).getItemWrappers()) {
            for (Object asset : section.listAt()) {
                // Items must be VaultAssets or the cast throws. The scan does not stop at the
                // first miss: with one asset missing out of 500, ready ends false only after all
                // 500 have been checked.
                if (((app.vault2.VaultAsset) asset).extraId == null) ready.element = false;
            }
        }
        return Unit.INSTANCE;
    }
}
