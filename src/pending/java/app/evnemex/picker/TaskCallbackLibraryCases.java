package app.evnemex.picker;

import android.database.Cursor;
import androidx.work.impl.WorkDatabase_Impl;
import app.vault2.SqlStatementAdapter;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.google.android.exoplayer2.upstream.ParsingLoadable;
import okhttp3.Callback;
import java.util.ArrayList;

// TaskCallback's WorkManager constructor (kind 2: WorkManager's dependency DAO on its WorkDatabase_Impl: the
// constructor and findDependentWorkIds) is a library role R8 merged into this class; nothing in the program creates it.
// The lines stand here as they were, unchanged, in a class of the same name; this file stays out of the build.
final class TaskCallbackLibraryCases {
public final class TaskCallback implements Callback, ParsingLoadable.Parser, OSSCompletedCallback {
    public final int kind;
    public Object target;
    public Object payload;

    /**
     * Needs target to be a WorkDatabase_Impl (kind 2). Returns the work spec ids listing str as
     * prerequisite, or an empty list. A null str is bound as SQL NULL, and "= NULL" never matches,
     * so the result is empty.
     */
    public ArrayList findDependentWorkIds(String str) {
        androidx.room.RoomDatabase roomDatabase = (WorkDatabase_Impl) target;
        androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1);
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        roomDatabase.assertNotSuspendingTransaction();
        Cursor query = androidx.room.util.DBUtil.query(roomDatabase, statement, false, null);
        try {
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(query.getString(0));
            }
            return arrayList;
        } finally {
            query.close();
            statement.release();
        }
    }

    public TaskCallback(WorkDatabase_Impl workDatabase_Impl) {
        this.kind = 2;
        this.target = workDatabase_Impl;
        this.payload = new SqlStatementAdapter(workDatabase_Impl, 9);
    }

}
}
