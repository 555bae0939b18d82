/*
 * Singleton that forwards both restart and refresh to CloudSyncManager.shared.startSync; instance
 * and shared name the same object.
 */
package sync;

import app.cloud2.CloudSyncManager;

/**
 * The PV Cloud sync as the settings and the album moves reach it (also reached as AlbumSync):
 * restart() and refresh() cancel a sync that is running and start a new one.
 */
public final class SyncCoordinator {
    public static final SyncCoordinator instance = new SyncCoordinator();
    public static final SyncCoordinator shared = instance;

    public void restart() {
        CloudSyncManager.shared.startSync();
    }

    public void refresh() {
        // refresh is another name for restart and adds no step of its own.
        restart();
    }
}
