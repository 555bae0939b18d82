package app.ui3;

/**
 * Coroutine scope whose context joins a fresh job with the kotlinx.coroutines.internal.MainDispatcherLoader element; the local dispatcher is
 * not used.
 */
public final class SelectionScope implements kotlinx.coroutines.CoroutineScope {
    
	@Override
	public final kotlin.coroutines.CoroutineContext getCoroutineContext() {
        return this.context;
    }

    public final kotlin.coroutines.CoroutineContext context;

    public SelectionScope() {
        this.context = kotlinx.coroutines.SupervisorKt.SupervisorJob(null).plus(kotlinx.coroutines.Dispatchers.getMain());
    }

    @Override
    public final String toString() {
        return "CoroutineScope(coroutineContext=" + this.context + ")";
    }

    /**
     * This launches block in scope with the default start mode.
     */
    /** launchInScope under its other name. */
    public static void launch(SelectionScope scope, kotlin.jvm.functions.Function2 block) {
        launchInScope(scope, block);
    }

    /** A plain block launched on the scope (the main thread), as the cloud backup's download start names it. */
    public static void launchLoginInLoginAndReAuthCoroutine(SelectionScope scope, kotlin.jvm.functions.Function0 block) {
        launchInScope(scope, (kotlin.jvm.functions.Function2) (receiver, continuation) -> block.invoke());
    }

    /** Runs the task on the scope's thread (the main thread): a Runnable, or a suspend block compiled as Function2. */
    public static void post(SelectionScope scope, Object task) {
        if (task instanceof Runnable) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post((Runnable) task);
        } else {
            launchInScope(scope, (kotlin.jvm.functions.Function2) task);
        }
    }

    /** The same block launched on this scope (`SelectionScope().launch(block)`). */
    public final void launch(kotlin.jvm.functions.Function2 block) {
        launchInScope(this, block);
    }

    /** Launches the block (a suspend block compiled as Function2) in this scope. */
    public final void launchInScope(kotlin.jvm.functions.Function2 block) {
        launchInScope(this, block);
    }

    public static void launchInScope(SelectionScope scope, kotlin.jvm.functions.Function2 block) {
        kotlinx.coroutines.CoroutineStart start = kotlinx.coroutines.CoroutineStart.DEFAULT;

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(start, "start");
		kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, start, block);
    }
	
}
