package app.ui3;

public final class FontStateFlow implements kotlinx.coroutines.CoroutineScope {
   public final kotlinx.coroutines.CoroutineDispatcher state;
   /** The image filters' scope (up to 32 at once on the IO threads). */
   public static final FontStateFlow scope = new FontStateFlow();

   public FontStateFlow() {
      this.state = kotlinx.coroutines.Dispatchers.getIO().limitedParallelism(32);
   }

   /**
    * Starts the block on the DEFAULT start mode, so it is scheduled at once instead of lazily.
    */
   public static kotlinx.coroutines.Job launchWithStart(final FontStateFlow scope, final kotlin.jvm.functions.Function2 block) {
      kotlinx.coroutines.CoroutineStart start = kotlinx.coroutines.CoroutineStart.DEFAULT;
      return kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, start, block);
   }

   /** Starts the block at once in any scope (a BlockingDispatcher queue, the main scope ...). */
   public static kotlinx.coroutines.Job launch(final kotlinx.coroutines.CoroutineScope scope, final kotlin.jvm.functions.Function2 block) {
      return kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, block);
   }

   @Override
   public final kotlin.coroutines.CoroutineContext getCoroutineContext() {
      return this.state;
   }
}
