/*
 * Runs one of two vault database jobs chosen by kind, exchanging data through the shared holder.
 * With kind 0 the holder must already contain a CloudEntry; it is inserted inside a transaction
 * and the new row id is written back into that entry. Any other kind gives a CloudAccount
 * RawQueryBuilder a cloudType SqlIdentifier, refreshes it as an AlbumFetchedResults of UserSession
 * rows and stores that in the holder.
 */
package vault2;

import app.vault.DBManager;
import com.google.android.gms.internal.ads.RawQueryBuilder;

import app.firebase.ListUtils;
import app.vault.VaultRepository;
import app.vault2.AlbumFetchedResults;
import app.vault2.CloudEntry;
import app.vault2.RepositoryHolder;
import app.vault2.SqlIdentifier;
import app.vault2.UserSession;
import app.vault2.VaultDao;
import app.vault2.VaultDaoImpl;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import androidx.room.RoomDatabase;
import kotlin.Unit;

public final class CloudAccountTask implements Function0 {
    public final int kind;
    /**
     * Input and output: before a kind 0 call it must hold a CloudEntry; afterwards it holds that
     * same entry or, for other kinds, the results controller.
     */
    public final ObjectRef holder;
    public final VaultRepository database;

    public CloudAccountTask(ObjectRef holder, VaultRepository database, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.database = database;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                this.database.getClass();
                DBManager dbManager = VaultRepository.dbManager;
                CloudEntry cloudEntry = (CloudEntry) holder.element;
                Intrinsics.checkNotNullParameter(dbManager, "<this>");
                Intrinsics.checkNotNullParameter(cloudEntry, "cloudId");
                VaultDao dao = (VaultDao) dbManager.target;
                dao.getClass();
                VaultDaoImpl daoImpl = (VaultDaoImpl) dao;
                RoomDatabase db = daoImpl.database;
                // Room rejects this on the main thread, so kind 0 must be invoked from a
                // background thread.
                db.assertNotMainThread();
                db.beginTransaction();
                long insertedId;
                // If the insert throws, setTransactionSuccessful is skipped and endTransaction
                // rolls the insert back before the exception reaches the caller.
                try {
                    insertedId = daoImpl.uploadTaskInsertion.insertAndReturnId(cloudEntry);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                // Set only after the transaction has ended and committed, so the entry never
                // carries an id for a rolled-back row.
                cloudEntry.rowId = insertedId;
                holder.element = cloudEntry;
                break;
            }
            default: {
                this.database.getClass();
                final DBManager dbManager2 = VaultRepository.dbManager;
                Intrinsics.checkNotNullParameter(dbManager2, "<this>");
                VaultDao dao2 = (VaultDao) dbManager2.target;
                Intrinsics.checkNotNullParameter(dao2, "<this>");
                RawQueryBuilder query = new RawQueryBuilder("CloudAccount", null);
                query.l(null);
                query.m(ListUtils.singletonList2(new SqlIdentifier("cloudType", true)));
                AlbumFetchedResults fetchedResultsController = new AlbumFetchedResults(UserSession.class, query, dao2, null);
                fetchedResultsController.refresh();
                holder.element = fetchedResultsController;
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
