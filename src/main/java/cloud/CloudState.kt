package cloud

/**
 * Whether PV Cloud's status (the account's membership and the service's availability) has come in
 * during this run; until it has, the cloud header asks the server first.
 */
object CloudState {
    /**
     * Volatile, so a write from a network thread is seen by readers on other threads. It starts
     * false in every process.
     */
    @Volatile
    @JvmField
    var ready = false

    @JvmStatic
    fun isReady(): Boolean = ready
}
