/*
 * Turns a boolean outcome into one line in the AV log.
 */
package castcallbacks

import logging.AppLogger

/**
 * Hears how a step of casting ended (true: the renderer did it) and writes it to the AV log.
 * 4: the video's URL was sent to the renderer and playback started.
 */
class CastCallback(private val step: Int) : (Boolean) -> Unit {
    override fun invoke(done: Boolean) {
        // A success logs at level 3 and a failure at level 6; for example, step 4 failing writes
        // "cast step 4 failed".
        AppLogger.tag("AV").get().log(if (done) 3 else 6, "cast step $step " + if (done) "done" else "failed")
    }
}
