/*
 * Hands out the vault database under three method names. Each forwards the context to
 * VaultDatabase.getInstance, so getDatabase and buildDatabase return that same shared instance
 * rather than building another.
 */
package converters;

import android.content.Context;

import cn.evnemex.pv.database.VaultDatabase;

/**
 * A database's companion by kind. 7: the vault database's (VaultDatabase.typeConverters): each
 * name gives the one vault database, opened on first use.
 */
public final class Converters {
    public final int kind;

    public Converters(int kind) {
        this.kind = kind;
    }

    public VaultDatabase getInstance(Context context) {
        return VaultDatabase.getInstance(context);
    }

    public VaultDatabase getDatabase(Context context) {
        return getInstance(context);
    }

    public VaultDatabase buildDatabase(Context context) {
        return getInstance(context);
    }
}
