/*
 * Rotation policy with one fixed backup name. shouldRotate defers to the delegate and returns
 * false while no delegate is set.
 */
package support

import app.storage.FileSizeFilter
import java.io.File

/**
 * The log file's rotation when none was chosen: the wrapped size check (delegate) says when the
 * file rotates, and one backup, "name.bak", is kept. FileLogWriter reads it like p(5).
 */
class DefaultBackupStrategy(@JvmField val kind: Int, @JvmField val flag: Boolean) {
    @JvmField var delegate: FileSizeFilter? = null

    fun shouldRotate(file: File): Boolean = delegate?.isOversized(file) ?: false

    fun maxBackups(): Int = 1

    /**
     * Every index gives the same name, for example "app.log" gives "app.log.bak".
     */
    fun backupName(index: Int, name: String): String = "$name.bak"
}
