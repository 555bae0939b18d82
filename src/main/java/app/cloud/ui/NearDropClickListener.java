/*
 * Click listener that resets, starts receiving on, or cancels the process-wide NearDropManager,
 * with kind choosing the action. Kinds 0 and 1 ignore the click. Kind 2 resets the manager, kind 3
 * begins receiving from the first asset, and any other kind cancels. Each acting branch first
 * creates the shared manager if none exists yet, so the first click needs no setup elsewhere.
 */
package app.cloud.ui;

import android.view.View;

import logging.AppLogger;

import app.garvito.NearDropManager;
import app.garvito.NearDropReceiveFragment;
import app.garvito.TransferState;

import app.ui.cells.DisclosureViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class NearDropClickListener implements View.OnClickListener {
    /**
     * Fixed at construction: 0 and 1 are no-ops, 2 resets, 3 receives, and anything else cancels.
     */
    public final int kind;

    public NearDropClickListener(int kind) {
        this.kind = kind;
    }

    private final void ignoreClick(View view) {
    }

    private final void startDiscovery(View view) {
        // Lazily create the shared manager instance
        if (NearDropManager.sharedInstance == null) {
            // The second check inside the class lock means two threads that both passed the first
            // check still create only one manager.
            synchronized (NearDropManager.class) {
                if (NearDropManager.sharedInstance == null) {
                    NearDropManager.sharedInstance = new NearDropManager();
                }
            }
        }
        NearDropManager manager = NearDropManager.sharedInstance;
        // Throws if the shared instance is still null.
        Intrinsics.checkNotNull(manager);
        manager.reset();
    }

    private final void startReceiving(View view) {
        if (NearDropManager.sharedInstance == null) {
            synchronized (NearDropManager.class) {
                if (NearDropManager.sharedInstance == null) {
                    NearDropManager.sharedInstance = new NearDropManager();
                }
            }
        }
        NearDropManager manager = NearDropManager.sharedInstance;
        Intrinsics.checkNotNull(manager);
        AppLogger.log("NearDropManager", "startReceiveAssets");
        // Receiving restarts at asset index 0 with the previous error cleared, before the status
        // switches to RECEIVING and the first asset is requested.
        manager.assetIndex = 0;
        manager.errorMessage = null;
        manager.updateStatus(TransferState.RECEIVING);
        manager.receiveAsset();
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 do nothing.
                return;
            case 1:
                break;
            case 2:
                startDiscovery(view);
                break;
            case 3:
                startReceiving(view);
                return;
            default:
                // Same lazy creation as the private helpers, followed by a cancel.
                if (NearDropManager.sharedInstance == null) {
                    synchronized (NearDropManager.class) {
                        if (NearDropManager.sharedInstance == null) {
                            NearDropManager.sharedInstance = new NearDropManager();
                        }
                    }
                }
                NearDropManager manager = NearDropManager.sharedInstance;
                Intrinsics.checkNotNull(manager);
                manager.cancel();
                return;
        }
    }

    /**
     * The holder is not stored; this builds a kind 1 listener that ignores clicks.
     */
    public NearDropClickListener(DisclosureViewHolder holder) {
        this.kind = 1;
    }
}
