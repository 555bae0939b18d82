/*
 * Pairs a coroutine Mutex with the plain ArrayList it guards; the list itself is not synchronized.
 */
package registry

import kotlinx.coroutines.sync.Mutex

/**
 * The subscribers (subscription.Subscriber) of a cloud task session, guarded by one lock:
 * cloud.rallalin.TaskSessionLoop case 6 removes a subscriber under the lock.
 */
class SubscriberRegistry {
    @JvmField val mutex = Mutex()
    @JvmField val subscribers = ArrayList<Any?>()
}
