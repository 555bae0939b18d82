/*
 * Static holder that builds the vault database once from the application context, on first use of
 * the class, and exposes that database, its DAO and a plain lock object as shared static fields.
 */
package app.vault3;

import android.content.Context;

import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.database.VaultDatabase;

import app.vault2.VaultDao;

import app.ui3.BlockingDispatcher;

public abstract class GeoDatabaseHolder {
    public static boolean initialized;
    public static final VaultDatabase database;
    public static final VaultDao geoDao;
    public static final Object lock;

    static {
        PVApplication application = PVApplication.instance;
        Context context = com.bumptech.glide.AppContext.get();
        database = VaultDatabase.typeConverters.buildDatabase(context);
        geoDao = database.getDao();
        new BlockingDispatcher("com.example.LocationNameUtility");
        lock = new Object();
    }
}
