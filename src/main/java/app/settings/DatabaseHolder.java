/*
 * Holds a database shared by the whole process and its DAO. Both are opened once, in the static
 * initializer, on first access to either field, using the application context. The inserts in
 * TestPhotoGenerator go through metadataStore.
 */
package app.settings;

import android.content.Context;

import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.database.VaultDatabase;

import app.vault2.VaultDao;

public abstract class DatabaseHolder {
	public static final VaultDatabase database;
	public static final VaultDao metadataStore;

	static {
		PVApplication application = PVApplication.instance;
		Context context = com.bumptech.glide.AppContext.get();
		database = VaultDatabase.typeConverters.getInstance(context);
		metadataStore = database.getDao();
	}
}
