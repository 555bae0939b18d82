/*
 * A Function0 that, when invoked, saves its TagAlbum through VaultRepository.dbManager.saveTag and
 * returns Unit.
 */
package app.vault;

import kotlin.Unit;
import app.vault2.TagAlbum;
import kotlin.jvm.functions.Function0;

public final class AlbumSaveAction implements Function0 {
    public final int variant;
    public final TagAlbum tagAlbum;

    public AlbumSaveAction(TagAlbum albumToSave, int variant) {
        this.variant = variant;
        this.tagAlbum = albumToSave;
    }

    @Override
    public final Object invoke() {
        // Each of the four branches makes the same saveTag call, so variant has no effect on what
        // is saved; any value, negative ones included, saves the album.
        switch (this.variant) {
            case 0: {
                TagAlbum tagAlbum = this.tagAlbum;
                VaultRepository.dbManager.saveTag(tagAlbum);
                break;
            }
            case 1: {
                TagAlbum tagAlbum2 = this.tagAlbum;
                VaultRepository.dbManager.saveTag(tagAlbum2);
                break;
            }
            case 2: {
                VaultRepository.dbManager.saveTag(this.tagAlbum);
                break;
            }
            default: {
                VaultRepository.dbManager.saveTag(this.tagAlbum);
                break;
            }
        }
        // Unit is returned only after the save; an exception from saveTag propagates instead.
        return Unit.INSTANCE;
    }
}
