package app.ui3;

import app.vault.VaultBloc;

/**
 * Shared holder for the one vault instance that the loaders use.
 */
public abstract class AppScope {
    /** Typed as the subclass so callers may hold it as either name (its members are static). */
    public static final app.vault.VaultRepository scope = app.vault.VaultRepository.INSTANCE;
    /** The same vault under the names the album and sync code use. */
    public static final VaultBloc vault = scope;
    /** The same store, as the album menu's delete reaches it. */
    public static final VaultBloc INSTANCE = scope;
    public static final app.vault.VaultRepository repository = scope;
    /** And under the name the album loaders and Nearby Drop's album list use. */
    public static final VaultBloc vaultBloc = scope;

    /** The vault under the companion name the asset view touches before reading StorageDirs. */
    public static final Object Companion = scope;

    /** The blocking queue's thread marker (BlockingDispatcher.inRunBlocking). */
    public static final ThreadLocal threadLocal = BlockingDispatcher.inRunBlocking;

    /** Starts the block at once on the queue given. */
    public static kotlinx.coroutines.Job launch(kotlinx.coroutines.CoroutineScope queue, kotlin.jvm.functions.Function2 block) {
        return kotlinx.coroutines.BuildersKt.launch(queue, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, block);
    }
}
