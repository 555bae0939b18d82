package app.tagui;

import app.ui.cells.MemorySearchView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A callback of the tag list (kind 4, ReorderTouchCallback): the dragged tags' new order has been
 * stored, so the list fetches the tags again.
 */
public final class TagViewCallback implements Function1 {
    public final int kind;
    public final MemorySearchView view;

    public TagViewCallback(int kind, MemorySearchView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public Object invoke(Object result) {
        view.fetchTags(null);
        return Unit.INSTANCE;
    }
}
