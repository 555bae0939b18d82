/*
 * Adapts a Kotlin one-argument function to a LiveData Observer that forwards each value to it.
 * Equality and hash code follow the wrapped function, so two wrappers around the same function
 * count as one observer in LiveData's lookups.
 */
package app.prirezo;

import androidx.lifecycle.Observer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;

public final class ObserverWrapper implements Observer, FunctionAdapter {
    public final int kind;
    public final Function1 function;

    public ObserverWrapper(Function1 function1, int i10) {
        this.kind = i10;
        this.function = function1;
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z7;
        // Only an object that is both an Observer and a FunctionAdapter can be equal, and then
        // only if its delegate equals this function.
        if (obj instanceof Observer && (obj instanceof FunctionAdapter)) {
            z7 = this.function.equals(((FunctionAdapter) obj).getFunctionDelegate());
        } else {
            z7 = false;
        }
        return z7;
    }

    @Override
    public final int hashCode() {
        return this.function.hashCode();
    }

    @Override
    public final Function1 getFunctionDelegate() {
        return this.function;
    }
}
