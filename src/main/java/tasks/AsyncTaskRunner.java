package tasks;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;

import app.vault2.VaultAlbum;
import kotlin.jvm.functions.Function1;

/**
 * Goes through the given items in order and collects the albums that are still locked (a
 * password that has not been entered in this session), then hands that set to the callback on
 * the main thread, as AsyncTask's onPostExecute would. The screen that started it is held weakly:
 * once it is gone, the callback is not called. The callers fill the fields under their own names
 * (the work list, the result set, the owner and the callback), so each has a few.
 */
public final class AsyncTaskRunner {
    public ArrayList items, results, pendingItems, pending;
    public HashSet seen, visited, handledItems, processed;
    public WeakReference owner, ownerRef;
    public Function1 handler, callback, listener;

    private static <T> T first(T a, T b, T c, T d) {
        return a != null ? a : b != null ? b : c != null ? c : d;
    }

    @SuppressWarnings("unchecked")
    public void execute() {
        ArrayList queue = first(items, results, pendingItems, pending);
        HashSet locked = first(seen, visited, handledItems, processed);
        if (locked == null) locked = new HashSet();
        while (queue != null && !queue.isEmpty()) {
            Object item = queue.remove(0);
            if (item instanceof VaultAlbum && ((VaultAlbum) item).isLocked()) locked.add(item);
        }
        WeakReference ref = owner != null ? owner : ownerRef;
        Function1 done = first(handler, callback, listener, null);
        HashSet result = locked;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (done != null && (ref == null || ref.get() != null)) done.invoke(result);
        });
    }

    public void start() {
        execute();
    }
}
