/*
 * Sends a debug line through AppLogger's static tag-and-message log.
 */
package logging

fun writeLog(tag: String, message: String) = AppLogger.log(tag, message)
