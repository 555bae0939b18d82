package app.ui3;

import da.MathUtils;

/**
 * Coroutine scope whose context joins a fresh job with the kotlinx.coroutines.internal.MainDispatcherLoader element; the local dispatcher is
 * not used.
 */
public final class SelectionScope implements kotlinx.coroutines.CoroutineScope {
    
	@Override
	public final kotlin.coroutines.CoroutineContext f() {
        return this.context;
    }

    public final kotlin.coroutines.CoroutineContext context;

    public SelectionScope() {
        kotlinx.coroutines.CompletableJob job = new kotlinx.coroutines.CompletableJob();
        kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.a;
        this.context = MathUtils.plus(job, kotlinx.coroutines.internal.MainDispatcherLoader.a);
    }

    @Override
    public final String toString() {
        return "CoroutineScope(coroutineContext=" + this.context + ")";
    }

    /**
     * This launches block in scope with the default start mode.
     */
    public static void launchInScope(SelectionScope scope, kotlin.jvm.functions.Function2 block) {
        kotlinx.coroutines.CoroutineStart start = kotlinx.coroutines.CoroutineStart.DEFAULT;

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(start, "start");
		kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.a, start, block);
    }
	
}
