/*
 * Wraps a LiveData in a MediatorLiveData that copies each value it emits.
 */
package livedata;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

/** LiveData helpers. */
public final class LiveDataUtils {
    private LiveDataUtils() {
    }

    /** A MediatorLiveData that takes every value of source (while it is observed). */
    public static MediatorLiveData asMediator(LiveData source) {
        MediatorLiveData mediator = new MediatorLiveData();
        // setValue runs for every source value, so the mediator must be wired and fed on the main
        // thread, as addSource requires.
        mediator.addSource(source, mediator::setValue);
        return mediator;
    }
}
