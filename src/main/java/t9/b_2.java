package t9;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/** The minifier's holder of Room's cursor column lookups (generated DAO code calls them). */
public final class b_2 {
    private b_2() {
    }

    /** Column index, or -1 when the cursor has no such column. */
    public static int i(Cursor cursor, String name) {
        return CursorUtil.getColumnIndex(cursor, name);
    }

    /** Column index; a missing column throws. */
    public static int j(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
