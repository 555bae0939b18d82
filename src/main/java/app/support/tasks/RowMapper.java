/*
 * Runs one database read as a Callable, chosen by kind: kind 4 counts rows for a CountLiveData,
 * and any other kind fetches rows for an AlbumFetchedResults, both through the VaultDao passed as
 * payload. Each read loops until it returns, pausing 200 ms after a failure. A SQLite error
 * reporting a compile failure is rethrown at once, and an interrupted pause also ends the loop.
 */
package app.support.tasks;


import com.google.android.gms.internal.ads.RawQueryBuilder;
import com.google.android.gms.internal.measurement.t_2;
import app.util.StringUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.vault2.AlbumFetchedResults;
import app.vault2.CountLiveData;
import app.vault2.VaultDao;

import java.util.concurrent.Callable;

public final class RowMapper implements Callable {
    /**
     * Selects the branch in call(): 4 means a count, and every other value means a row fetch.
     */
    public final int kind;
    public final Object payload;
    /**
     * Expected to be a CountLiveData when kind is 4 and an AlbumFetchedResults otherwise; it
     * supplies the query builder and the class.
     */
    public final Object owner;

    public RowMapper(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Takes payload before owner, the reverse of the other constructor, and ignores the flag.
     */
    public RowMapper(int kind, Object payload, Object owner, boolean ignoredFlag) {
        this.kind = kind;
        this.payload = payload;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        try {
            switch (kind) {
                case 4 -> {
                    CountLiveData countLiveData = (CountLiveData) owner;
                    RawQueryBuilder rawQueryBuilder = countLiveData.dataSource;
                    // Retries after a short pause unless the SQL itself fails to compile.
                    while (true) {
                        try {
                            return ((VaultDao) payload).countByClass(countLiveData.modelClass, rawQueryBuilder);
                        } catch (Throwable th) {
                            t_2.u("NSCountFetchedResultsController", StringUtils.concat("sql error ", rawQueryBuilder.j()), 6, th);
                            // A failure that is not a SQLiteException, or that has no message, is
                            // treated as temporary and retried after the pause.
                            if (!(th instanceof android.database.sqlite.SQLiteException) || th.getMessage() == null) {
                                Thread.sleep(200L);
                            } else {
                                String message = th.getMessage();
                                Intrinsics.checkNotNull(message);
                                // The match is case-sensitive; a compile error is rethrown, since
                                // rerunning the same SQL would fail again, while other SQLite
                                // errors wait and retry.
                                if (StringsKt.contains(message, "while compiling", false)) {
                                    throw th;
                                }
                                Thread.sleep(200L);
                            }
                        }
                    }
                }
                // Uses the same retry loop as kind 4, but returns rows from queryByClass using the
                // entity class and fetch request.
                default -> {
                    AlbumFetchedResults albumFetchedResults = (AlbumFetchedResults) owner;
                    RawQueryBuilder rawQueryBuilder2 = albumFetchedResults.fetchRequest;
                    while (true) {
                        try {
                            return ((VaultDao) payload).queryByClass(albumFetchedResults.entityClass, rawQueryBuilder2);
                        } catch (Throwable th2) {
                            t_2.u("NSFetchedResultsController", StringUtils.concat("sql error ", rawQueryBuilder2.j()), 6, th2);
                            if (!(th2 instanceof android.database.sqlite.SQLiteException) || th2.getMessage() == null) {
                                Thread.sleep(200L);
                            } else {
                                String message2 = th2.getMessage();
                                Intrinsics.checkNotNull(message2);
                                if (StringsKt.contains(message2, "while compiling", false)) {
                                    throw th2;
                                }
                                Thread.sleep(200L);
                            }
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
