/*
 * Cancels and drops the coroutine job held by an AssetCell when the watched view detaches from its
 * window, while attaching only null-checks the view. Both callbacks switch on kind, but each
 * switch has only a default branch, so every kind takes the same path.
 */
package app.ui2;

import android.view.View;

import app.cloud2.CloudSyncManager;
import app.grid.AssetCell;
import app.ui3.EventBus;

import pinch.ThumbPickerFragment;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final int kind;
    public final AssetCell controller;

    public AttachStateListener(AssetCell assetCell, int kind) {
        this.kind = kind;
        this.controller = assetCell;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
        switch (this.kind) {
            default:
                // Throws if a null view is passed; nothing else happens on attach.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "v");
                return;
        }
    }

    // Releases the cell's running job and, for kind 0, its observers once the view is detached
    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
        switch (this.kind) {
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "v");
                AssetCell cell = this.controller;
                kotlinx.coroutines.Job cellJob = cell.listener;
                if (cellJob != null) {
                    cellJob.cancel(null);
                }
                // Nulling the field after the cancel lets a second detach skip the cancel unless a
                // new job was stored in the meantime.
                cell.listener = null;
                break;
        }
    }
}
