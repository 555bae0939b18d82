/*
 * Three small contracts for a file log writer: when and how files rotate, an empty marker type for
 * clean-up, and turning one entry into text.
 */
package app.logging

import java.io.File

/** When the log file rotates and how its backups are named (FileLogWriter). */
interface RotationPolicy {
    fun shouldRotate(file: File): Boolean
    /** How many backups are kept (0: any number). */
    fun maxBackups(): Int
    fun backupName(index: Int, name: String): String
}

/** Which old log files go (FileLogWriter holds one; nothing asks it yet). */
interface SizePolicy

/** One log line's text from its level, time (ms), tag and message. */
interface LogFormatter {
    fun format(level: Int, timestamp: Long, tag: String, message: String): CharSequence
}
