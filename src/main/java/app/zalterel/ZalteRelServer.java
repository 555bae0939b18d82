/*
 * Runs the Wi-Fi sync web server as one shared instance. The constructor creates the route holder
 * that SyncAction's start callback later fills with handlers. getFileInfo maps an asset file name
 * to its stored file, and createZipResponse streams several assets as one zip archive while a
 * background task writes it.
 */
package app.zalterel;

import com.google.android.gms.internal.ads.bp_2;

import app.ui3.BlockingDispatcher;
import app.ui3.FontStateFlow;

import java.io.File;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.ZipOutputStream;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import app.server.ResponseStatus;
import app.server.ServerKind;

import app.ui.StorageDirs;
import app.ui.TaskContinuation;

import app.vault.VaultRepository;

import app.vault2.RepositoryHolder;
import app.vault2.VaultAsset;

public final class ZalteRelServer {
    public final PathTrie albumTree = new PathTrie();
    public final ArrayList pendingPaths = new ArrayList();
    public boolean serving;

    public static final ZalteRelServer instance = new ZalteRelServer();

    public static final String recentlyDeletedName = "recently_delete";
    public static final String emptyAlbumName = "empty_album";
    public final RepositoryHolder server;

    /**
     * Only NanoHTTPD is ever passed to the switch, so the default branch is never reached from
     * here.
     */
    public ZalteRelServer() {
        ServerKind implementation = ServerKind.NanoHTTPD;
        Intrinsics.checkNotNullParameter(implementation, "implementation");
        switch (implementation) {
            case NanoHTTPD:
                server = new RepositoryHolder(18, false);
                return;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Returns null when no asset has this file name or its caption is null. Otherwise the path is
     * the caption resolved under StorageDirs.liveDir, and the size is 0 if that file does not
     * exist, since File.length reports 0 then.
     */
    public static FileInfo getFileInfo(String idString) {
        String caption;
        FileInfo info = null;
        VaultAsset asset = VaultRepository.getAssetByFileName(idString);
        if (asset != null && (caption = asset.caption) != null) {
            final File file = new File(StorageDirs.liveDir, caption);

            String path = file.getPath();
            Intrinsics.checkNotNullExpressionValue(path, "getPath(...)");
            long length = file.length();

            info = new FileInfo(0);
            info.path = path;
            info.size = length;

        }
        return info;

    }

    public final bp_2 createZipResponse(String[] assetIds) {
        try {
            // The pipe buffers up to 2097152 bytes (2 MiB); the writer blocks while it is full
            // until the response reader drains it, so writer and reader must run on different
            // threads.
            PipedInputStream inputStream = new PipedInputStream(2097152);
            PipedOutputStream outputStream = new PipedOutputStream(inputStream);
            ZipOutputStream zipOutputStream = new ZipOutputStream(outputStream);
            // Method 8 is DEFLATED, and level 0 stores the data without compressing it.
            zipOutputStream.setMethod(8);
            zipOutputStream.setLevel(0);
            // TaskContinuation with kind 4 gets the ids, this server and the zip stream, and is
            // launched before the response is returned, so the archive is written while the client
            // reads it.
            FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new TaskContinuation(assetIds, this, zipOutputStream, null, 4));
            ResponseStatus status = ResponseStatus.OK;
            Intrinsics.checkNotNullParameter(status, "status");
            bp_2 dVar = new bp_2(status, "application/zip", inputStream, -1L);
            HashMap headers = (HashMap) dVar.e;
            headers.put("Access-Control-Allow-Origin", "*");
            headers.put("Access-Control-Allow-Credentials", "true");
            return dVar;
        } catch (Throwable undeclared) {
            // sneakyThrow always throws, so this throw is never reached; it only lets the compiler
            // accept the method.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked exceptions (e.g. IOException from the pipe) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
