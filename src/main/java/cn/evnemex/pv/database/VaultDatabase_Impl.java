/*
 * Concrete Room database behind VaultDatabase: it builds the DAO on first request, wires schema
 * creation and checks through RoomOpenHelper and OpenHelperDelegate, tracks changes on nine vault
 * tables, and can wipe them. No auto-migrations or auto-migration specs are declared, and VaultDao
 * needs no type converters, so schema upgrades rest on the explicit migrations given to the
 * builder.
 */
package cn.evnemex.pv.database;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;

import kotlin.jvm.internal.Intrinsics;

import migration.OpenHelperDelegate;

import app.vault2.VaultDao;
import app.vault2.VaultDaoImpl;

import androidx.room.InvalidationTracker;

import androidx.room.migration.Migration;


public final class VaultDatabase_Impl extends VaultDatabase {
    public volatile VaultDaoImpl dao;

    @Override
    public final List getAutoMigrations(Map map) {
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Map getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        hashMap.put(VaultDao.class, Collections.EMPTY_LIST);
        return hashMap;
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final VaultDao vaultDao() {
        VaultDaoImpl vaultDaoImpl;
        // Unlocked fast path, safe because the field is volatile; the re-check inside the lock
        // keeps two racing threads from each creating a VaultDaoImpl.
        if (this.dao != null) {
            return this.dao;
        }
        synchronized (this) {
            if (this.dao == null) {
                this.dao = new VaultDaoImpl(this);
            }
            vaultDaoImpl = this.dao;
        }
        return vaultDaoImpl;
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomOpenHelper is the SQLite callback that hands creation and opening to
        // OpenHelperDelegate; the configuration's helper factory then builds the real helper under
        // the configured file name.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new OpenHelperDelegate(this), "05843efec35a61218749bd4dffd4a625", "f086aa41030464402cf30df278063776");
        Context context = (Context) configuration.context;
        Intrinsics.checkNotNullParameter(context, "context");
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(configuration.name).callback(openHelper).build());
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Observers are notified only for these table names; the empty maps declare no shadow
        // tables and no views.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "VaultAlbum", "VaultAsset", "TagAlbum", "LocationInfo", "CloudAccount", "CloudId", "Cloud3LastRecord", "CloudLastTaskRecordV2", "IdFilterMap");
    }

    @Override
    public final void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            for (String table : OpenHelperDelegate.TABLES) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            // Ends the transaction even if a DELETE throws; the full WAL checkpoint then copies
            // the log into the main file, and VACUUM runs only outside a transaction because
            // SQLite refuses it inside one.
            endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }
}
