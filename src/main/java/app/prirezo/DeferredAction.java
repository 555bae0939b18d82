/*
 * Holds a kind, an owner and an argument, and runs the picker's album load when invoked as a
 * Kotlin Function0.
 */
package app.prirezo;

import app.evnemex.picker.PHPickerMomentsViewController;

/**
 * Work run once a transition has finished; the int picks it. 19: the import picker has collapsed
 * its album list and loads the album just chosen (none chosen: the shown album and its ticks stay).
 */
public final class DeferredAction implements kotlin.jvm.functions.Function0 {
    /**
     * Fixed at construction. invoke casts owner and arg to the types the album load needs.
     */
    public final int kind;
    public final Object owner;
    public final Object arg;

    public DeferredAction(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public Object invoke() {
        // There is only a default branch, so every kind runs the album load. owner must be a
        // PHPickerMomentsViewController and arg must be null or of the type loadAssets takes, or
        // the casts throw ClassCastException.
        switch (kind) {
            default:
                if (arg != null) ((PHPickerMomentsViewController) owner).loadAssets((m8.SysAlbum) arg); // none: the list closed without a pick
        }
        return kotlin.Unit.INSTANCE;
    }
}
