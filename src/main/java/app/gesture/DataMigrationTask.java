/*
 * Coroutine body for a one-time album data update behind a progress alert, with two roles chosen
 * by label. Any label other than 0 does the work: while the stored SETTING_DATA_UPDATE_VERSION is
 * below 1, it counts the live album rows, walks the sorted albums to redo child order with
 * progress sent to the dialog, and then stores version 1. Whether or not the update ran, it then
 * launches a label 0 copy. That copy turns the dialog into a finished state with an OK action
 * bound to the owner. Both roles share the dialog and owner given to the constructor.
 */
package app.gesture;

import android.database.Cursor;

import alert.ViewConfigurator;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;

import kotlin.coroutines.Continuation;

import app.ui.ActionLambda2;
import app.prefs.AppPrefs;
import app.ui.Divider;
import app.ui.MultiActionTask;

import app.ui3.AppScope;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.Localizer;
import app.ui3.SelectionScope;

import app.vault.VaultRepository;

import app.vault2.SortOrder;
import app.vault2.VaultAlbum;
import app.vault2.VaultDao;
import app.vault2.VaultDaoImpl;

import converters.AlbumConverters;

import kotlin.Unit;

import androidx.room.util.DBUtil;

import kotlin.jvm.functions.Function2;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class DataMigrationTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects the role: 0 shows the finished state and any other value runs the update; create
     * passes it on to every new instance.
     */
    public final int label;
    public final AlertViewController dialog;
    public final DataUpdateController owner;

    public DataMigrationTask(AlertViewController alertViewController, DataUpdateController dataUpdateController, Continuation continuation, int label) {
        super(2, continuation);
        this.label = label;
        this.dialog = alertViewController;
        this.owner = dataUpdateController;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        switch (label) {
            case 0:
                return ((DataMigrationTask) create((Continuation) continuation, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((DataMigrationTask) create((Continuation) continuation, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return create(continuation, value);
    }

    public final Continuation create(Continuation continuation, Object value) {
        // Label 0 stays 0 and any other label becomes 1, so the copy keeps its role with fresh
        // coroutine state.
        switch (label) {
            case 0:
                return new DataMigrationTask(dialog, owner, continuation, 0);
            default:
                return new DataMigrationTask(dialog, owner, continuation, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (label) {
            case 0:
                // Rethrows if the previous step failed, before the dialog is touched.
                ResultKt.throwOnFailure(result);
                // A maximum of 0 and a null subtitle clear the counter shown during the update
                // before the title changes to the finished text.
                dialog.setProgressMax(0);
                dialog.setSubtitle(null);
                dialog.setTitle(Localizer.localized("Done"));
                // The OK action is filled, and ActionLambda2 kind 10 carries the owner for what
                // happens on tap.
                dialog.addAction(new ButtonConfig(Localizer.localized("OK"), ButtonVariant.FILLED, true, new ActionLambda2(10, owner)));
                return Unit.INSTANCE;
            default:
                ResultKt.throwOnFailure(result);
                // The version-1 data update runs only once.
                if (AppPrefs.preferences.getInt("SETTING_DATA_UPDATE_VERSION", 0) < 1) {
                    VaultRepository vaultRepository = AppScope.scope;
                    // The Divider wraps the dialog and reaches each recursive order update through
                    // the ViewConfigurator, together with the album count.
                    Divider divider = new Divider(dialog, 1);
                    VaultDao vaultDao = (VaultDao) VaultRepository.dbManager.albumDao;
                    VaultDaoImpl vaultDaoImpl = (VaultDaoImpl) vaultDao;
                    AlbumConverters converters = vaultDaoImpl.converters;
                    // This selects 22 VaultAlbum columns in a fixed order, so the cursor indexes 0
                    // to 21 below must follow this list exactly. Only rows with fake = 0 and no
                    // deletedDate are read.
                    RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT `VaultAlbum`.`fake` AS `fake`, `VaultAlbum`.`name` AS `name`, `VaultAlbum`.`order` AS `order`, `VaultAlbum`.`sortOption` AS `sortOption`, `VaultAlbum`.`coverAssetId` AS `coverAssetId`, `VaultAlbum`.`albumPassword` AS `albumPassword`, `VaultAlbum`.`customizedOrderValid` AS `customizedOrderValid`, `VaultAlbum`.`id` AS `id`, `VaultAlbum`.`cloudId` AS `cloudId`, `VaultAlbum`.`nameDirty` AS `nameDirty`, `VaultAlbum`.`passwordDirty` AS `passwordDirty`, `VaultAlbum`.`updateDate` AS `updateDate`, `VaultAlbum`.`coverDirty` AS `coverDirty`, `VaultAlbum`.`deletedDate` AS `deletedDate`, `VaultAlbum`.`unlockCode` AS `unlockCode`, `VaultAlbum`.`unlockCodeDate` AS `unlockCodeDate`, `VaultAlbum`.`cloudUserId` AS `cloudUserId`, `VaultAlbum`.`parentAlbumId` AS `parentAlbumId`, `VaultAlbum`.`editTime` AS `editTime`, `VaultAlbum`.`orderKeyStr` AS `orderKeyStr`, `VaultAlbum`.`parentDirty` AS `parentDirty`, `VaultAlbum`.`createDate` AS `createDate` FROM VaultAlbum WHERE fake = 0 AND deletedDate IS NULL", 0);
                    RoomDatabase roomDatabase = vaultDaoImpl.database;
                    // Room's check that this blocking query is not issued inside a suspending
                    // transaction on this thread.
                    roomDatabase.assertNotSuspendingTransaction();
                    // The false and null arguments ask for no copied cursor and no cancellation
                    // signal.
                    Cursor cursor = DBUtil.query(roomDatabase, statement, false, null);
                    ArrayList arrayList;
                    try {
                        // The capacity is the row count; afterwards the list serves as the
                        // progress total through its size.
                        arrayList = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            // Booleans are stored as integers, with any non-zero value meaning
                            // true. Nullable columns are tested with isNull first, because getInt
                            // and getLong cannot report NULL.
                            boolean fake = cursor.getInt(0) != 0;
                            String name = cursor.isNull(1) ? null : cursor.getString(1);
                            int order = cursor.getInt(2);
                            // The sort option and every date column pass through AlbumConverters,
                            // which receive null when the column is NULL.
                            SortOrder sortOption = AlbumConverters.toSortOrder(cursor.isNull(3) ? null : Integer.valueOf(cursor.getInt(3)));
                            Long coverAssetId = cursor.isNull(4) ? null : Long.valueOf(cursor.getLong(4));
                            String albumPassword = cursor.isNull(5) ? null : cursor.getString(5);
                            boolean customizedOrderValid = cursor.getInt(6) != 0;
                            VaultAlbum vaultAlbum = new VaultAlbum(fake, name, order, sortOption, coverAssetId, albumPassword, customizedOrderValid);
                            // The constructor takes only the first seven columns, so columns 7 to
                            // 21 are set as fields afterwards.
                            vaultAlbum.albumId = cursor.getLong(7);
                            vaultAlbum.cloudId = cursor.isNull(8) ? null : Long.valueOf(cursor.getLong(8));
                            vaultAlbum.nameDirty = cursor.getInt(9) != 0;
                            vaultAlbum.passwordDirty = cursor.getInt(10) != 0;
                            vaultAlbum.updateDate = AlbumConverters.toDate(cursor.isNull(11) ? null : Long.valueOf(cursor.getLong(11)));
                            vaultAlbum.coverDirty = cursor.getInt(12) != 0;
                            vaultAlbum.deletedDate = AlbumConverters.toDate(cursor.isNull(13) ? null : Long.valueOf(cursor.getLong(13)));
                            vaultAlbum.unlockCode = cursor.isNull(14) ? null : cursor.getString(14);
                            vaultAlbum.unlockCodeDate = AlbumConverters.toDate(cursor.isNull(15) ? null : Long.valueOf(cursor.getLong(15)));
                            vaultAlbum.cloudUserId = cursor.isNull(16) ? null : Long.valueOf(cursor.getLong(16));
                            vaultAlbum.parentAlbumId = cursor.isNull(17) ? null : Long.valueOf(cursor.getLong(17));
                            vaultAlbum.editTime = AlbumConverters.toDate(cursor.isNull(18) ? null : Long.valueOf(cursor.getLong(18)));
                            vaultAlbum.setOrderKeyStr(cursor.isNull(19) ? null : cursor.getString(19));
                            vaultAlbum.parentDirty = cursor.getInt(20) != 0;
                            vaultAlbum.createDate = AlbumConverters.toDate(cursor.isNull(21) ? null : Long.valueOf(cursor.getLong(21)));
                            arrayList.add(vaultAlbum);
                        }
                    } finally {
                        // The cursor and the pooled statement are released even if reading a row
                        // throws.
                        cursor.close();
                        statement.release();
                    }
                    List sortedAlbums = VaultRepository.getSortedAlbums(vaultRepository, null, null, 6);
                    // A null list skips the reordering loop, but the version is still written
                    // below, so the update is not tried again.
                    if (sortedAlbums != null) {
                        int size = arrayList.size();
                        // This single-element array lets updateChildOrderRecursive advance one
                        // shared counter across recursive calls. The loop adds one for each
                        // top-level album before descending into it.
                        int[] processedCount = {0};
                        Iterator it = sortedAlbums.iterator();
                        while (it.hasNext()) {
                            VaultAlbum album = (VaultAlbum) it.next();
                            // Each top-level walk starts with an empty visited set.
                            HashSet visited = new HashSet();
                            // Runs MultiActionTask kind 12 for this album through
                            // runBlockingOnMain with the sync dispatcher before its children are
                            // reordered.
                            CommonUtilKt.runBlockingOnMain(BlockingDispatcher.SYNC_DISPATCHER, new MultiActionTask(12, album, sortedAlbums));
                            processedCount[0] = processedCount[0] + 1;
                            VaultRepository.updateChildOrderRecursive(album, visited, processedCount, new ViewConfigurator(divider, size, 2));
                        }
                    }
                    // The version is written only after every album has been processed. If the
                    // loop throws partway through, the version stays below 1 and the update runs
                    // again next time.
                    AppPrefs.preferences.edit().putInt("SETTING_DATA_UPDATE_VERSION", 1).apply();
                }
                ThreadLocal threadLocal = BlockingDispatcher.inRunBlocking;
                SelectionScope selectionScope = new SelectionScope();
                // The finished-state copy has no parent continuation and is launched in a new
                // SelectionScope.
                SelectionScope.launchInScope(selectionScope, new DataMigrationTask(dialog, owner, null, 0));
                return Unit.INSTANCE;
        }
    }
}
