/*
 * Album picker screen titled Nearby Drop, built on AlbumRenraLixController. It creates its own
 * type for nested albums, so the same dismissal behavior applies at every depth.
 */
package app.garvito;

import renralix.AlbumRenraLixController;
import renralix.SelectionModel;
import app.ui.TransitionFragment;
import app.ui3.Localizer;
import app.ui3.ViewStyleHolder;
import app.vault2.VaultAlbum;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class GarviToPage extends AlbumRenraLixController {
    public GarviToPage() {
        super(Localizer.localize("Nearby Drop"));
    }

    @Override // renralix.AlbumRenraLixController
    public final AlbumRenraLixController createChildController(VaultAlbum vaultAlbum, String vcTitle, ArrayList parentAlbums, SelectionModel selectionModel, ViewStyleHolder selectedResult) {
        Intrinsics.checkNotNullParameter(vcTitle, "vcTitle");
        Intrinsics.checkNotNullParameter(parentAlbums, "parentAlbums");
        Intrinsics.checkNotNullParameter(selectedResult, "selectedResult");
        // The child's title is always the localized Nearby Drop. vcTitle is only null-checked. The
        // same selection model and result holder references are passed down to the child.
        return new GarviToPage(vaultAlbum, Localizer.localize("Nearby Drop"), parentAlbums, selectionModel, selectedResult);
    }

    @Override // renralix.AlbumRenraLixController
    public final void dismissPicker() {
        // Dismisses with a null result, so closing the picker hands back no selection.
        TransitionFragment.dismissWithResult(this, null, 6);
    }

    public GarviToPage(VaultAlbum vaultAlbum, String title, ArrayList parentAlbums, SelectionModel selectionModel, ViewStyleHolder selectedResult) {
        super(vaultAlbum, title, parentAlbums, selectionModel, selectedResult);
    }
}
