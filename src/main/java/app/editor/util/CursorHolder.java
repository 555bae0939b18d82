/*
 * Mutable holder through which code shares or swaps one Cursor reference.
 */
package app.editor.util;

import android.database.Cursor;

public final class CursorHolder {
   public Cursor cursor;
}
