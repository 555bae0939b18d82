/*
 * Observer that forwards each LiveData value to a target chosen by kind. Kinds 0 and 1 pass the
 * value as a long to a CountLiveData, and any other kind hands the value as a List to a
 * one-argument function.
 */
package app.vault2;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ForwardingObserver implements Observer {
    public final int kind;
    public final Object target;

    public ForwardingObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        // A target of the wrong type for its kind throws ClassCastException on the first change,
        // and a null value fails in either branch.
        switch (this.kind) {
            case 0:
                ((CountLiveData) this.target).updateCount(((Number) obj).longValue());
                return;
            case 1:
                ((CountLiveData) this.target).updateCount(((Number) obj).longValue());
                return;
            default:
                List value = (List) obj;
                Intrinsics.checkNotNullParameter(value, "value");
                ((kotlin.jvm.functions.Function1) this.target).invoke(value);
                return;
        }
    }
}
