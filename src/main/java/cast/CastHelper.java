/*
 * Holds only a static int of bits with no accessors; callers read and write flags directly.
 */
package cast;

/**
 * The cast layer's option flags. The album grid's image-cell factory (AlbumTaskRunner case 5) reads
 * them before it builds a cell, which loads this class; no flag is set unless a caller sets one.
 */
public final class CastHelper {
    public static int flags;

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private CastHelper() {
    }
}
