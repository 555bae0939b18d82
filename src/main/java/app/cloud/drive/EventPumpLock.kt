/*
 * Gives an EventPump lock names: acquire and lock take the token, and release and unlock return
 * it, each pair calling the same receive or send.
 */
package app.cloud.drive

import app.ui3.EventPump

// The transfer steps use an EventPump as a lock around their shared counters: its one-slot channel
// holds the token; taking it (receive) waits while another step holds it, giving it back is send.
// (EventPump's receive/send take the continuation, so Kotlin sees them as suspend members.)

internal suspend fun EventPump.acquire() { receive() }
internal suspend fun EventPump.release() { send() }
internal suspend fun EventPump.lock() { receive() }
internal suspend fun EventPump.unlock() { send() }
