package app.ui3

/** The queues by the names of the work they run. */
object ExecutionContexts {
    /** Background work that the caller may wait for (the developer screen's cloud scan). */
    @JvmField val background: BlockingDispatcher = BlockingDispatcher.background
}
