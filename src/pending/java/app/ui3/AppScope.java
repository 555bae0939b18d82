package app.ui3;

import app.vault.VaultBloc;

/**
 * Shared holder for the one vault instance that the loaders use.
 */
public abstract class AppScope {
    public static final VaultBloc scope = VaultBloc.INSTANCE;
}
