/*
 * A coroutine body picked by a kind number; it does its work directly and returns Unit at once,
 * never suspending, so the continuation passed in is not used.
 */
package app.map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The map screen's coroutine blocks (scope, continuation): 5 (launched as the screen opens) starts the first
 * collection of the visible region's annotations; 17 (the debouncer's one live job) runs the region loader.
 */
public final class MapCoroutine implements Function2<Object, Object, Object> {
    private final Object owner;
    private final int kind;

    public MapCoroutine(Object owner, Continuation completion, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // Any kind other than 5 treats the owner as a no-argument function and calls it.
        if (kind == 5) {
            ((LocationMapFragment) owner).restartLocationCollection();
        } else {
            ((Function0) owner).invoke();
        }
        return Unit.INSTANCE;
    }
}
