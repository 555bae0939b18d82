/*
 * Pairs a dispatcher named "Debouncer", made per instance, with a job field that starts null and
 * is replaced at each launch.
 */
package debounce;

import app.ui3.BlockingDispatcher;

/**
 * Keeps one running job: a caller cancels {@link #job} before launching the next one on
 * {@link #dispatcher}.
 */
public final class Debouncer {
    public final BlockingDispatcher dispatcher;
    public Object job;

    /** flags: the Kotlin default-argument mask of the original constructor (all defaults). */
    public Debouncer(int flags) {
        this.dispatcher = new BlockingDispatcher("Debouncer");
    }
}
