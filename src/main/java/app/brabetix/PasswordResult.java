/*
 * Serializable result a closing passcode dialog hands back: what happened, plus the album
 * involved, which may be null.
 */
package app.brabetix;

import java.io.Serializable;

import app.vault2.VaultAlbum;

import kotlin.jvm.internal.Intrinsics;

public final class PasswordResult implements Serializable {
    public final PasswordResultType resultType;
    public final VaultAlbum album;
    /** The duplicate finder's name for resultType. */
    public final PasswordResultType type;

    /**
     * type and resultType always hold the same value; only resultType is null-checked.
     */
    public PasswordResult(PasswordResultType resultType, VaultAlbum vaultAlbum) {
        Intrinsics.checkNotNullParameter(resultType, "resultType");
        this.resultType = resultType;
        this.type = resultType;
        this.album = vaultAlbum;
    }
}
