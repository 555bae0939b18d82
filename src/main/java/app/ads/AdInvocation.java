/*
 * Takes the asset phase's outcome and either continues into the album phase or reports failure on
 * the same progress dialog. count, progressDialog and album pass unchanged into the next step.
 * kind is stored but never consulted.
 */
package app.ads;

import java.util.List;

import alert2.AlertViewController;
import app.album2.AlbumDetailFragment;
import app.album2.MoveStepCallback;
import app.vault2.VaultAlbum;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The album page's move of a mixed selection (kind 2): told TRUE once the selected assets are all
 * in the target album (ProgressUpdateCoroutine), it moves the selected sub-albums next, the
 * progress counting on from the assets, as MoveBatchTask does for albums alone; told FALSE (an
 * asset failed), the move ends with the failure.
 */
public final class AdInvocation implements Function1 {
    public final int count;
    public final int kind;
    public final AlertViewController progressDialog;
    public final List albums;
    public final List assets;
    public final AlbumDetailFragment fragment;
    public final VaultAlbum album;

    public AdInvocation(int count, int kind, AlertViewController progressDialog, List albums, List assets, AlbumDetailFragment fragment, VaultAlbum album) {
        this.count = count;
        this.kind = kind;
        this.progressDialog = progressDialog;
        this.albums = albums;
        this.assets = assets;
        this.fragment = fragment;
        this.album = album;
    }

    @Override
    public final Object invoke(Object done) {
        // Anything other than Boolean.TRUE, including null, takes the failure branch.
        if (Boolean.TRUE.equals(done)) {
            // assets.size() is where the album phase's progress starts: after 3 moved assets, the
            // albums count on from 3 toward count.
            fragment.runMoveOperation(progressDialog, assets.size(), albums, count, album, new MoveStepCallback(fragment, progressDialog, count, album, 0));
        } else {
            // The failure is reported through showMoveResult with false and 0; nothing already
            // moved is undone here.
            fragment.showMoveResult(progressDialog, false, 0, album);
        }
        return Unit.INSTANCE;
    }
}
