/*
 * Handles the result of an album creation that reports either an album or an error. Both are
 * checked independently, so a call carrying both does both. When an album is present, the owning
 * asset is moved into it through VaultBloc.moveAssetsToAlbum. When an error is present, a message
 * goes to t_2.z with level 6 and a fixed tag. Mode 0 uses the "recover" message. Every other mode
 * uses the "delete" message and skips errors of type ExistSameNameAlbumNameError.
 */
package app.ui2;

import app.startup.StartupProvider;
import app.vault.VaultBloc;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;

import cn.evnemex.pv.pvbloc.ExistSameNameAlbumNameError;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.text.StringFormatter;

public final class CreateAlbumCallback implements Function2 {
    public final int mode;
    public final VaultAsset owner;

    public CreateAlbumCallback(final VaultAsset owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        VaultAlbum album = (VaultAlbum)arg0;
        Throwable error = (Throwable)arg1;
        switch (this.mode) {
            case 0: {
                if (album != null) {
                    // Only this one asset is moved, wrapped in a one-element list.
                    VaultBloc.moveAssetsToAlbum(CollectionsKt.listOf(this.owner), album, null, new StartupProvider(4));
                }
                if (error != null) {
                    com.google.android.gms.internal.measurement.t_2.z(6, "VaultAssetPageViewController", StringFormatter.format("recover createAlbumAsync error = ", error.getLocalizedMessage()));
                }
                return Unit.INSTANCE;
            }
            default: {
                if (album != null) {
                    VaultBloc.moveAssetsToAlbum(CollectionsKt.listOf(this.owner), album, null, new StartupProvider(4));
                }
                // A same-name error is not passed on in this mode, but a non-null album is still
                // used above.
                if (error != null && error instanceof ExistSameNameAlbumNameError == false) {
                    com.google.android.gms.internal.measurement.t_2.z(6, "VaultAssetPageViewController", StringFormatter.format("delete createAlbumAsync error = ", error.getLocalizedMessage()));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
