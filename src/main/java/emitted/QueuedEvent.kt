/*
 * A mutable record that pairs the logger a call was made on with that call's arguments.
 */
package emitted

import logging.Logger2

/** One logging call kept in a queue until the logger it was made on gets its delegate. */
class QueuedEvent {
    /** The logger the call was made on. */
    @JvmField var handler: Logger2? = null
    @JvmField var args: Array<out Any?>? = null
}
