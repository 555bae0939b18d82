/*
 * Holds the log printer's settings in untyped public fields. Four properties read and write the
 * same fields under other names, so setting folder and reading logDir see one value.
 */
package logfile

/**
 * Settings of the rotating log file printer: the folder, the file name, the backup (rotation)
 * and clean strategies, the line formatter and the writer. `FileLogWriter` reads them under its
 * own names (logDir, nameState, rotationPolicy, sizePolicy, formatter).
 */
class FileLogConfig(val kind: Int = 0, val flag: Boolean = false) {
    @JvmField var logDir: Any? = null
    @JvmField var nameState: Any? = null
    @JvmField var rotationPolicy: Any? = null
    @JvmField var sizePolicy: Any? = null
    @JvmField var formatter: Any? = null
    @JvmField var writer: Any? = null

    /**
     * The getter casts, so logDir must hold a String or null when folder is read.
     */
    var folder: String?
        get() = logDir as String?
        set(v) { logDir = v }
    var fileNameGenerator: Any?
        get() = nameState
        set(v) { nameState = v }
    var backupStrategy: Any?
        get() = rotationPolicy
        set(v) { rotationPolicy = v }
    var flattener: Any?
        get() = formatter
        set(v) { formatter = v }
}
