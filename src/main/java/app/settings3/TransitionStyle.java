/*
 * Wraps the integer codes of the transition styles (FADE 0, ZOOM 1, COVER 2). ALL_STYLES lists
 * them in that order, which sets StyleHolder's button order.
 */
package app.settings3;

import app.ui3.ValueWrapper;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class TransitionStyle extends ValueWrapper {
    public static final TransitionStyle COVER;
    public static final List ALL_STYLES;
    public static final TransitionStyle FADE = new TransitionStyle(0);
    public static final TransitionStyle ZOOM = new TransitionStyle(1);

    static {
        // Static initialisers run in source order, so FADE and ZOOM already exist here and
        // ALL_STYLES holds no nulls.
        TransitionStyle cover = new TransitionStyle(2);
        COVER = cover;
        ALL_STYLES = CollectionsKt.listOf(new TransitionStyle[]{FADE, ZOOM, cover});
    }

    public TransitionStyle(int value) {
super(value);
}

    public TransitionStyle(Object value) {
super(value);
}
}
