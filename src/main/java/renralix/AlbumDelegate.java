/*
 * Callback through which AlbumStackView hands the album in a tapped row to its listener.
 */
package renralix;

import app.vault2.VaultAlbum;

public interface AlbumDelegate {

    public void onAlbumSelected(VaultAlbum vaultAlbum);
}
