/*
 * A log sink that passes each call to printers in array order. With the default empty array it
 * drops every line, and kind and flag play no part in logging.
 */
package vault

import app.logging.LogSink

/** Hands each log line to every printer in turn (the console and the log file); kind 26 is start-up's. */
class PrinterGroup(@JvmField val kind: Int, @JvmField val flag: Boolean) : LogSink {
    @JvmField var printers: Array<LogSink> = emptyArray()

    override fun log(level: Int, tag: String, msg: String) {
        for (printer in printers) printer.log(level, tag, msg)
    }
}
