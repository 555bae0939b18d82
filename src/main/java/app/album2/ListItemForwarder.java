/*
 * Passes the list item at the shared index, together with the destination album, to the replace
 * callback held in an ObjectRef. invoke makes a fresh copy through create and runs its body at
 * once. The callback, the index and the list contents are all read when the body runs. So a caller
 * can set or change them after building this object and before invoking it.
 */
package app.album2;

import kotlin.coroutines.Continuation;
import app.vault2.VaultAlbum;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import java.util.List;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.ResultKt;

public final class ListItemForwarder extends SuspendLambda implements Function2<Object, Object, Object> {
    // Variant index, handed on to every copy made by create(); odd variants tolerate a missing callback.
    public final int kind;
    public final IntRef $index;
    public final List $items;
    public final ObjectRef $onReplaceItem;
    public final VaultAlbum $toAlbum;

    public ListItemForwarder(ObjectRef onReplaceItem, List items, IntRef index, VaultAlbum toAlbum, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.$onReplaceItem = onReplaceItem;
        this.$items = items;
        this.$index = index;
        this.$toAlbum = toAlbum;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Unknown variants fall back to the last one.
        int nextKind = this.kind >= 0 && this.kind <= 4 ? this.kind : 5;
        // Kinds 0 to 4 are kept. Any other value becomes 5, for example -1 or 7 both give 5.
        return new ListItemForwarder(this.$onReplaceItem, this.$items, this.$index, this.$toAlbum, continuation, nextKind);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ListItemForwarder listItemForwarder = (ListItemForwarder) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        listItemForwarder.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Kinds 0, 2 and 4 call the callback without a null check, so its holder must be set
        // before running. Every other kind skips the call when the holder is null.
        switch (this.kind) {
            case 0:
            case 2:
            case 4:
                ((Function2) this.$onReplaceItem.element).invoke(this.$items.get(this.$index.element), this.$toAlbum);
                break;
            default: {
                Function2 callback = (Function2) this.$onReplaceItem.element;
                if (callback != null) {
                    // The index must lie within the list's bounds, or get throws
                    // IndexOutOfBoundsException before the callback runs.
                    callback.invoke(this.$items.get(this.$index.element), this.$toAlbum);
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
