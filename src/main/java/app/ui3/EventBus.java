/*
 * Provides a process-wide notification bus keyed by the string held in a ViewStyleHolder's view
 * field, with one MutableLiveData per key kept in a ConcurrentHashMap. observe creates a key's
 * LiveData on first use, seeded with an empty ViewStyleBinding, and attaches a OnceObserver that
 * skips that first, already-held value. publish wraps name and value in a ViewStyleBinding and
 * posts it only if the key has been observed before; posts to an unknown key are dropped.
 * postValue delivers on the main thread and keeps only the latest pending value, so rapid posts
 * may arrive as one delivery.
 */
package app.ui3;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class EventBus {
    public static final EventBus instance = new EventBus();
    public static final EventBus shared = instance, INSTANCE = instance;
    /** The bus a notification is posted on (NotificationCenter.post's sender). */
    public static final EventBus sender = instance;
    /** The payload of a notification that carries no value. */
    public static final Object NONE = kotlin.Unit.INSTANCE;
    /**
     * Maps each key string to its MutableLiveData; entries are never removed here, not even by
     * removeObserver.
     */
    public final ConcurrentHashMap observers = new ConcurrentHashMap();

    public final Observer observe(LifecycleOwner owner, Function1 callback, ViewStyleHolder name) {
        Intrinsics.checkNotNullParameter(name, "name");
        // The cast requires name.view to hold a String; any other type throws ClassCastException.
        String key = (String) name.view;
        ConcurrentHashMap observers = this.observers;
        MutableLiveData liveData = (MutableLiveData) observers.get(key);
        if (liveData == null) {
            liveData = new MutableLiveData(new ViewStyleBinding(new ViewStyleHolder(""), null));
        }

        // put also runs when the entry already existed, writing the same LiveData back.
        observers.put(key, liveData);
        // With an owner, delivery follows the owner's lifecycle (mode 0). Without one,
        // observeForever keeps the observer until removeObserver is called with the returned
        // object.
        if (owner != null) {
            OnceObserver observer = new OnceObserver(callback, 0);
            liveData.observe(owner, observer);
            return observer;
        } else {
            OnceObserver observer = new OnceObserver(callback, 1);

            liveData.observeForever(observer);
            return observer;
        }
    }

    public final void publish(ViewStyleHolder name, Object value) {
        Intrinsics.checkNotNullParameter(name, "name");
        ViewStyleBinding notification = new ViewStyleBinding(name, value);
        MutableLiveData liveData = (MutableLiveData) this.observers.get((String) name.view);
        // No LiveData means no observer was ever registered for this name, so the notification is
        // discarded rather than stored for later observers.
        if (liveData != null) {
            liveData.postValue(notification);
        }

    }

    /** Publishes the value under the name (NotificationCenter's post). */
    public final void post(ViewStyleHolder name, Object value) {
        publish(name, value);
    }


    public final void removeObserver(ViewStyleHolder name,
                               Observer observer) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(observer, "observer");
        MutableLiveData liveData = (MutableLiveData) this.observers.get((String) name.view);
        if (liveData != null) {
            // A LiveData that no longer has observers stays in the map and still receives later
            // posts.
            liveData.removeObserver(observer);
        }

    }
}
