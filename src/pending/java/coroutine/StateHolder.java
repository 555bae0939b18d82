/*
 * A StateBase subclass with one volatile state field that is changed atomically through a shared
 * field updater.
 */
package coroutine;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import flowstate.StateBase;

public final class StateHolder extends StateBase {

    /**
     * The updater finds the field by its name string, so renaming _state$volatile or dropping
     * volatile makes class initialization fail.
     */
    public static final AtomicReferenceFieldUpdater<StateHolder, Object>
    STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(StateHolder.class, Object.class, "_state$volatile");

    private volatile Object _state$volatile;

}
