package cn.evnemex.pv.database;

import converters.Converters;

import app.db.migration.SchemaMigration;

import app.vault2.VaultDao;

import androidx.room.RoomDatabase;

import android.content.Context;
import android.database.Cursor;

import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteQuery;

import app.vault2.VaultAlbum;

/**
 * Room database for the vault; schema versions are upgraded one step at a time by the migrations
 * below.
 */
public abstract class VaultDatabase extends RoomDatabase {
    public abstract VaultDao vaultDao();

    public static volatile VaultDatabase instance;
    public final static Converters typeConverters = new Converters(7);

    /**
     * Every version from 1 to 16 has exactly one step; removing one leaves that version with no
     * upgrade path.
     */
    public static final SchemaMigration migration1To2 = new SchemaMigration(1, 2, 13);
    public static final SchemaMigration migration2To3 = new SchemaMigration(2, 3, 14);
    public static final SchemaMigration migration3To4 = new SchemaMigration(3, 4, 15);
    public static final SchemaMigration migration4To5 = new SchemaMigration(4, 5, 16);
    public static final SchemaMigration migration5To6 = new SchemaMigration(5, 6, 17);
    public static final SchemaMigration migration6To7 = new SchemaMigration(6, 7, 18);
    public static final SchemaMigration migration7To8 = new SchemaMigration(7, 8, 19);
    public static final SchemaMigration migration8To9 = new SchemaMigration(8, 9, 20);
    public static final SchemaMigration migration9To10 = new SchemaMigration(9, 10, 21);
    /**
     * The third argument does not follow the version numbers, so it cannot be derived from them.
     */
    public static final SchemaMigration migration10To11 = new SchemaMigration(10, 11, 7);
    public static final SchemaMigration migration11To12 = new SchemaMigration(11, 12, 8);
    public static final SchemaMigration migration12To13 = new SchemaMigration(12, 13, 9);
    public static final SchemaMigration migration13To14 = new SchemaMigration(13, 14, 10);
    public static final SchemaMigration migration14To15 = new SchemaMigration(14, 15, 11);
    public static final SchemaMigration migration15To16 = new SchemaMigration(15, 16, 12);

    /** The invalidation tracker under the names the live count queries read (createLiveData). */
    public final androidx.room.InvalidationTracker factory = getInvalidationTracker(), queryFactory = factory;

    /** The DAO (the callers' name for vaultDao). */
    public final VaultDao getDao() {
        return vaultDao();
    }

    /** The database file in the app's databases directory. */
    public static final String NAME = "VaultDatabase";

    /** The one database of the vault, opened on first use with every migration step. */
    public static VaultDatabase getInstance(Context context) {
        VaultDatabase db = instance;
        if (db == null) {
            synchronized (VaultDatabase.class) {
                db = instance;
                if (db == null) {
                    db = Room.databaseBuilder(context.getApplicationContext(), VaultDatabase.class, NAME)
                            .addMigrations(migration1To2, migration2To3, migration3To4, migration4To5, migration5To6,
                                    migration6To7, migration7To8, migration8To9, migration9To10, migration10To11,
                                    migration11To12, migration12To13, migration13To14, migration14To15, migration15To16)
                            // Screens read single rows on the main thread (a cell's tags, VaultAsset.info()).
                            .allowMainThreadQueries()
                            .build();
                    instance = db;
                }
            }
        }
        return db;
    }

    /** The Kotlin-style companion some callers reach getInstance through. */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public VaultDatabase getInstance(Context context) {
            return VaultDatabase.getInstance(context);
        }
    }

    /** Renames an album and stores it (the name is marked dirty for the cloud sync). */
    public final void renameAlbum(VaultAlbum album, String name) {
        album.setName(name);
        album.nameDirty = true;
        vaultDao().deleteAsset(album); // VaultDao's name for the stamped album update
    }

    /** Called by the open helper once the database is open: starts the invalidation tracker. */
    public final void opened(androidx.sqlite.db.SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }
}
