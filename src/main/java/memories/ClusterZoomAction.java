/*
 * Reacts to a newly delivered list by asking the owning MemoryCollectionViewModel to schedule a
 * refresh. The list is only checked for null, and kind picks the delay and the flag.
 */
package memories;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class ClusterZoomAction implements Function1 {
    public final int kind;
    public final MemoryCollectionViewModel owner;

    public ClusterZoomAction(MemoryCollectionViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke(Object obj) {
        int kind = this.kind;
        List list = (List) obj;
        MemoryCollectionViewModel vm = owner;
        // Kind 0 asks for a refresh after 0.15 with the flag set, and every other kind asks for
        // one after 3.0 with it cleared.
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(list, "it");
                vm.scheduleRefresh(0.15, true);
                break;
            default:
                Intrinsics.checkNotNullParameter(list, "it");
                vm.scheduleRefresh(3.0, false);
                break;
        }
        return Unit.INSTANCE;
    }
}
