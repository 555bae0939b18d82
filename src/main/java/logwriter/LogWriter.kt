package logwriter

/**
 * The log file config's default writer. `FileLogWriter` opens, writes and rotates the files
 * itself (its writer state), so nothing more is asked of this one.
 */
class LogWriter
