/*
 * Observer whose onChanged body is chosen by the type passed at construction, with first and
 * second holding the objects that body works on. Type 0 updates an AssetCell's sync animation and
 * cloud icon from an emitted VaultAsset. Any other type refreshes an AlbumViewHolder's cover for a
 * VaultAlbum, clearing it when the emitted asset is null and otherwise starting a background task.
 */
package app.ui2;

import android.view.View;

import app.albumlist.AlbumViewHolder;
import app.cloud.ui.NearDropTask;
import app.grid.AssetCell;
import app.grid.SelectionMode;
import app.prefs.AppPrefs;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;

import java.util.Objects;

public final class LiveDataObserver implements androidx.lifecycle.Observer {
    // selects which observer body this instance runs
    public final int type;

    public final Object first;

    public final Object second;

    public LiveDataObserver(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onChanged(Object value) {
        int type = this.type;
        Object second = this.second;
        Object first = this.first;
        switch (type) {
            case 0: {
                AssetCell cell = (AssetCell) first;
                VaultAsset displayedAsset = (VaultAsset) second;
                VaultAsset ossVaultAsset = (VaultAsset) value;
                SelectionMode mode = cell.displayState;
                View cloudIcon = cell.cloudIcon;
                com.airbnb.lottie.LottieAnimationView view = cell.syncAnimation;
                // In any mode other than PLAIN the indicators keep their current visibility.
                if (Objects.equals(mode, SelectionMode.PLAIN)) {
                    Long ownerId = ossVaultAsset.ownerId;
                    // Emissions are applied only when their ownerId is non-null and equals the
                    // ownerId of the asset bound to the cell; other emissions are ignored.
                    if (ownerId != null && ownerId.equals(displayedAsset.ownerId)) {
                        String notes = ossVaultAsset.notes;
                        // && binds tighter than ||, so an uninitialized asset always shows the
                        // animation, while an initialized one shows it only when notes is null and
                        // ratio is nonzero.
                        if (notes == null && ossVaultAsset.ratio != 0.0f || !ossVaultAsset.initialized) {
                            // Ratio is scaled by 0.48 before it becomes animation progress; for
                            // example, ratio 0.5 gives progress 0.24.
                            view.setProgress(ossVaultAsset.ratio * 0.48f);
                            view.setVisibility(View.VISIBLE);
                            cloudIcon.setVisibility(View.INVISIBLE);
                        } else if (notes != null) {
                            // The preference defaults to true when unset; when it is false, both
                            // views keep their current visibility.
                            if (AppPrefs.preferences.getBoolean("SETTING_SHOW_CLOUD_ICON", true)) {
                                view.setVisibility(View.INVISIBLE);
                                cloudIcon.setVisibility(View.VISIBLE);
                            }
                        } else {
                            view.setVisibility(View.INVISIBLE);
                            cloudIcon.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                return;
            }
            default: {
                VaultAlbum album = (VaultAlbum) first;
                AlbumViewHolder holder = (AlbumViewHolder) second;
                VaultAsset dbVaultAsset = (VaultAsset) value;
                // A null emission drops the cached thumbnail and falls back to the album's icon.
                if (dbVaultAsset == null) {
                    holder.thumbnailBitmap = null;
                    holder.bindAlbumIcon(album);
                } else {
                    // The task is launched on GlobalScope with the default start, so it is not
                    // bound to any lifecycle scope.
                    NearDropTask task = new NearDropTask(holder, dbVaultAsset, album, null, 13);
                    kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, task);
                }
                return;
            }
        }
    }
}
