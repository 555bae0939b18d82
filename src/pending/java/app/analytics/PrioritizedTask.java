/*
 * Wraps a Runnable or Callable as a FutureTask that orders itself against other tasks: background
 * tasks come first, then lower creation index. Failures are logged under the task's description
 * before being stored.
 */
package app.analytics;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class PrioritizedTask extends FutureTask implements Comparable {

    public final ContentLayout contentLayout;
	/**
	 * Field initializers run after super and before the constructor body, so the overflow check
	 * below sees this task's index. Each task takes the next value of the shared counter.
	 */
	public final long index = ContentLayout.nextTaskIndex.getAndIncrement();
    public final String description;
    public final boolean background;

	public PrioritizedTask(ContentLayout contentLayout, Runnable runnable, boolean background, String description) {
        super(runnable, null);
        this.contentLayout = contentLayout;
        this.description = description;
        this.background = background;
        // Reaching Long.MAX_VALUE is only logged, and construction still completes.
        if (index == Long.MAX_VALUE) {
            DiagnosticLogger logger = ((AppMeasurementContext) contentLayout.context).logger;
            AppMeasurementContext.ensureReady(logger);
            logger.error.log("Tasks index overflow");
        }
    }

    public PrioritizedTask(ContentLayout contentLayout, Callable callable, boolean isBackdrop) {
        super(callable);
        this.contentLayout = contentLayout;
        description = "Task exception on worker thread";
        background = isBackdrop;
        if (index == Long.MAX_VALUE) {
			DiagnosticLogger logger = ((AppMeasurementContext) contentLayout.context).logger;
            AppMeasurementContext.ensureReady(logger);
			logger.error.log("Tasks index overflow");
		}
	}

    @Override
    public final int compareTo(Object priorityTaskObject) {
        PrioritizedTask priorityTask = (PrioritizedTask)priorityTaskObject;

        // Example: a background task with index 9 sorts before a foreground task with index 2,
        // returning -1. Between two foreground tasks, index 2 precedes 9.
        if (background != priorityTask.background) {
        	return background ? -1 : 1;
        }

		if(index < priorityTask.index) {
			return -1;
		} else if(index > priorityTask.index) {
			return 1;
		} else {

			// Equal indices, including a task compared with itself, return 0 after a warning.
			DiagnosticLogger logger = ((AppMeasurementContext) contentLayout.context).logger;
			AppMeasurementContext.ensureReady(logger);
			logger.warn.logWithValue(index, "Two tasks share the same index. index");
            return 0;

        }
    }

    @Override
    public final void setException(Throwable throwable) {

		// FutureTask.run routes an exception thrown by the wrapped work here. For tasks built from
		// a Callable, the logged description is the fixed worker-thread text.
		DiagnosticLogger logger = ((AppMeasurementContext) contentLayout.context).logger;
		AppMeasurementContext.ensureReady(logger);
		logger.error.logWithValue(throwable, description);

        super.setException(throwable);
    }
}
