/*
 * A Kotlin Function0 that fetches one CloudLastTaskRecordV2 row by id. Because invoke returns
 * Unit, the row comes back through the shared ObjectRef. It uses the open DBManager, or opens the
 * vault first, then queries the DAO's database directly.
 */
package app.vault;

import android.database.Cursor;

import androidx.sqlite.db.SimpleSQLiteQuery;

import app.vault2.VaultDaoImpl;
import kotlin.jvm.internal.Ref.ObjectRef;

/** Loads the cloud task record with this id into result (left as it is when there is none). */
public final class CloudTaskRecordLoader implements kotlin.jvm.functions.Function0 {
    public final ObjectRef result;
    public final long id;

    public CloudTaskRecordLoader(ObjectRef result, long id) {
        this.result = result;
        this.id = id;
    }

    @Override
    public Object invoke() {
        DBManager manager = VaultBloc.dbManager != null ? VaultBloc.dbManager : VaultBloc.init(cn.evnemex.pv.PVApplication.instance);
        VaultDaoImpl dao = (VaultDaoImpl) manager.dao;
        // The id is bound as a parameter, and only the first matching row is read.
        Cursor cursor = dao.database.query(new SimpleSQLiteQuery("SELECT * FROM CloudLastTaskRecordV2 WHERE id = ? LIMIT 1", new Object[]{id}));
        try {
            if (cursor.moveToFirst()) {
                result.element = dao.readCloudLastTaskRecord(cursor);
            }
        } finally {
            cursor.close();
        }
        return kotlin.Unit.INSTANCE;
    }
}
