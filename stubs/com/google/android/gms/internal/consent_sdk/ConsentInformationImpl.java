// Stand-in for the UMP consent SDK's consent information (ConsentInformation's implementation):
// component the component that runs requests, lock the lock, updateRequested set once an update was
// requested, requests.times the times of the update requests.
package com.google.android.gms.internal.consent_sdk;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;

public final class ConsentInformationImpl {
    public final ConsentComponent component;
    public final Object lock = new Object();
    public final Requests requests = new Requests();
    public boolean updateRequested;

    public ConsentInformationImpl(ConsentComponent component) {
        this.component = component;
    }

    public static final class Requests {
        public final AtomicReference<Queue<Long>> times = new AtomicReference<>(new ConcurrentLinkedQueue<>());
    }
}
