/*
 * Answers whether a proposed album name may be used. The answer is true only when the name equals
 * none of the three AlbumType labels and findAlbum, called with a null parent and the captured
 * album's fake flag, returns null.
 */
package app.vault;

import app.vault2.AlbumType;

import app.vault2.VaultAlbum;

public final class NameAvailableCheck implements kotlin.jvm.functions.Function1 {
    public final int caseIndex;
    public final VaultAlbum function;

    public NameAvailableCheck(VaultAlbum vaultAlbum, int index) {
        this.caseIndex = index;
        this.function = vaultAlbum;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean available;
        int index = this.caseIndex;
        String str = (String) obj;
        switch (index) {
            case 0:
                // Queries the database first and compares the labels afterwards. The default
                // branch reaches the same answer but tests the labels first, so a reserved name
                // skips the lookup there.
                boolean isFake = this.function.fake;
                return Boolean.valueOf(VaultRepository.findAlbum(str, (VaultAlbum) null, isFake) == null
                        && !str.equals(AlbumType.SECONDARY.label)
                        && !str.equals(AlbumType.PRIMARY.label)
                        && !str.equals(AlbumType.TERTIARY.label));
            default:
                if (!kotlin.jvm.internal.Intrinsics.areEqual(AlbumType.SECONDARY.label, str) && !kotlin.jvm.internal.Intrinsics.areEqual(AlbumType.PRIMARY.label, str) && !kotlin.jvm.internal.Intrinsics.areEqual(AlbumType.TERTIARY.label, str)) {
                    boolean isFake2 = this.function.fake;
                    if (VaultRepository.findAlbum(str, (VaultAlbum) null, isFake2) == null) {
                        available = true;
                    } else {
                        available = false;
                    }
                } else {
                    available = false;
                }
                return Boolean.valueOf(available);
        }
    }
}
