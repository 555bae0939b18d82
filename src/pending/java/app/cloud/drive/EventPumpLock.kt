package app.cloud.drive

import app.ui3.EventPump
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// The transfer steps use an EventPump as a lock around their shared counters: its one-slot channel
// holds the token; taking it (receive) waits while another step holds it, giving it back is send.

internal suspend fun EventPump.receive(): Unit = suspendCoroutineUninterceptedOrReturn { receive(it) }
internal suspend fun EventPump.send(): Unit = suspendCoroutineUninterceptedOrReturn { send(it) }
internal suspend fun EventPump.acquire() = receive()
internal suspend fun EventPump.release() = send()
internal suspend fun EventPump.lock() = receive()
internal suspend fun EventPump.unlock() = send()
