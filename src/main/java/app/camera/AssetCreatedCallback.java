/*
 * Continues the camera save flow once the album step reports back with an album or null. With an
 * album it passes the saving dialog, the album and the save start time to
 * CameraHelper.createAsset. With null it only fires the helper's onDone callback, which ends the
 * capture flow for whoever started it.
 */
package app.camera;

import alert2.AlertViewController;

import app.vault2.VaultAlbum;

import com.google.android.gms.internal.measurement.t_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class AssetCreatedCallback implements Function2 {
    public final CameraHelper helper;
    public final AlertViewController dialog;
    public final long startTime;

    public AssetCreatedCallback(CameraHelper cameraHelper, AlertViewController alertViewController, long startTime) {
        this.helper = cameraHelper;
        this.dialog = alertViewController;
        this.startTime = startTime;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        VaultAlbum vaultAlbum = (VaultAlbum) obj;
        t_2.z(3, "AlbumListFragment", "createAssetFromCameraFile, album is created");
        CameraHelper cameraHelper = this.helper;
        if (vaultAlbum != null) {
            cameraHelper.createAsset(this.dialog, vaultAlbum, this.startTime);
        } else {
            Function0 callback0 = cameraHelper.onDone;
            if (callback0 != null) {
                callback0.invoke();
            }
        }
        return Unit.INSTANCE;
    }
}
