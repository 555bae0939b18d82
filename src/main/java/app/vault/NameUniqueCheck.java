/*
 * Tests whether a name is free, returning true when findAlbum returns null for it. Index 0 passes
 * the captured album's parent to findAlbum. Any other index passes the album itself, both with the
 * stored fake flag.
 */
package app.vault;

import app.vault2.VaultAlbum;

public final class NameUniqueCheck implements kotlin.jvm.functions.Function1 {
    public final int caseIndex;
    public final VaultAlbum function;
    public final boolean fake;

    public NameUniqueCheck(VaultAlbum vaultAlbum, boolean fake, int index) {
        this.caseIndex = index;
        this.function = vaultAlbum;
        this.fake = fake;
    }

    @Override
    public final Object invoke(Object obj) {
        int index = this.caseIndex;
        String str = (String) obj;
        switch (index) {
            case 0:
                VaultAlbum parentAlbum = this.function.getParentAlbum();
                return Boolean.valueOf(VaultRepository.findAlbum(str, parentAlbum, this.fake) == null);
            default:
                return Boolean.valueOf(VaultRepository.findAlbum(str, this.function, this.fake) == null);
        }
    }
}
