/*
 * Plain mutable fields with no locking: initialized starts false, and config and printer stay null
 * until something assigns them.
 */
package logprinter

import app.logging.LogSink
import logging.LoggerBuilder

/**
 * The process-wide logger state that PVApplication.onCreate sets (imported there as Logger2):
 * whether it was set up, its settings and the printer its lines go to.
 */
object GlobalLogger {
    @JvmField var initialized = false
    @JvmField var config: LoggerBuilder.Config? = null
    @JvmField var printer: LogSink? = null
}
