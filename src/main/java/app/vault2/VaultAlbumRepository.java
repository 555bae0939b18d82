/*
 * Holds the app-wide live list of vault albums, built once when the class is first loaded. A query
 * on the VaultAlbum table with a deletedDate is NULL condition feeds AlbumFetchedResults, whose
 * value is mapped through ViewStyler(5) into vaultAlbums. Tag and touch calls go straight to
 * VaultRepository.
 */
package app.vault2;

import app.belbevel.ViewStyler;
import report.DataReportClient;
import app.prirezo.ObserverWrapper;
import app.util.ListUtils;
import app.vault.VaultRepository;
import com.google.android.gms.internal.ads.RawQueryBuilder;

import java.util.Map;

public abstract class VaultAlbumRepository {
    public static final androidx.lifecycle.MediatorLiveData vaultAlbums;
    /**
     * Volatile so that a map written on one thread is seen by readers on other threads; it starts
     * empty.
     */
    public static volatile Map albumIndex;

    static {
        RawQueryBuilder rawQueryBuilder = new RawQueryBuilder("VaultAlbum", null);
        rawQueryBuilder.l(new DataReportClient("deletedDate is NULL", new Object[0]));
        rawQueryBuilder.m(ListUtils.listOf(new SqlIdentifier("id", true)));
        Object companion = AlbumFetchedResults.Companion;
        AlbumFetchedResults albumFetchedResults = new AlbumFetchedResults(VaultAlbum.class, rawQueryBuilder, (VaultDao) VaultRepository.dbManager.dao, null);
        // Loads the rows before the mapped LiveData is attached; postValue then queues that result
        // for delivery on the main thread.
        albumFetchedResults.refresh();
        androidx.lifecycle.MediatorLiveData mapped = (androidx.lifecycle.MediatorLiveData) androidx.lifecycle.Transformations.map(albumFetchedResults, new ViewStyler(5)::invoke);
        albumFetchedResults.postValue(albumFetchedResults.fetchResults());
        vaultAlbums = mapped;
        ViewStyler viewStyler = new ViewStyler(6);
        // observeForever keeps the mapped LiveData active for the life of the process, so the
        // mapping runs even when no screen observes it.
        vaultAlbums.observeForever(new ObserverWrapper(viewStyler, 1));
        albumIndex = kotlin.collections.MapsKt.emptyMap();
    }

    /** The same live album list (declared after the static block, which fills vaultAlbums). */
    public static final androidx.lifecycle.MediatorLiveData albums = vaultAlbums;

    /** Marks the album changed now (see VaultRepository.touchAlbum). */
    public static void touchAlbum(VaultAlbum album) {
        VaultRepository.touchAlbum(album);
    }

    /** The live tags of the real or the decoy vault. */
    public static java.util.List getAllTags(boolean fake) {
        return VaultRepository.dbManager.dao.queryTagsByFlag(fake);
    }
}
