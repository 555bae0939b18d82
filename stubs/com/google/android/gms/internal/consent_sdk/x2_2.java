// Stand-in for the UMP consent SDK's consent information (ConsentInformation's implementation):
// b the component that runs requests, c the lock, e set once an update was requested, d.f the
// times of the update requests.
package com.google.android.gms.internal.consent_sdk;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;

public final class x2_2 {
    public final ConsentComponent b;
    public final Object c = new Object();
    public final Requests d = new Requests();
    public boolean e;

    public x2_2(ConsentComponent b) {
        this.b = b;
    }

    public static final class Requests {
        public final AtomicReference<Queue<Long>> f = new AtomicReference<>(new ConcurrentLinkedQueue<>());
    }
}
