/*
 * Runs one choice of the edit-done action sheet. It hands the parent handler a new
 * EditActionHandler for the same fragment: kind 11 (overwrite) when this choice is kind 0, and
 * kind 12 otherwise.
 */
package app.editor2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OverwriteChoiceHandler implements Function1 {
    public final int kind;
    public final EditActionHandler parent;
    public final AlbumFragment fragment;

    public OverwriteChoiceHandler(EditActionHandler editActionHandler, AlbumFragment albumFragment, int i) {
        this.kind = i;
        this.parent = editActionHandler;
        this.fragment = albumFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                this.parent.invoke(new EditActionHandler(this.fragment, 11));
                break;
            // Every kind other than 0, not only 1, leads to kind 12.
            default:
                this.parent.invoke(new EditActionHandler(this.fragment, 12));
                break;
        }
        return Unit.INSTANCE;
    }
}
