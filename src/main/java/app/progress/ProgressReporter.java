/*
 * Keeps the peer's address and a weak set of transfer managers. report walks those managers each
 * time a served file moves forward, updating each one's progress, current asset, sent ids and
 * status.
 */
package app.progress;

import app.garvito.NearDropManager;
import app.garvito.TransferState;
import weakset.WeakHashSet;

/**
 * The Nearby Drop server's state: the peer that said hello (ControlRouteHandler's /hello) and the
 * transfer managers it drives, held weakly; when the screen goes away each one is reset
 * (UiSuspendLambda case 26). Its file routes report how much of a served file has gone out.
 */
public final class ProgressReporter {
    public final WeakHashSet reporters = new WeakHashSet();
    /** The same managers as reporters (the hello route names them so). */
    public final WeakHashSet managers = reporters;
    public String remoteHost;
    public int remotePort;

    /**
     * A served file (path, on route uriPattern) went out up to progress (0..1): the managers show it as sending, its
     * asset as the one in progress (the sender's preview; a thumbnail's name is no asset's). A file
     * the receiver asked for that has gone out whole is sent; once all of them are, the send is DONE.
     */
    public static void report(ProgressReporter server, String uriPattern, String path, double progress) {
        for (Object manager : server.managers) {
            NearDropManager m = (NearDropManager) manager;
            // A null entry is skipped.
            if (m == null) continue;
            m.progress = progress;
            // The asset is looked up only when the path differs from the current one. A failed
            // lookup keeps the previous asset.
            if (m.currentAsset == null || !path.equals(m.currentAsset.fileName)) {
                app.vault2.VaultAsset served = app.vault.VaultBloc.getAssetByFileName(path);
                if (served != null) m.currentAsset = served;
            }
            // Only a complete file that the receiver asked for counts. Other served files, such as
            // thumbnails, never enter sendingAssetIds.
            if (progress >= 1.0 && m.receivedAssetIds.contains(path)) m.sendingAssetIds.add(path);
            // With received {a, b} and only a sent, the state is SENDING. Once b reaches 1.0 it
            // becomes DONE, and an empty received set gives DONE at once.
            m.updateStatus(m.sendingAssetIds.containsAll(m.receivedAssetIds) ? TransferState.DONE : TransferState.SENDING);
        }
    }
}
