/*
 * Runs one of two fixed jobs chosen by kind. Each call of kind 4 makes a new empty map, and any
 * other kind throws.
 */
package app

import cn.evnemex.pv.database.VaultDatabase
import com.bumptech.glide.AppContext

/**
 * One class, two cases (PVApplication): 4 makes the tag cache (its lazy value), 10 clears the id
 * lists kept under query keys (IdFilterMap) at start-up.
 */
class AppTask(@JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        4 -> HashMap<Int, Any>()
        // Deletes every row synchronously on the calling thread; the result is execSQL's Unit.
        10 -> VaultDatabase.getInstance(AppContext.get()).openHelper.writableDatabase.execSQL("DELETE FROM IdFilterMap")
        else -> throw IllegalStateException("no task of kind $kind")
    }
}
