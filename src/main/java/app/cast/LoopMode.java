package app.cast;

import app.ui3.ValueWrapper;

/**
 * Loop setting stored as an int; control buttons carry it in their view tag.
 */
public final class LoopMode extends ValueWrapper {

    public static final LoopMode loopAll = new LoopMode(0);
    public static final LoopMode loopOne = new LoopMode(1);
    public static final LoopMode loopOff = new LoopMode(2);
    /** Before the user picks one: the mode stored as 0 (loop all). */
    public static final LoopMode defaultMode = loopAll;

    public LoopMode(int value) {
        super(value);
    }

    /** The stored int. */
    public final Object getRawValue() {
        return value;
    }

}
