/*
 * Wraps an unevaluated kotlin.Lazy, so the file is computed only when its value is first read.
 */
package files;

import kotlin.Lazy;

/** A file that is resolved on first use (lazyValue gives the File); AlbumTaskRunner opens it for writing. */
public final class LazyHolder {
    public final Lazy lazyValue;

    public LazyHolder(Lazy lazyValue) {
        this.lazyValue = lazyValue;
    }
}
