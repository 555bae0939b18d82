package cn.evnemex.pv.database;

import converters.Converters;

import app.db.migration.SchemaMigration;

import app.vault2.VaultDao;

import androidx.room.RoomDatabase;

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
}
