/*
 * Acts as a one-argument Kotlin callback that, whatever result it receives, asks the collections
 * view to fetch its tags again.
 */
package app.tagui;

import app.collections.CollectionsView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A callback of the tag list (kind 4, ReorderTouchCallback): the dragged tags' new order has been
 * stored, so the list fetches the tags again.
 */
public final class TagViewCallback implements Function1 {
    public final int kind;
    public final CollectionsView view;

    public TagViewCallback(int kind, CollectionsView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public Object invoke(Object result) {
        // The result argument is ignored; fetchTags always receives null.
        view.fetchTags(null);
        // Returns Unit, so Kotlin callers see a normal completion.
        return Unit.INSTANCE;
    }
}
