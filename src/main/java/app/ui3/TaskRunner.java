/*
 * Gives callers their own coroutine scope on the IO dispatcher, plus a static run that launches a
 * suspend block in it.
 */
package app.ui3;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

/** A background scope (IO threads) that starts a suspend block at once. */
public final class TaskRunner implements CoroutineScope {
    /**
     * The SupervisorJob keeps one failed block from cancelling the runner or its other blocks;
     * each instance has its own job.
     */
    private final CoroutineContext context = SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO());

    @Override
    public CoroutineContext getCoroutineContext() {
        return context;
    }

    /** Starts the block in the runner's scope. */
    public static Job run(TaskRunner runner, Function2 block) {
        // EmptyCoroutineContext leaves the runner's job and dispatcher as they are, and
        // CoroutineStart.DEFAULT schedules the block at once.
        return BuildersKt.launch(runner, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }
}
