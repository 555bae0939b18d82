package app.ui3;

import androidx.annotation.NonNull;

import app.cloud.drive.MultiActionLambda;
import app.cloud.ui.SuspendBlock;

import kotlinx.coroutines.internal.ThreadLocalElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;
import app.util.MathUtils;
import kotlin.jvm.functions.Function0;
import kotlin.ResultKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;
import kotlin.Result;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Coroutine scope backed by a single IO thread, with a blocking entry point for callers outside
 * coroutines.
 */
public final class BlockingDispatcher implements CoroutineScope {

    /** Shared instance */
    public static final FontStateFlow SYNC_DISPATCHER = new FontStateFlow();

    /**
     * Holds the BlockingDispatcher whose thread is current, so runBlocking can detect a call made
     * from inside itself.
     */
    public static final ThreadLocal inRunBlocking = new ThreadLocal();

    /** The same thread-local under the names the callers use. */
    public static final ThreadLocal threadState = inRunBlocking, threadLocal = inRunBlocking,
            THREAD_STATE = inRunBlocking, LOCAL_STATE = inRunBlocking, current = inRunBlocking,
            currentQueue = inRunBlocking, INSTANCE = inRunBlocking, threadEventLoop = inRunBlocking;

    /** Serial queues for background work (each runs one block at a time), and the main thread's. */
    public static final BlockingDispatcher io = new BlockingDispatcher("io");
    public static final BlockingDispatcher shared = new BlockingDispatcher("shared");
    public static final BlockingDispatcher background = new BlockingDispatcher("background");
    public static final BlockingDispatcher main = new BlockingDispatcher(Dispatchers.getMain());
    /** GCD's names for the background queues. */
    public static final BlockingDispatcher global = background, defaultQueue = shared;
    /** The global queue of default priority (the folder actions' album-list work). */
    public static final BlockingDispatcher DEFAULT = background;
    /** The queues of the database, of the product (billing) work and of other background work. */
    public static final BlockingDispatcher database = new BlockingDispatcher("database");
    /** The queue the duplicate scan flushes its asset writes on (the database queue). */
    public static final BlockingDispatcher dispatcherContext = database;
    public static final BlockingDispatcher productScope = new BlockingDispatcher("products");
    public static final BlockingDispatcher workScope = new BlockingDispatcher("work");
    public final CoroutineContext context;

    public BlockingDispatcher(String name){
        Dispatchers.INSTANCE.getClass();
        // single-threaded IO dispatcher that marks its thread with this instance
        context = MathUtils.plus(DefaultIoScheduler.INSTANCE.limitedParallelism(1),
                new ThreadLocalElement(this, inRunBlocking));
    }

    /** A scope on the main thread (MainScope): its callers' work touches views. */
    public BlockingDispatcher() {
        this(Dispatchers.getMain());
    }

    /** A queue on the given dispatcher (the main thread's). */
    private BlockingDispatcher(CoroutineContext dispatcher) {
        context = MathUtils.plus(dispatcher, new ThreadLocalElement(this, inRunBlocking));
    }

    /**
     * Runs the given block on this dispatcher and blocks the current thread until it completes;
     * when already called from this dispatcher's thread the block runs directly.
     */
    public Object runBlocking(Function0 block) {
        try {
        // Already on this dispatcher's only thread: waiting for a launched job here would
        // deadlock, so the block runs inline.
        if (inRunBlocking.get() == this) {
            return block.invoke();
        }
        // The main queue's thread is the main looper's, where this call may already be.
        if (this == main && android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) return block.invoke();

        CountDownLatch latch = new CountDownLatch(1);
        AtomicReference resultRef = new AtomicReference(null);
        Job job = BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SuspendBlock(resultRef,block,null,6));

        // The completion handler stores the outcome and releases the latch, whether the job
        // succeeds, fails or is cancelled.
        job.invokeOnCompletion(false, true, (kotlin.jvm.functions.Function1) new MultiActionLambda(29, resultRef, latch));

        try {
            latch.await();
        } catch (InterruptedException ex) {
            // On interrupt the job is cancelled and the interrupt flag is restored before
            // rethrowing, so the thread stays marked as interrupted.
            job.cancel(null);
            Thread.currentThread().interrupt();
            throw ex;
        }

        Object resultValue = resultRef.get();
        // A null here means the completion handler stored no result.
        if (resultValue == null) {
            throw new IllegalStateException("Required value was null.");
        } else {
            Object result = CoroutineLauncher.unboxResult(resultValue);
            // A failed Result rethrows its stored exception here instead of returning it.
            ResultKt.throwOnFailure(result);
            return result;
        }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    /** Runs the block on this queue without waiting for it (GCD's async). */
    /** Starts the block at once on the queue given. */
    public static Job launchSelectionCoroutine(BlockingDispatcher queue, kotlin.jvm.functions.Function2 block) {
        return FontStateFlow.launch(queue, block);
    }

    /** The shared scope of the sync work (SYNC_DISPATCHER). */
    public static FontStateFlow syncDispatcher() {
        return SYNC_DISPATCHER;
    }

    /** A suspend block (scope, continuation) run on the queue's thread while the caller waits for its result (kotlinx runBlocking). */
    public static Object runBlocking(BlockingDispatcher queue, kotlin.jvm.functions.Function2 block) {
        try {
            return BuildersKt.runBlocking(queue.context, block);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    /** Runs the block on the queue and waits for it (runBlocking). */
    public static Object run(BlockingDispatcher queue, Function0 block) {
        return queue.runBlocking(block);
    }

    public final Job async(kotlin.jvm.functions.Function2 block) {
        return BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, block);
    }

    /** The block at once on any scope (the image filters' FontStateFlow.scope ...). */
    public static Job launch(CoroutineScope scope, kotlin.jvm.functions.Function2 block) {
        return FontStateFlow.launch(scope, block);
    }

    public static Job async(BlockingDispatcher queue, kotlin.jvm.functions.Function2 block) {
        return queue.async(block);
    }

    /** A plain block run on the queue (DispatchQueue.async { }). */
    public final Job async(Function0 block) {
        return async((kotlin.jvm.functions.Function2) (scope, continuation) -> {
            block.invoke();
            return kotlin.Unit.INSTANCE;
        });
    }

    public static Job async(BlockingDispatcher queue, Function0 block) {
        return queue.async(block);
    }

    /** Runs the block on this queue after delayMs milliseconds. */
    public final Job asyncAfter(long delayMs, kotlin.jvm.functions.Function2 block) {
        return CommonUtilKt.launchDelayed(this, delayMs, block);
    }

    @NonNull
    @Override
    public CoroutineContext getCoroutineContext() {
        return this.context;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
