/*
 * A type-test predicate that can be used wherever a Kotlin one-argument function is expected.
 */
package filters;

import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import kotlin.jvm.functions.Function1;

/** Selection filters, by kind. 9: the vault assets among a selection (the export reads each as a VaultAsset); 15: the albums among a selection (the album move). */
public final class ItemFilter implements Function1<Object, Boolean> {
    private final int kind;

    public ItemFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public Boolean invoke(Object item) {
        // Every kind other than 15, not only 9, tests for VaultAsset; a null item gives false.
        return kind == 15 ? item instanceof VaultAlbum : item instanceof VaultAsset;
    }
}
