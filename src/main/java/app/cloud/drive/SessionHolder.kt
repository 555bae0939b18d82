/*
 * A coroutine Mutex paired with the client-handler list it guards, and a server name for failure
 * logs.
 */
package app.cloud.drive

import kotlinx.coroutines.sync.Mutex

/** The client handlers a session runs (CloudTaskSession.runClient): the list is guarded by the lock. */
class SessionHolder {
    val semaphore = Mutex()
    val list = ArrayList<Runnable>()
}

/** The server a client handler serves; its name tags the handler's failures in the log. */
class ServerConfig(val name: String)
