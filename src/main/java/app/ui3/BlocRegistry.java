/*
 * Exposes the single vault bloc as a static field; the private constructor prevents instances.
 */
package app.ui3;

import app.vault.VaultBloc;

/** The shared blocs by the names the screens' actions read them under. */
public final class BlocRegistry {
    /** The vault's bloc (albums and assets): VaultBloc's one instance. */
    public static final VaultBloc vaultBloc = VaultBloc.INSTANCE;

    private BlocRegistry() {
    }
}
